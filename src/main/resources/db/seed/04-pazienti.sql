-- Patients: three patients (4001 and 4002 are homonyms, to be reconciled), their towns, country,
-- profession, family doctor, exemptions and archive numbers. Ids of this part are 4000..4999.

SET SCHEMA RADSQL;

MERGE INTO ANAG (IDEN, COGN, NOME, DATA, SESSO, COD_FISC, TESSERA_SANITARIA, COM_NASC, COM_RES, INDIR, CAP, PROV,
    TEL, IDEN_MED_BASE, IDEN_PRF, IDEN_NAZIONE, COD_NAZIONE, PESO, ALTEZZA, STATO, DELETED) KEY (IDEN) VALUES
  (4001, 'VERDI', 'LUCIA', '19720415', 'F', 'VRDLCU72D55D969K', '80380001', '010025', '010025', 'VIA ROMA', '16121', 'GE',
   '010123456', 4001, 4001, 4001, 'IT', 60, 165, 'I', 'N'),
  (4002, 'VERDI', 'LUCIA', '19720415', 'F', NULL, NULL, '010025', '010025', 'VIA ROMA', '16121', 'GE',
   NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'I', 'N'),
  (4003, 'BIANCHI', 'GIORGIO', '19550102', 'M', 'BNCGRG55A02I480Q', '80380003', '009056', '010025', 'CORSO ITALIA', '16145',
   'GE', '010654321', 4001, 4002, 4001, 'IT', 82, 178, 'I', 'N');

INSERT INTO COMUNI (XXX_CCOM, COMUNE, CAP, COD_COM, COD_DEC, COD_PRO, XXX_CRGN, XXX_CUSL, ATTIVO) VALUES
  ('010025', 'GENOVA', '16121', 'D969', '010025', 'GE', '070', '103', 'S'),
  ('009056', 'SAVONA', '17100', 'I480', '009056', 'SV', '070', '102', 'S');

