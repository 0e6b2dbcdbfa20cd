-- Part 5, exams: three patients (503 a double of 502 for the merge), four kinds of exam, six exams
-- in the states booked (P), accepted (A), executed (E), one deleted exam with its deleted report to
-- restore; the rooms, machines, areas, provenances and the small tables of raltavik.Tabelle.
-- Ids of this part are in the 500s.

SET SCHEMA RADSQL;

INSERT INTO COMUNI (XXX_CCOM, COMUNE) VALUES ('H501', 'ROMA'), ('F205', 'MILANO');

INSERT INTO ANAG (IDEN, COGN, NOME, DATA, SESSO, COD_FISC, TESSERA_SANITARIA, ID_PAZ_DICOM, PESO, COM_NASC, DELETED) VALUES
  (501, 'VERDI', 'ANNA', '19600315', 'F', 'VRDNNA60C55H501X', 'TS0501', 'PAZ0501', 62, 'H501', 'N'),
  (502, 'BIANCHI', 'LUCA', '19751120', 'M', 'BNCLCU75S20F205Y', 'TS0502', 'PAZ0502', 80, 'F205', 'N'),
  (503, 'BIANCHI', 'LUCA', '19751120', 'M', 'BNCLCU75S20F205Y', 'TS0503', 'PAZ0503', 80, 'F205', 'N');

-- CDC: one position a cost centre (CENTRI_DI_COSTO.ORDINE), X where the exam belongs to it
INSERT INTO TAB_ESA (IDEN, COD_ESA, COD_DEC, DESCR, METODICA, TIPO, BRANCA, CORPO, ATTIVO, ESAME_DI_SERVIZIO, TMP_ESA, COD_MIN, TESTO_PREPARAZIONE, CDC) VALUES
  (501, 'RXTOR', 'RXTOR', 'RX TORACE', 'R', 'M', 'RAD', 'C', 'S', 'N', 10, '87.44.1', 'Nessuna preparazione', 'X'),
  (502, 'ECOADD', 'ECOADD', 'ECOGRAFIA ADDOME', 'E', 'M', 'ECO', 'D', 'S', 'N', 20, '88.76.1', 'Digiuno da 6 ore', ' X'),
  (503, 'TCCRA', 'TCCRA', 'TC CRANIO', 'T', 'M', 'RAD', 'A', 'S', 'N', 15, '87.03', '', 'X'),
  (504, 'RXGIN', 'RXGIN', 'RX GINOCCHIO', 'R', 'M', 'RAD', 'QR', 'N', 'N', 10, '88.27', '', 'X');

INSERT INTO TAB_PRO (IDEN, COD_DEC, DESCR, INT_EST, REPARTO, ATTIVO) VALUES
  (501, 'EST', 'ESTERNI', 'E', 'RAD', 'S'),
  (502, 'MED', 'MEDICINA', 'I', 'RAD', 'S');
