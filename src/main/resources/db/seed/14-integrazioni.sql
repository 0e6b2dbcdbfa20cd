-- Integrations: the bracelets of two patients and three checks of them, two reasons to force a check,
-- two voice profiles, the Snodo parameters, the menu entry of the RFID check.
-- Ids of this part are 14000..14999 (patients 4001 and 4003 of part 4, exams 301 and 302 of part 2).

SET SCHEMA RADSQL;

MERGE INTO TAB_ESA (IDEN, DESCR) KEY (IDEN) VALUES (14001, 'RX TORACE');
MERGE INTO ESAMI (IDEN, IDEN_ANAG, IDEN_ESA, REPARTO, DAT_ESA, ORA_ESA) KEY (IDEN) VALUES
  (14001, 4001, 14001, 'RAD', '20261201', '09:00'), (14002, 4003, 14001, 'RAD', '20261202', '10:00');
-- exam 14001 was booked from request 9001 of part 9
INSERT INTO COD_EST_ESAMI (IDEN, IDEN_ESAME, IDEN_INFOWEB_RICHIESTA) VALUES (14001, 14001, 9001);
-- the ambulatory record: an access of each patient, the history of the first one in two versions
INSERT INTO CARTELLA_ACCESSI (IDEN, IDEN_ANAG, REPARTO, DATA_EVENTO, IDEN_ESAME, UTENTE) VALUES
  (14001, 4001, 'RAD', '20261201', 14001, 'medico'), (14002, 4003, 'RAD', '20261202', NULL, 'medico');
INSERT INTO CARTELLA_DATI (IDEN_ACCESSO, FUNZIONE, PROGR, DATO) VALUES
  (14001, 'ANAMNESI', 1, 'Ipertensione arteriosa'),
  (14001, 'ANAMNESI', 2, 'Ipertensione arteriosa in terapia, allergia allo iodio'),
  (14002, 'ANAMNESI', 1, 'Nulla di rilevante');
-- RIS: this application (display-name of web.xml), which whale.snodo.lib.Paziente asks for the patient's remote id
INSERT INTO HUB_APPLICATIONS (APPLICATION_ID, INBOUND, INBOUND_GET_XML, INBOUND_ANAGRAFICA) VALUES
  ('WHALE', 'S', 'HUB.GET_XML', 'HUB.ANAGRAFICA'), ('POLARIS', 'S', 'HUB.GET_XML', 'HUB.ANAGRAFICA'), ('RIS', 'S', 'HUB.GET_XML', 'HUB.ANAGRAFICA');
INSERT INTO RFID_BRACCIALETTI (IDEN_ANAG, COD_RFID, ATTIVO) VALUES (4001, 'E200341201', 'S'), (4003, 'E200341203', 'S');
INSERT INTO RFID_MOTIVO_ANNULLAMENTO (IDEN, DESCR) VALUES (14001, 'BRACCIALETTO ILLEGGIBILE'), (14002, 'PAZIENTE SENZA BRACCIALETTO');
INSERT INTO RFID_VERIFICHE (IDEN_ESAME, PROGR, DATA_VERIFICA, VERIFICA, UTENTE, NOTE, ID_MOTIVO) VALUES
  (14001, 1, '01/12/2026 09:10', 'KO', 'medico', 'codice diverso', NULL),
  (14001, 2, '01/12/2026 09:12', 'OK', 'medico', 'verifica forzata', 14001),
  (14002, 1, '02/12/2026 10:00', 'OK', 'medico', NULL, NULL);

SET SCHEMA IMAGOWEB;

INSERT INTO TAB_PROFILI_SYNTHEMA (IDEN, IDEN_PER, CODICE_MEDICO, DESCR, DELETED, ZIP_VOICE1) VALUES
  (14001, 1, 'MR01', 'PROFILO ROSSI MARIO', 'N', 'UEsDBBQ='),
  (14002, 301, 'NP301', 'PROFILO NERI PAOLO', 'N', NULL);

INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, ORDINE, VALORE, ATTIVO) VALUES
  ('SNODO', 'S', 'WHALE_URL_AUTOLOGIN', 1, 'http://127.0.0.1:8080/whale/autoLogin', 'S'),
  ('SNODO', 'S', 'WHALE_CAMPO_USER', 1, 'utente', 'S'),
  ('SNODO', 'S', 'WHALE_CAMPO_IP', 1, 'ip', 'S'),
  ('SNODO', 'S', 'WHALE_CAMPO_SWITCH', 1, 'funzione', 'S'),
  ('SNODO', 'S', 'POLARIS_URL_AUTOLOGIN', 1, 'http://127.0.0.1:8080/polaris/autoLogin', 'S'),
  ('SNODO', 'S', 'POLARIS_CAMPO_USER', 1, 'utente', 'S'),
  ('SNODO', 'S', 'POLARIS_CAMPO_IP', 1, 'ip', 'S'),
  ('SNODO', 'S', 'POLARIS_CAMPO_SWITCH', 1, 'funzione', 'S');

-- the RFID check in the home page menu, under the node Pazienti of part 4
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (14001, 'menuVerticale', 'RFID', 'PAZIENTI', 5, 'Verifica braccialetto RFID', 'V', 'document.getElementById(''iframe_main'').src=''SrvRFID?hiden_Esame=14001'';');
