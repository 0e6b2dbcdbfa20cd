-- Part 7, agendas, machine unavailability, calendar, statistics: two rooms with a machine and an area
-- each, their weeks, the slots of one template day, two agendas, two unavailabilities, a note of a
-- day of the calendar; the worklists of the pages and the home page menu that reaches them.

SET SCHEMA RADSQL;

MERGE INTO TAB_SAL (IDEN, DESCR, REPARTO, ATTIVO) KEY (IDEN) VALUES (7001, 'SALA TAC AGENDE', 'RAD', 'S'), (7002, 'SALA ECO AGENDE', 'ECO', 'S');
MERGE INTO TAB_MAC (IDEN, DESCR, IDEN_SAL, ATTIVO) KEY (IDEN) VALUES (7001, 'TAC 64 STRATI', 7001, 'S'), (7002, 'ECOGRAFO B', 7002, 'S');
MERGE INTO TAB_ARE (IDEN, DESCR, IDEN_MAC, ATTIVO, PRENOTABILE) KEY (IDEN) VALUES (7001, 'AREA TAC', 7001, 'S', 'S'),
  (7002, 'AREA ECO', 7002, 'S', 'S');

-- the weeks: TAC Monday to Friday 08:00-12:00 a slot every 30 minutes, ECO Monday to Saturday 09:00-11:00 every 20
MERGE INTO TAB_GIORNO_AREA (IDEN, IDEN_ARE, GIORNO, GIORNO_NUM_SETT, APRE, CHIUDE, PRENOTABILE, MINUTI, SLOT, DELETED) KEY (IDEN) VALUES
  (7001, 7001, 'LUNEDI', 2, '08:00', '12:00', 'S', 240, 30, 'N'), (7002, 7001, 'MARTEDI', 3, '08:00', '12:00', 'S', 240, 30, 'N'),
  (7003, 7001, 'MERCOLEDI', 4, '08:00', '12:00', 'S', 240, 30, 'N'), (7004, 7001, 'GIOVEDI', 5, '08:00', '12:00', 'S', 240, 30, 'N'),
  (7005, 7001, 'VENERDI', 6, '08:00', '12:00', 'S', 240, 30, 'N'),
  (7006, 7002, 'LUNEDI', 2, '09:00', '11:00', 'S', 120, 20, 'N'), (7007, 7002, 'MARTEDI', 3, '09:00', '11:00', 'S', 120, 20, 'N'),
  (7008, 7002, 'MERCOLEDI', 4, '09:00', '11:00', 'S', 120, 20, 'N'), (7009, 7002, 'GIOVEDI', 5, '09:00', '11:00', 'S', 120, 20, 'N'),
  (7010, 7002, 'VENERDI', 6, '09:00', '11:00', 'S', 120, 20, 'N'), (7011, 7002, 'SABATO', 7, '09:00', '11:00', 'S', 120, 20, 'N');

-- the slots of the TAC Monday, 10:00 closed
INSERT INTO TAB_CONFIG_GIORNO (IDEN, IDEN_GIORNO, ORA, FLAG_STATO) VALUES
  (7001, 7001, '08:00', 'S'), (7002, 7001, '08:30', 'S'), (7003, 7001, '09:00', 'S'), (7004, 7001, '09:30', 'S'),
  (7005, 7001, '10:00', 'N'), (7006, 7001, '10:30', 'S'), (7007, 7001, '11:00', 'S'), (7008, 7001, '11:30', 'S');

-- two agendas of Monday 21/12/2026 with their slots (the TAC one has a closed slot)
MERGE INTO IMP_SALE (IDEN, IDEN_GIORNO, DATA, MINUTI_LIBERI, MAX_INTERVALLO) KEY (IDEN) VALUES
  (7001, 7001, '20261221', 60, 60), (7002, 7006, '20261221', 40, 40);
MERGE INTO DETTAGLIO_IMP_SALE (IDEN, IDEN_IMP_SALE, ORA, FLAG_STATO) KEY (IDEN) VALUES
  (7001, 7001, '08:00', 'S'), (7002, 7001, '08:30', 'S'), (7003, 7001, '09:00', 'N'),
  (7004, 7002, '09:00', 'S'), (7005, 7002, '09:20', 'S');

-- the TAC disabled on 4-5 January 2027; the ECO area reduced on Tuesdays 09:00-10:00 in 2027
INSERT INTO TAB_DISABILITAZIONE (IDEN, IDEN_SAL, IDEN_MAC, IDEN_ARE) VALUES (7001, 7001, 7001, NULL), (7002, 7002, 7002, 7002);
INSERT INTO TAB_DETT_DISABILITAZIONE (IDEN, IDEN_DISABILITAZIONE, DATA_INIZIO, DATA_FINE, MOTIVO, TIPO) VALUES
  (7001, 7001, '20270104', '20270105', 'Manutenzione programmata', 'D'),
  (7002, 7002, '20270101', '20271231', 'Riduzione orario ecografo', 'R');