INSERT INTO TAB_SAL (IDEN, COD_DEC, DESCR, REPARTO, ATTIVO) VALUES (501, 'S1', 'SALA 1', 'RAD', 'S'), (502, 'S2', 'SALA ECO', 'ECO', 'S');
INSERT INTO TAB_MAC (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (501, 'M1', 'TELECOMANDATO', 'S'), (502, 'M2', 'ECOGRAFO', 'S');
INSERT INTO TAB_ARE (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (501, 'A1', 'AREA RX', 'S'), (502, 'A2', 'AREA ECO', 'S');

INSERT INTO TARE_ESA (IDEN_TE, IDEN, IDEN_SAL, IDEN_MAC, IDEN_ARE, DELETED) VALUES
  (501, 501, 501, 501, 501, 'N'), (502, 502, 502, 502, 502, 'N'), (503, 503, 501, 501, 501, 'N'), (504, 504, 501, 501, 501, 'N');

INSERT INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, COD_FISC, ATTIVO) VALUES
  (501, 'NERI PAOLO', 'T', 'TEC01', 'T', 'NREPLA80A01H501Z', 'S'),
  (502, 'GIALLI ELENA', 'R', 'MED02', 'M', 'GLLLNE70A41H501W', 'S');

INSERT INTO TAB_SPAZ (IDEN, TIP_ESEC, DESCR, ATTIVO) VALUES (501, 1, 'DEAMBULANTE', 'S'), (502, 2, 'IN BARELLA', 'S'), (503, 3, 'IN CARROZZINA', 'N');
INSERT INTO TAB_PATOLOGIE (IDEN, COD_PATOLOGIA, DESCR, ATTIVO) VALUES (501, '001', 'DIABETE', 'S'), (502, '002', 'IPERTENSIONE', 'S');
INSERT INTO TAB_TIPO_MOD_MED (IDEN, CODICE, TIPO, COD_DEC, DESCR, ATTIVO) VALUES (501, 'CONS', 'C', 'CONS', 'CONSENSO INFORMATO', 'S'), (502, 'ANAM', 'A', 'ANAM', 'SCHEDA ANAMNESTICA', 'S');

-- STATO: P booked (position 0), A accepted (1), E executed (2); the flags PRENOTATO .. URGENTE are '0'/'1'
INSERT INTO ESAMI (IDEN, IDEN_ANAG, IDEN_ESA, IDEN_PRO, IDEN_SAL, IDEN_MAC, IDEN_ARE, NUM_PRE, DAT_PRE, ORA_PRE, DAT_ACC, ORA_ACC,
  DAT_ESA, ORA_ESA, UTE_PRE, UTE_ACC, UTE_ESE, IDEN_TEC, STATO, PRENOTATO, ACCETTATO, ESEGUITO, REFERTATO, DELETED, URGENTE, INT_EST, REPARTO, TIP_ESEC, QUESITO) VALUES
  (5101, 501, 501, 501, 501, 501, 501, 5001, '20261210', '08:00', '20261216', '08:10', '20261216', '08:30', 1, 1, NULL, NULL, ' A           ', '0', '1', '0', '0', 'N', '0', 'E', 'RAD', 1, 'dolore toracico'),
  (5102, 501, 502, 501, 502, 502, 502, 5002, '20261210', '09:00', '20261216', '09:05', '20261216', '09:20', 1, 1, 1, 501, 'PAE          ', '1', '1', '1', '0', 'N', '0', 'E', 'ECO', 1, 'controllo'),
  (5103, 502, 503, 502, 501, 501, 501, 5003, '20261217', '10:00', NULL, NULL, '20261218', '10:00', 1, NULL, NULL, NULL, 'P            ', '1', '0', '0', '0', 'N', '1', 'I', 'RAD', 2, 'trauma cranico'),
  (5104, 503, 501, 501, 501, 501, 501, 5004, '20261201', '11:00', '20261201', '11:05', '20261201', '11:15', 1, 1, 1, 501, 'PAE          ', '1', '1', '1', '0', 'N', '0', 'E', 'RAD', 1, ''),
  (5105, 503, 504, 501, 501, 501, 501, 5005, '20261202', '12:00', '20261202', '12:05', '20261202', '12:15', 1, 1, 1, 501, 'PAE          ', '1', '1', '1', '0', 'N', '0', 'E', 'RAD', 1, ''),
  (5106, 502, 501, 501, 501, 501, 501, 5006, '20261111', '08:00', '20261111', '08:05', '20261111', '08:15', 1, 1, 1, 501, 'PAE      R   ', '1', '1', '1', '1', 'S', '0', 'E', 'RAD', 1, '');

INSERT INTO REFERTI (IDEN, IDEN_ANAG, IDEN_MED, DATA_REFERTO, TESTO, FIRMATO, DELETED) VALUES
  (5201, 502, 1, '20261112', 'Referto del torace cancellato', 'S', 'S'),
  (5202, 501, 1, '20261216', 'Referto ecografia', 'N', 'N');
UPDATE ESAMI SET IDEN_REF = 5201 WHERE IDEN = 5106;

-- ESENTE: T pays the ticket of the exams (TAB_ESA.IMP_USL_E) up to IMP_MAX_E, E exempt (CVisTicket)
INSERT INTO TAB_TICK (IDEN, COD_DEC, DESCR, ATTIVO, ESENTE, IMP_MAX_E, POSIZIONE) VALUES
  (501, 'T01', 'TICKET ORDINARIO', 'S', 'T', 36.15, 1), (502, 'ES', 'ESENTE', 'S', 'E', 0, 2);
UPDATE TAB_ESA SET IMP_USL_E = 15.49 WHERE IDEN = 501;
UPDATE TAB_ESA SET IMP_USL_E = 25 WHERE IDEN = 502;
UPDATE TAB_ESA SET IMP_USL_E = 40 WHERE IDEN = 503;
UPDATE ESAMI SET IDEN_TICK = 501 WHERE IDEN IN (5101, 5102);
UPDATE ESAMI SET IDEN_TICK = 502 WHERE IDEN = 5103;

INSERT INTO COD_EST_ESAMI (IDEN, IDEN_ESAME, COD1, IDEN_INFOWEB_RICHIESTA) VALUES (5101, 5101, 'CUP5101', 5301), (5102, 5102, 'CUP5102', 5301);
INSERT INTO INFOWEB.DETTAGLIO_RICHIESTE (IDEN_TESTATA, IDEN_TAB_ESA) VALUES (5301, 501), (5301, 502);

INSERT INTO VIEW_LISTA_METODICHE (METODICA, CDC, METODICA_ESTESA, TIPO, MET_APP_ORG) VALUES
  ('E', 'ECO', 'ECOGRAFIA', 'E', 'E'), ('R', 'RAD', 'RADIOLOGIA TRADIZIONALE', 'R', 'R'), ('T', 'RAD', 'TOMOGRAFIA COMPUTERIZZATA', 'T', 'T');

INSERT INTO TAB_CODICI_SCIENTIFICI (IDEN, CODICE, DESCRIZIONE, ATTIVO) VALUES (501, 'ACR1', 'TORACE', 'S'), (502, 'ACR2', 'ADDOME', 'S');
INSERT INTO TAB_CODICI_SCIENTIFICI_1 (IDEN, CODICE, DESCRIZIONE, ATTIVO) VALUES (501, 'SC1', 'NORMALE', 'S'), (502, 'SC2', 'PATOLOGICO', 'S');

INSERT INTO MG_GIACENZE (IDEN_ART, IDEN_MAGAZZINO, GIACENZA, SCORTA_MINIMA) VALUES (501, 501, 40, 10), (502, 501, 5, 8);

INSERT INTO REGISTRO_ESAMI (IDEN_ESAME, DELETED, DAP, NUM_PROIEZIONI, TMP_SCOPIA, TOTAL_SETTORIALE, NOTE) VALUES (5102, 'N', 1.5, 2, 0, 'N', 'esame senza complicanze');

INSERT INTO VIEW_ONERE (IDEN, DESCR, ATTIVO) VALUES (501, 'SSN', 'S'), (502, 'SOLVENTE', 'S');
INSERT INTO VIEW_MOD_ACCESSO (IDEN, DESCR) VALUES (501, 'PROGRAMMATO'), (502, 'URGENTE DIFFERITO');
INSERT INTO VIEW_MOD_PRESCRITTIVA (IDEN, DESCR) VALUES (501, 'RICETTA SSN'), (502, 'RICETTA ELETTRONICA');
INSERT INTO VIEW_ESAME_TIPO_DSA (IDEN, DESCRIZIONE, DELETED) VALUES (501, 'DAY SERVICE DIAGNOSTICO', 'N'), (502, 'DAY SERVICE TERAPEUTICO', 'N');
INSERT INTO VIEW_PRIORITA_LEA (CODICE, DESCR) VALUES ('B', 'BREVE'), ('D', 'DIFFERIBILE');
INSERT INTO VIEW_TIPO_MED_PRESCRITTORE (IDEN, DESCR) VALUES (501, 'MEDICO DI BASE'), (502, 'SPECIALISTA');

-- exam 504 (RX GINOCCHIO) has the appropriateness form TAB_APP_CLISMA, filled for exam 5105
INSERT INTO TAB_APP_SCHEDE (COD_SCHEDA, VISUALIZZAZIONE_ESECUZIONE) VALUES ('TAB_APP_CLISMA', 'S');
UPDATE TAB_ESA SET COD_SCHEDA = 'TAB_APP_CLISMA' WHERE IDEN = 504;
INSERT INTO APPROPRIATEZZA_ESAME (IDEN_ESAME, COD_SCHEDA) VALUES (5105, 'TAB_APP_CLISMA');
INSERT INTO TAB_APP_CLISMA (IDEN_ESAME) VALUES (5105);

SET SCHEMA IMAGOWEB;
-- the decimal separator of the exam card (registrazioneInserimentoEsame, registrazioneAggiornamentoEsame)
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE, ATTIVO) VALUES ('SCHEDA_ESAME', 'S', 'VIRGOLA_DECIMALE', '.', 'S');
-- the column of COD_EST_ESAMI that holds the request of the exam (InfoPrelievoEngine, page SNODO)
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE, ATTIVO) VALUES ('SNODO', 'S', 'COD_EST_ESAMI.COD_IDEN_RICHIESTA', 'IDEN_INFOWEB_RICHIESTA', 'S');