INSERT INTO TAB_NAZIONI (IDEN, COD, DESCR, ATTIVO, DELETED) VALUES (4001, 'IT', 'ITALIA', 'S', 'N'), (4002, 'FR', 'FRANCIA', 'S', 'N');
INSERT INTO TAB_PRF (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (4001, 'IMP', 'IMPIEGATO', 'S'), (4002, 'PEN', 'PENSIONATO', 'S');
MERGE INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO) KEY (IDEN) VALUES (4001, 'MEDICO DI BASE ANNA', 'B', 'MB4001', 'B');
INSERT INTO TAB_QUAL_BENEFICIARI (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (4001, 'A', 'ASSICURATO', 'S'), (4002, 'F', 'FAMILIARE', 'S');
INSERT INTO TAB_STRUTTURA_EMANANTE (ID_STRU, COD_NAZ, DESCR, ATTIVO, DELETED) VALUES
  ('ASL3', 'IT', 'ASL 3 GENOVESE', 'S', 'N'), ('ASL2', 'IT', 'ASL 2 SAVONESE', 'S', 'N');

INSERT INTO TAB_ESENZIONI_PATOLOGIA (IDEN, COD_ESENZIONE, DESCR, DATA_INIZIO, DATA_FINE, ATTIVO, DELETED) VALUES
  (4001, '013', 'DIABETE MELLITO', '20000101', NULL, 'S', 'N'),
  (4002, '031', 'IPERTENSIONE ARTERIOSA', '20000101', NULL, 'S', 'N');
INSERT INTO ESENZIONI_PAZIENTE (IDEN, IDEN_ANAG, IDEN_TICK, IDEN_ESENZIONE, DATA_INIZIO, DATA_FINE, DELETED) VALUES
  (4001, 4001, NULL, 4001, '20200101', '20301231', 'N'),
  (4002, 4001, NULL, 4002, '20210601', NULL, 'N'),
  (4003, 4003, NULL, 4002, '20190301', NULL, 'N');

INSERT INTO NUMERI_ARCHIVIO (IDEN_ANAG, ANNO, NUM_ARC, NUM_OLD, REPARTO) VALUES
  (4001, '2026', 'A4001', NULL, 'RAD'),
  (4001, '2025', 'A3999', NULL, 'RAD'),
  (4003, '2026', 'A4003', NULL, 'ECO');
INSERT INTO NOSOLOGICI_PAZIENTE (IDEN_ANAG, IDEN_PRO, NUM_NOSOLOGICO, DIMESSO, DATA_RICOVERO) VALUES
  (4003, 301, '2026004003', 'N', '20261201');

-- two loans of material for viewing and two archivings (exams 14001 and 14002 of part 14)
INSERT INTO SEGR_VISIONE_PAZ (IDEN, IDEN_ANAG, DATA_CONSEGNA, RESTITUZIONE, STATO) VALUES
  (4001, 4001, '20261201', '0', NULL), (4002, 4003, '20261202', '0', NULL);
INSERT INTO SEGR_VIS_PAZ_ESAMI (IDEN_SEGR, IDEN_ESAME) VALUES (4001, 14001), (4002, 14002);
INSERT INTO SEGR_ARCHIVIA_PAZ (IDEN, IDEN_ANAG, DATA_CONSEGNA, STATO) VALUES
  (4001, 4001, '20261203', NULL), (4002, 4003, '20261204', NULL);
INSERT INTO SEGR_ARCH_PAZ_ESAMI (IDEN_SEGR, IDEN_ESAME) VALUES (4001, 14001), (4002, 14002);

SET SCHEMA IMAGOWEB;

-- the seed user looks patients up by surname, name and birth date (CRegistraAnag refreshes the search with them)
UPDATE WEB SET TIPO_RICERCA_ANAGRAFICA = '0' WHERE WEBUSER = 'medico' AND TIPO_RICERCA_ANAGRAFICA IS NULL;

-- the fields of the patient card that the seed user must fill (1) or may fill (0)
INSERT INTO GES_CAMPO_SCHEDA (IDEN, SCHEDA) VALUES (4001, 'ANAGRAFICA');
INSERT INTO GES_CAMPO_DETTAGLIO (IDEN, CAMPO, DESCRIZIONE, CAMPO_CHECK) VALUES
  (4001, 'strCodiceFisc', 'Codice fiscale', 'strCodiceFisc'), (4002, 'strTelefono', 'Telefono', 'strTelefono');
INSERT INTO GES_CAMPO_STATO (IDEN_SCHEDA, IDEN_CAMPO, WEBUSER, STATO) VALUES (4001, 4001, 'medico', 1), (4001, 4002, 'medico', 0);

-- the worklists of the part: patients to reconcile, archive numbers of a patient
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'VIEW_RICONCILIA_PAZIENTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_NUMERI_ARCHIVIO', 'IT', 'VIEW_NUMERI_ARCHIVIO', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_ESAMI_PAZIENTE', 'IT', 'VIEW_WK_ESAMI_PAZIENTE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'ricon_cogn', 'COGN', 'Cognome', '25%', 'S', 1, 'S'),
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'ricon_nome', 'NOME', 'Nome', '25%', 'S', 2, 'S'),
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'ricon_data', 'DATA', 'Data di nascita', '15%', 'S', 3, 'S'),
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'ricon_cod_fisc', 'COD_FISC', 'Codice fiscale', '25%', 'S', 4, 'S'),
  ('WK_RICONCILIA_PAZIENTI', 'IT', 'ricon_omonimi', 'NUM_OMONIMI', 'Omonimi', '10%', 'S', 5, 'S'),
  ('WK_NUMERI_ARCHIVIO', 'IT', 'numarc_anno', 'ANNO', 'Anno', '20%', 'S', 1, 'S'),
  ('WK_NUMERI_ARCHIVIO', 'IT', 'numarc_num', 'NUM_ARC', 'Numero archivio', '40%', 'S', 2, 'S'),
  ('WK_NUMERI_ARCHIVIO', 'IT', 'numarc_reparto', 'REPARTO', 'Reparto', '40%', 'S', 3, 'S'),
  ('WK_ESAMI_PAZIENTE', 'IT', 'esapaz_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 1, 'S'),
  ('WK_ESAMI_PAZIENTE', 'IT', 'esapaz_esame', 'ESAME', 'Esame', '30%', 'S', 2, 'S'),
  ('WK_ESAMI_PAZIENTE', 'IT', 'esapaz_data', 'DAT_ESA', 'Data', '20%', 'S', 3, 'S'),
  ('WK_ESAMI_PAZIENTE', 'IT', 'esapaz_sala', 'SALA', 'Sala', '20%', 'S', 4, 'S');
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_RICONCILIA_PAZIENTI', 'IDEN', 'array_iden_anag', 'S'),
  ('WK_NUMERI_ARCHIVIO', 'NUM_ARC', 'array_num_arc', 'S');

-- the part's pages in the home page menu, under a node Pazienti
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (4001, 'menuVerticale', 'PAZIENTI', NULL, 8, 'Pazienti', 'N', ''),
  (4002, 'menuVerticale', 'NUOVOPAZ', 'PAZIENTI', 1, 'Nuovo paziente', 'V', 'document.getElementById(''iframe_main'').src=''SL_SchedaAnag'';'),
  (4003, 'menuVerticale', 'RICONCILIA', 'PAZIENTI', 2, 'Riconcilia pazienti', 'V', 'document.getElementById(''iframe_main'').src=''RiconciliaPazienti'';'),
  (4004, 'menuVerticale', 'RICSISS', 'PAZIENTI', 3, 'Ricerca paziente SISS', 'V', 'document.getElementById(''iframe_main'').src=''RicercaPazSissFrameset'';'),
  (4005, 'menuVerticale', 'IDSISS', 'PAZIENTI', 4, 'Identifica paziente SISS', 'V', 'document.getElementById(''iframe_main'').src=''ServletSissIdentificaPaziente'';');
