-- Part 11, digital signature: the signature settings of the cost centres RAD (signature with the
-- DAO) and ECO (SISS signature), both sending the DAO to the SISS service stand-in of the app started
-- on the README's port, the region of RAD, a report with its DAO data (obscuring, authorisation,
-- notes) and one without.

SET SCHEMA IMAGOWEB;

INSERT INTO CONFIG_FIRMA (CDC, FIRMA_SISS, METODO_XML, NOME_REPORT, NUMERO_COPIE, URL_DAO) VALUES
  ('RAD', 'N', '', 'REFERTO.RPT', '1', 'http://127.0.0.1:8080/ServizioDaoSiss'),
  ('ECO', 'T', 'GENERAXML', 'REFERTO.RPT', '2', 'http://127.0.0.1:8080/ServizioDaoSiss');

INSERT INTO CONFIGURA_REPARTO (REPARTO, CHIAVE, VALORE) VALUES ('RAD', 'REGIONE', '030'), ('ECO', 'REGIONE', '030');

INSERT INTO CONFIGURA_STAMPE (FUNZIONE_CHIAMANTE, CDC, NOME_REPORT, NUM_COPIE, FLAG_STD, PROCESSCLASS) VALUES
  ('FIRMA', 'RAD', 'REFERTO.RPT', '2', 'S', '');

SET SCHEMA RADSQL;

MERGE INTO ANAG (IDEN, COGN, NOME, SESSO, DATA, COD_FISC, CREG, DELETED) KEY (IDEN) VALUES
  (11000, 'COLOMBO', 'PIETRO', 'M', '19580214', 'CLMPTR58B14F205Z', '010', 'N');

MERGE INTO REFERTI (IDEN, IDEN_MED, IDEN_OPE, DAT_REF, ORA_REF, FIRMATO, UTE_REF, SOSPESO, REPARTO, OSCURAMENTO, AUTORIZZAZIONE, NOTE_REPE) KEY (IDEN) VALUES
  (11000, 1, 1, '20261204', '09:15', 'N', 'medico', 'N', 'RAD', '10100', '1', 'Paziente informato'),
  (11001, 1, 1, '20261204', '09:45', 'N', 'medico', 'N', 'ECO', '00000', '0', '');

MERGE INTO ESAMI (IDEN, IDEN_ANAG, DAT_ESA, ORA_ESA, IDEN_PRO, IDEN_ESA, IDEN_SAL, IDEN_TEC, IDEN_MEDP, IDEN_MEDR, IDEN_REF,
    REPARTO, NUM_PRE, ID_ESAME_DICOM, ACCETTATO, ESEGUITO, REFERTATO, FIRMATO, DELETED, QUESITO, STATO) KEY (IDEN) VALUES
  (11000, 11000, '20261204', '09:00', 301, 301, 301, 301, 302, 1, 11000, 'RAD', '11000', 'ACC11000', '1', '1', '1', 'N', 'N', 'trauma', 'R'),
  (11001, 11000, '20261204', '09:30', 301, 302, 302, 301, 302, 1, 11001, 'ECO', '11001', 'ACC11001', '1', '1', '1', 'N', 'N', 'dolore', 'R');

SET SCHEMA IMAGOWEB;

-- the multiple signature worklist: the reports still to sign of the reporting doctor
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_FENVADEX', 'IT', 'VIEW_FIRMA_MULTIPLA', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S');

INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_FENVADEX', 'IT', 'firma_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_FENVADEX', 'IT', 'firma_esame', 'ESAME', 'Esame', '40%', 'S', 2, 'S'),
  ('WK_FENVADEX', 'IT', 'firma_data', 'DAT_REF', 'Data referto', '20%', 'S', 3, 'S');
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_FENVADEX', 'IDEN_REF', 'array_iden_ref', 'S'),
  ('WK_FENVADEX', 'IDEN_MEDR', 'array_iden_medr', 'S'),
  ('WK_FENVADEX', 'UTE_REF', 'array_ute_ref', 'S'),
  ('WK_FENVADEX', 'UTE_MOD_REF', 'array_ute_mod_ref', 'S'),
  ('WK_FENVADEX', 'UTE_OK_FIRMA', 'array_ute_ok_firma', 'S'),
  ('WK_FENVADEX', 'TIPO_REFERTO', 'array_tipo_referto', 'S'),
  ('WK_FENVADEX', 'REPARTO', 'array_reparto', 'S');

-- the home page's menu entry of the multiple signature
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (11000, 'menuVerticale', 'FIRMAMUL', 'LISTE', 5, 'Firma digitale multipla', 'V', 'document.getElementById(''iframe_main'').src=''SL_FirmaDigitaleMultiplaFrameset'';');

SET SCHEMA RADSQL;

-- the version written for the signature of report 11000, not signed yet
INSERT INTO VERSIONI_REFERTI (IDEN_VR, IDEN_REF, PROGR, IDEN_MEDR, IDEN_OPE, DAT_REF, ORA_REF, TESTO_REFERTO, DELETED) VALUES
  (11000, 11000, 1, 1, 1, '20261204', '09:15', 'Frattura composta del radio.', 'N');