SET SCHEMA IMAGOWEB;
-- worklists of this part: restore of a deleted patient (exams, reports), kinds of exam to associate
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_RIPR_CANC_VIS_ESAMI', 'IT', 'VIEW_RIPR_CANC_ESAMI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_RIPR_CANC_VIS_REF', 'IT', 'VIEW_RIPR_CANC_REFERTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_ASSOCIA_ESAMI', 'IT', 'VIEW_ASSOCIA_ESAMI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_ASSOCIA_ESAMI_PROV', 'IT', 'VIEW_ASSOCIA_ESAMI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_ESAMI_VITRO', 'IT', 'VIEW_ESAMI_VITRO', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_RIPR_CANC_VIS_ESAMI', 'IT', 'rce_data', 'DAT_ESA', 'Data', '30%', 'S', 1, 'S'),
  ('WK_RIPR_CANC_VIS_ESAMI', 'IT', 'rce_esame', 'DESCR_ESA', 'Esame', '50%', 'S', 2, 'S'),
  ('WK_RIPR_CANC_VIS_ESAMI', 'IT', 'rce_deleted', 'DELETED', 'Cancellato', '20%', 'S', 3, 'S'),
  ('WK_RIPR_CANC_VIS_REF', 'IT', 'rcr_data', 'DATA_REFERTO', 'Data referto', '40%', 'S', 1, 'S'),
  ('WK_RIPR_CANC_VIS_REF', 'IT', 'rcr_firmato', 'FIRMATO', 'Firmato', '30%', 'S', 2, 'S'),
  ('WK_RIPR_CANC_VIS_REF', 'IT', 'rcr_deleted', 'DELETED', 'Cancellato', '30%', 'S', 3, 'S'),
  ('WK_ASSOCIA_ESAMI', 'IT', 'ass_cod', 'COD_ESA', 'Codice', '30%', 'S', 1, 'S'),
  ('WK_ASSOCIA_ESAMI', 'IT', 'ass_descr', 'DESCR', 'Esame', '70%', 'S', 2, 'S'),
  ('WK_ASSOCIA_ESAMI_PROV', 'IT', 'assp_cod', 'COD_ESA', 'Codice', '30%', 'S', 1, 'S'),
  ('WK_ASSOCIA_ESAMI_PROV', 'IT', 'assp_descr', 'DESCR', 'Esame', '70%', 'S', 2, 'S'),
  ('WK_ESAMI_VITRO', 'IT', 'vit_data', 'DAT_ESA', 'Data', '20%', 'S', 1, 'S'),
  ('WK_ESAMI_VITRO', 'IT', 'vit_cogn', 'COGN', 'Cognome', '30%', 'S', 2, 'S'),
  ('WK_ESAMI_VITRO', 'IT', 'vit_esame', 'DESCR_ESA', 'Esame', '50%', 'S', 3, 'S');
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_RIPR_CANC_VIS_ESAMI', 'IDEN', 'array_iden', 'S'),
  ('WK_RIPR_CANC_VIS_REF', 'IDEN_REF', 'array_iden_ref', 'S'),
  ('WK_ASSOCIA_ESAMI', 'IDEN', 'array_iden', 'S'),
  ('WK_ESAMI_VITRO', 'IDEN', 'array_iden_esami', 'S');

