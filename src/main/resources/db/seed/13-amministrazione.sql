-- Administration (part 13): a second user, the personal styles, a second pc, two stores with the
-- material of the exams of part 5 (acceptances 5001 and 5002), a second card of the field
-- management and the home page menu of the administration.

SET SCHEMA IMAGOWEB;

-- the seed user keeps its staff iden as WEB.IDEN; tecnico13 / tecnico1 (OctalCryptoPassword)
UPDATE WEB SET IDEN = 1, TIPO = 'M' WHERE WEBUSER = 'medico';
UPDATE WEB SET IDEN = 1001, TIPO = 'T' WHERE WEBUSER = 'tecnico';
MERGE INTO WEB (WEBUSER, IDEN, WEBPASSWORD, ATTIVO, DELETED, IDEN_PER, TIPO, LIVELLO, COD_OPE, LINGUA) KEY (WEBUSER)
  VALUES ('tecnico13', 13001, '164145143156151143157061', 'S', 'N', 1001, 'T', '1', 'XXXXXXXXXX', 'IT');
MERGE INTO WEB_CDC (WEBUSER, REPARTO) KEY (WEBUSER, REPARTO) VALUES ('tecnico13', 'RAD');
-- the users written by the pages take their IDEN from 13100 on
ALTER SEQUENCE SEQ_WEB RESTART WITH 13100;

INSERT INTO CSSPROFILE (CODICE, DESCRIZIONE, URL_ESEMPIO, LINGUA, ATTIVO) VALUES
  ('blu', 'Stile blu', 'std/personalCSS/blu/esempio.htm', 'IT', 'S'),
  ('verde', 'Stile verde', 'std/personalCSS/verde/esempio.htm', 'IT', 'S'),
  ('grigio', 'Stile grigio (non attivo)', 'std/personalCSS/grigio/esempio.htm', 'IT', 'N');

-- the login pc takes its material from the radiology store
UPDATE CONFIGURA_PC SET SEZIONE_MAGA = 13001 WHERE IP = '127.0.0.1' AND SEZIONE_MAGA IS NULL;
MERGE INTO CONFIGURA_PC (IP, NOME_HOST, DELETED, NOME_SERVER_WEB, DIRECTORY_REPORT, SEZIONE_MAGA) KEY (IP)
  VALUES ('127.0.0.13', 'ecografia13', 'N', 'localhost', 'ECO', 13002);

-- permissions: index 1 (the first position of WEB.COD_OPE) and two groups
MERGE INTO DETT_PERMESSI (IDEN, INDICE, VALORE, DESCR, ATTIVO, DELETED) KEY (IDEN) VALUES
  (13001, 1, 'X', 'Accesso completo', 'S', 'N'),
  (13002, 1, 'R', 'Sola lettura', 'S', 'N');
MERGE INTO GRUPPI (IDEN, DESCR, COD_OPE, PERMISSIONI_TABELLE, DELETED) KEY (IDEN) VALUES
  (13001, 'MEDICI', 'XXXXXXXXXX', '', 'N'),
  (13002, 'TECNICI', 'RRRRRRRRRR', '', 'N');
MERGE INTO TAB_LINGUE (LINGUA, DESCRIZIONE, ATTIVO) KEY (LINGUA) VALUES ('IT', 'Italiano', 'S'), ('EN', 'English', 'S');

-- field management: a second card with its fields
MERGE INTO GES_CAMPO_SCHEDA (IDEN, SCHEDA) KEY (IDEN) VALUES (13001, 'ESAME');
MERGE INTO GES_CAMPO_DETTAGLIO (IDEN, CAMPO, DESCRIZIONE, CAMPO_CHECK) KEY (IDEN) VALUES
  (13001, 'txtQuesito', 'Quesito diagnostico', 'txtQuesito'),
  (13002, 'txtNote', 'Note', 'txtNote');

-- home page: the administration node and its pages
MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, ORDINE, LABEL, TIPO_NODO, LINK) KEY (IDEN) VALUES
  (13000, 'menuVerticale', 'AMMINISTRAZIONE', 13, 'Amministrazione', 'N', '');
MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) KEY (IDEN) VALUES
  (13001, 'menuVerticale', 'GESUTENTE', 'AMMINISTRAZIONE', 1, 'Modifica utente', 'V', 'document.getElementById(''iframe_main'').src=''UtServlet?hoperazioneTab=MOD&hidenTab=13001'';'),
  (13002, 'menuVerticale', 'NUOVOUTENTE', 'AMMINISTRAZIONE', 2, 'Nuovo utente', 'V', 'document.getElementById(''iframe_main'').src=''UtServlet?hoperazioneTab=INS&hidenTab='';'),
  (13003, 'menuVerticale', 'DUPLICAUTENTE', 'AMMINISTRAZIONE', 3, 'Duplica utente', 'V', 'document.getElementById(''iframe_main'').src=''DuplicaUtente?iden=13001'';'),
  (13004, 'menuVerticale', 'CDCUTENTE', 'AMMINISTRAZIONE', 4, 'Centri di costo utente', 'V', 'document.getElementById(''iframe_main'').src=''AssCDCServlet?webuser=tecnico13&operazione=MOD&cdc_scelti=RAD'';'),
  (13005, 'menuVerticale', 'CONFIGURAPC', 'AMMINISTRAZIONE', 5, 'Configura PC', 'V', 'document.getElementById(''iframe_main'').src=''PCServlet?hoperazioneTab=MOD&hidenTab=127.0.0.13'';'),
  (13006, 'menuVerticale', 'PARAMPROC', 'AMMINISTRAZIONE', 6, 'Parametri di procedura', 'V', 'document.getElementById(''iframe_main'').src=''ParamProcServlet'';'),
  (13007, 'menuVerticale', 'GESTCAMPI', 'AMMINISTRAZIONE', 7, 'Gestione campi', 'V', 'document.getElementById(''iframe_main'').src=''Servlet_GestCampi'';'),
  (13008, 'menuVerticale', 'ASSOCIASCHEDE', 'AMMINISTRAZIONE', 8, 'Associa campi e utenti', 'V', 'document.getElementById(''iframe_main'').src=''SL_Associa_Schede?hidWhere=13001'';'),
  (13009, 'menuVerticale', 'PERSONALCSS', 'AMMINISTRAZIONE', 9, 'Stile personale', 'V', 'document.getElementById(''iframe_main'').src=''personalCssFrameSet'';'),
  (13010, 'menuVerticale', 'SCARICOMAT', 'AMMINISTRAZIONE', 10, 'Scarico materiale', 'V', 'document.getElementById(''iframe_main'').src=''scaricoMateriale?NUM_PRE=13001'';');

SET SCHEMA RADSQL;

MERGE INTO TAB_CD_BURN (IDEN, DESCR, ATTIVO) KEY (IDEN) VALUES (13001, 'MASTERIZZATORE RADIOLOGIA', 'S'), (13002, 'MASTERIZZATORE ECOGRAFIA', 'S');

MERGE INTO MG_MAGAZZINI (IDEN, DESCR, GRUPPO) KEY (IDEN) VALUES
  (13001, 'MAGAZZINO RADIOLOGIA', 'RAD'),
  (13002, 'MAGAZZINO ECOGRAFIA', 'ECO');

-- the default material of RX TORACE (501) and ECOGRAFIA ADDOME (502)
INSERT INTO VIEW_SCARICO_DEFAULT (IDEN_ESA, DATA_SCAD, GRUPPO, IDEN_MAGAZZINO, DESCR_ESA, COD_BAR, DESCR_ART, COD_ART, QUANTITA,
  TIPO_USO, DESCR_MG, COD_LOTTO, IDEN_ART, IDEN_LOTTO, MDC) VALUES
  (501, '20301231', 'RAD', 13001, 'RX TORACE', '8001300100017', 'PELLICOLA 35X43', 'PEL3543', 2, 'U', 'MAGAZZINO RADIOLOGIA', 'L13001', 13001, 13001, 'N'),
  (502, '20301231', 'ECO', 13002, 'ECOGRAFIA ADDOME', '8001300100024', 'GEL ECOGRAFICO', 'GEL250', 1, 'U', 'MAGAZZINO ECOGRAFIA', 'L13002', 13002, 13002, 'N');

-- the articles and lots of the stores
MERGE INTO MG_ART (IDEN, DESCR, COD_ART, COD_BAR, MDC) KEY (IDEN) VALUES
  (13001, 'PELLICOLA 35X43', 'PEL3543', '8001300100017', 'N'),
  (13002, 'GEL ECOGRAFICO', 'GEL250', '8001300100024', 'N'),
  (13003, 'MEZZO DI CONTRASTO ECO', 'MDCECO', '8001300100031', 'S');
MERGE INTO MG_LOTTI (IDEN, COD_LOTTO, DATA_SCAD) KEY (IDEN) VALUES (13001, 'L13001', '20301231'), (13002, 'L13002', '20301231');

-- material already used by exam 5102 (acceptance 5002): gel and a contrast medium
INSERT INTO ESECUZIO (IDEN_ESAME, NUM_PRE, IDEN_ART, IDEN_MAGAZZINO, QTA, TIPO_USO, IDEN_LOTTO) VALUES
  (5102, 5002, 13002, 13002, 1, 'U', 13002), (5102, 5002, 13003, 13002, 1, 'U', NULL);

-- an old accepted exam (acceptance 13001, RX TORACE) whose material the scarico page registers
MERGE INTO ESAMI (IDEN, IDEN_ANAG, IDEN_ESA, NUM_PRE, DAT_ESA, ORA_ESA, STATO, PRENOTATO, ACCETTATO, ESEGUITO, REFERTATO, DELETED, REPARTO) KEY (IDEN)
  VALUES (13001, 13001, 501, 13001, '20200110', '08:00', ' A', '0', '1', '0', '0', 'N', 'RAD');