INSERT INTO TAB_DETT_DISAB_ORARIO (IDEN, IDEN_DETT, ORA_INIZIO, ORA_FINE, IDEN_GIORNO) VALUES (7001, 7002, '09:00', '10:00', 7007);

INSERT INTO IMP_SALE_NOTE_GG (DATA, NOTE) VALUES ('20261221', 'Riunione di reparto alle 13');

SET SCHEMA IMAGOWEB;

-- worklists: the slots of a template day, the unavailabilities (list and details)
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_RIGA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_CONF_GIORNO', 'IT', 'TAB_CONFIG_GIORNO', 'classRigaDati', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '60', 'N'),
  ('WK_DISABILITA_MACCHINA', 'IT', 'VIEW_DISABILITA_MACCHINA', 'classRigaDati', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '500', 'N'),
  ('WK_DISABILITA_MACCHINA_DETTAGLIO', 'IT', 'VIEW_DISABILITA_MACCHINA', 'classRigaDati', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '500', 'N');
INSERT INTO TAB_CAMPI_WK (KEYCAMPO, TIPO_WK, LINGUA, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, CLASSE_CAMPO, CLASSE_TESTATA) VALUES
  ('CONFGG_ORA', 'WK_CONF_GIORNO', 'IT', 'ORA', 'Ora', '50%', 'S', 1, 'classDatiTabella', 'classTestataTabella'),
  ('CONFGG_STATO', 'WK_CONF_GIORNO', 'IT', 'FLAG_STATO', 'Prenotabile', '50%', 'S', 2, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_SAL', 'WK_DISABILITA_MACCHINA', 'IT', 'DESCR_SAL', 'Sala', '20%', 'S', 1, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_MAC', 'WK_DISABILITA_MACCHINA', 'IT', 'DESCR_MAC', 'Macchina', '20%', 'S', 2, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_ARE', 'WK_DISABILITA_MACCHINA', 'IT', 'DESCR_ARE', 'Area', '15%', 'S', 3, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_DA', 'WK_DISABILITA_MACCHINA', 'IT', 'DA_DATA', 'Dal', '10%', 'S', 4, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_A', 'WK_DISABILITA_MACCHINA', 'IT', 'A_DATA', 'Al', '10%', 'S', 5, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_STATO', 'WK_DISABILITA_MACCHINA', 'IT', 'DESCR_STATO', 'Tipo', '10%', 'S', 6, 'classDatiTabella', 'classTestataTabella'),
  ('DISMAC_MOTIVO', 'WK_DISABILITA_MACCHINA', 'IT', 'MOTIVO', 'Motivo', '15%', 'S', 7, 'classDatiTabella', 'classTestataTabella'),
  ('DISMACD_DA', 'WK_DISABILITA_MACCHINA_DETTAGLIO', 'IT', 'DA_DATA', 'Dal', '20%', 'S', 1, 'classDatiTabella', 'classTestataTabella'),
  ('DISMACD_A', 'WK_DISABILITA_MACCHINA_DETTAGLIO', 'IT', 'A_DATA', 'Al', '20%', 'S', 2, 'classDatiTabella', 'classTestataTabella'),
  ('DISMACD_STATO', 'WK_DISABILITA_MACCHINA_DETTAGLIO', 'IT', 'DESCR_STATO', 'Tipo', '20%', 'S', 3, 'classDatiTabella', 'classTestataTabella'),
  ('DISMACD_MOTIVO', 'WK_DISABILITA_MACCHINA_DETTAGLIO', 'IT', 'MOTIVO', 'Motivo', '40%', 'S', 4, 'classDatiTabella', 'classTestataTabella');

-- home page: the agendas, in the vertical menu
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (7000, 'menuVerticale', 'AGENDE', NULL, 7, 'Agende', 'N', ''),
  (7001, 'menuVerticale', 'GENAGENDA', 'AGENDE', 1, 'Genera agende', 'V', 'document.getElementById(''iframe_main'').src=''agendaInizio'';'),
  (7002, 'menuVerticale', 'CONSULTA', 'AGENDE', 2, 'Consultazione agende', 'V', 'document.getElementById(''iframe_main'').src=''consultazioneFrame?tipo=CDC'';'),
  (7003, 'menuVerticale', 'DISABMAC', 'AGENDE', 3, 'Disabilita macchine', 'V', 'document.getElementById(''iframe_main'').src=''disabilitaMacchinaFrame'';'),
  (7004, 'menuVerticale', 'STATSALE', 'AGENDE', 4, 'Statistiche sale', 'V', 'document.getElementById(''iframe_main'').src=''statisticheFrame'';'),
  (7005, 'menuVerticale', 'CONFGIORNO', 'AGENDE', 5, 'Configura giorni area TAC', 'V', 'document.getElementById(''iframe_main'').src=''ServletMain_config_giorno?iden_are=7001'';');