-- the part's pages in the home page menu, under the nodes Esami and Tabelle esami
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (5001, 'menuVerticale', 'ESAMI', NULL, 9, 'Esami', 'N', ''),
  (5002, 'menuVerticale', 'NUOVOESAME', 'ESAMI', 1, 'Nuovo esame', 'V', 'document.getElementById(''iframe_main'').src=''sceltaEsame?tipo_registrazione=I'';'),
  (5003, 'menuVerticale', 'TABESAMI', NULL, 10, 'Tabelle esami', 'N', ''),
  (5004, 'menuVerticale', 'TABESA', 'TABESAMI', 1, 'Esami', 'V', 'document.getElementById(''iframe_main'').src=''TabEsamiServlet?hop=INS'';'),
  (5005, 'menuVerticale', 'TABOPE', 'TABESAMI', 2, 'Operatori', 'V', 'document.getElementById(''iframe_main'').src=''TabOperatoriServlet?hop=INS'';'),
  (5006, 'menuVerticale', 'TABSPAZ', 'TABESAMI', 3, 'Stato paziente', 'V', 'document.getElementById(''iframe_main'').src=''TabStatoPazServlet?hop=INS'';'),
  (5007, 'menuVerticale', 'TABPAT', 'TABESAMI', 4, 'Patologie', 'V', 'document.getElementById(''iframe_main'').src=''SL_TabPatologie?hoperazioneTab=INS'';'),
  (5008, 'menuVerticale', 'TABMODMED', 'TABESAMI', 5, 'Moduli medici', 'V', 'document.getElementById(''iframe_main'').src=''SL_TabTipoModMed?hoperazioneTab=INS'';'),
  (5009, 'menuVerticale', 'TABCODSC', 'TABESAMI', 6, 'Codici scientifici', 'V', 'document.getElementById(''iframe_main'').src=''SL_TabCodiciScientifici?hoperazioneTab=INS&procedura=T_CS'';'),
  (5010, 'menuVerticale', 'ASSESAMI', 'TABESAMI', 7, 'Associazione esami', 'V', 'document.getElementById(''iframe_main'').src=''SL_AssEsamiSalaMacArea?iden_sala=501&iden_mac=501&iden_area=501'';');
