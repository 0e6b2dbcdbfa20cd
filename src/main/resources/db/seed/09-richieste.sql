-- Part 9, requests, appropriateness, teleconsultation: two requests of the wards with their exams, the
-- requests and teleconsultation worklists, the staff of two rooms, two teleconsultation requests, the
-- menu entries.

SET SCHEMA IMAGOWEB;

INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_AMB_RICHIESTE', 'IT', 'VIEW_WK_RICHIESTE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_AMB_TELECONSULTO', 'IT', 'VIEW_WK_TELECONSULTO', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_AMB_RICHIESTE', 'IT', 'rich_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 1, 'S'),
  ('WK_AMB_RICHIESTE', 'IT', 'rich_data', 'DATA_RICHIESTA', 'Data', '15%', 'S', 2, 'S'),
  ('WK_AMB_RICHIESTE', 'IT', 'rich_cdc', 'CDC', 'Reparto', '15%', 'S', 3, 'S'),
  ('WK_AMB_RICHIESTE', 'IT', 'rich_quesito', 'QUESITO', 'Quesito', '40%', 'S', 4, 'S'),
  ('WK_AMB_TELECONSULTO', 'IT', 'telec_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_AMB_TELECONSULTO', 'IT', 'telec_esame', 'ESAME', 'Esame', '40%', 'S', 2, 'S'),
  ('WK_AMB_TELECONSULTO', 'IT', 'telec_data', 'DAT_ESA', 'Data', '20%', 'S', 3, 'S');
-- the ids of the rows of the requests and teleconsultation worklists, as javascript arrays
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_AMB_RICHIESTE', 'IDEN', 'array_iden', 'S'),
  ('WK_AMB_RICHIESTE', 'IDEN_ANAG', 'array_iden_anag', 'S'),
  ('WK_AMB_RICHIESTE', 'STATO_RICHIESTA', 'array_stato_richiesta', 'S'),
  ('WK_AMB_TELECONSULTO', 'IDEN', 'array_iden', 'S'),
  ('WK_AMB_TELECONSULTO', 'IDEN_TESTATA', 'array_iden_testata', 'S');

MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) KEY (IDEN) VALUES
  (9001, 'menuVerticale', 'RICHIESTE', NULL, 10, 'Richieste', 'N', ''),
  (9002, 'menuVerticale', 'GESTRICH', 'RICHIESTE', 1, 'Gestione richieste', 'V', 'document.getElementById(''iframe_main'').src=''GestRichiesteFrameSet'';'),
  (9003, 'menuVerticale', 'METODICHE', 'RICHIESTE', 2, 'Metodiche delle richieste', 'V', 'document.getElementById(''iframe_main'').src=''SL_Gestione_Metodiche_Richieste'';'),
  (9004, 'menuVerticale', 'TELECONSULTO', 'RICHIESTE', 3, 'Teleconsulto', 'V', 'document.getElementById(''iframe_main'').src=''SrvTeleCFiltri'';'),
  (9005, 'menuVerticale', 'CONSULENZA', 'RICHIESTE', 4, 'Richiedi consulenza', 'V', 'document.getElementById(''iframe_main'').src=''RichiesteConsulenza?IDEN_ESAME=301,302'';'),
  (9006, 'menuVerticale', 'PERSAL', 'RICHIESTE', 5, 'Personale di sala', 'V', 'document.getElementById(''iframe_main'').src=''ServletTabPerSal?IDEN_SAL=301'';'),
  (9007, 'menuVerticale', 'APPROPRIATEZZA', 'RICHIESTE', 6, 'Appropriatezza', 'V', 'document.getElementById(''iframe_main'').src=''SL_Appropriatezza?iden_esame=301&iden_paz=301&provenienza=WK'';');

SET SCHEMA INFOWEB;

INSERT INTO TESTATA_RICHIESTE (IDEN, IDEN_ANAG, CDC, IDEN_MED_RICH, DATA_RICHIESTA, ORA_RICHIESTA, URGENZA, QUESITO, QUADRO_CLI, NOTE,
    METODICA, IDEN_TAB_ALLERTE, IDEN_TAB_CONTROIND, STATO_RICHIESTA) VALUES
  (9001, 301, 'RAD', 1, '20261214', '08:30', 'N', 'Sospetta polmonite', 'Febbre da tre giorni', 'Paziente allettato', 'R', '9001', '9001', 'R'),
  (9002, 302, 'ECO', 1, '20261215', '09:15', 'U', 'Colica addominale', 'Dolore in fossa iliaca destra', '', 'E', '9002', '9002', 'R');
INSERT INTO DETTAGLIO_RICHIESTE (IDEN_TESTATA, IDEN_TAB_ESA) VALUES (9001, 301), (9002, 302);
UPDATE TESTATA_RICHIESTE SET IDEN_ONERE = 9001, IDEN_TICK = 9002, IDEN_MOD_ACCESSO = 9001, IDEN_MOD_PRESCRITTIVA = 9002 WHERE IDEN = 9001;
INSERT INTO TAB_ALLERTE (IDEN, DESCR) VALUES (9001, 'ALLERGIA AL MEZZO DI CONTRASTO'), (9002, 'DIABETE');
INSERT INTO TAB_CONTROIND (IDEN, DESCR) VALUES (9001, 'GRAVIDANZA'), (9002, 'PACEMAKER');
INSERT INTO TAB_LEG_STATO_RICHIESTE (DESCR, LINGUA, ORDINE) VALUES ('RICHIESTA', 'IT', 1), ('ANNULLATA', 'IT', 2);

SET SCHEMA RADSQL;

INSERT INTO TAB_PER_SAL (IDEN, IDEN_SAL, IDEN_MEDR, IDEN_TEC) VALUES (9001, 301, 1, 1001), (9002, 302, 1, NULL);
INSERT INTO RICHIESTE_CONSULENZA_TESTATA (IDEN, QUESITO, QUADRO_CLI, NOTE, URGENTE, UTE_INS, SERVER_REMOTO, REPARTO_REMOTO, PRESA_IN_CARICO) VALUES
  (9001, 'Second opinion su nodulo polmonare', 'Nodulo 8 mm lobo superiore destro', '', '1', '1', 'OSP2', 'RAD', '1'),
  (9002, 'Valutazione lesione epatica', 'Riscontro ecografico occasionale', 'Urgente', '2', '1', 'OSP2', 'ECO', '0');
INSERT INTO RICHIESTE_CONSULENZA_DETTAGLIO (IDEN_TESTATA, IDEN_ESAME) VALUES (9001, 301), (9002, 303);
INSERT INTO VIEW_CDC_TELECONSULTO (REPARTO, CDC_REMOTO, CDC_REMOTO_DESCR) VALUES
  ('RAD', 'OSP2/RAD', 'OSPEDALE 2 - RADIOLOGIA'), ('RAD', 'OSP3/RAD', 'OSPEDALE 3 - RADIOLOGIA'),
  ('ECO', 'OSP2/ECO', 'OSPEDALE 2 - ECOGRAFIA');

MERGE INTO APPROPRIATEZZA_ESAME (IDEN_ESAME, COD_SCHEDA, APPROPRIATO) KEY (IDEN_ESAME) VALUES (301, 'CLISMA', 'S'), (304, 'CLISMA', NULL);
UPDATE APPROPRIATEZZA_ESAME SET IDEN_SPECIALISTA = 9001, SPECIFICA_QUESITO = 'Gonalgia post traumatica', TIPO_ESAME = 'RX' WHERE IDEN_ESAME = 301;
MERGE INTO TAB_ESA (IDEN, COD_SCHEDA) KEY (IDEN) VALUES (301, 'tab_app_rx_gin'), (302, 'tab_app_rx_piede');
INSERT INTO APP_TIPO_SPECIALISTA (IDEN, DESCR, ATTIVO) VALUES (9001, 'ORTOPEDICO', 'S'), (9002, 'MEDICO DI BASE', 'S');
INSERT INTO TAB_APP_RX_GIN (IDEN_ESAME, TRAUMA, CAMMINA, SOSPETTA_INF, SOSPETTA_FRAT, PERDITA_PESO, PRE_OPERATORIO, POST_OPERATORIO) VALUES
  (301, 'S', 'N', 'N', 'S', 'N', 'N', 'N'), (304, 'N', 'S', 'N', 'N', 'N', 'S', 'N');
INSERT INTO TAB_APP_RX_PIEDE (IDEN_ESAME, CAMMINA, TUMEFAZIONE) VALUES (302, 'S', 'N'), (303, 'N', 'S');
INSERT INTO VIEW_RICH_ONERE (IDEN, DESCR) VALUES (9001, 'SSN'), (9002, 'SOLVENTE');
INSERT INTO VIEW_RICH_TIC (IDEN, DESCR) VALUES (9001, 'ESENTE'), (9002, 'NON ESENTE');
INSERT INTO VIEW_RICH_TIPO_RICETTA (IDEN, DESCR) VALUES (9001, 'RICETTA ROSSA'), (9002, 'RICETTA ELETTRONICA');
INSERT INTO VIEW_RICH_MOD_ACCESSO (IDEN, DESCR) VALUES (9001, 'ORDINARIO'), (9002, 'PRONTO SOCCORSO');
INSERT INTO VIEW_RICH_MOD_PRESCRITTIVA (IDEN, DESCR) VALUES (9001, 'PRIMA VISITA'), (9002, 'CONTROLLO');
INSERT INTO VIEW_RICH_TIPO_DSA (IDEN, DESCRIZIONE) VALUES (9001, 'DAY SERVICE'), (9002, 'AMBULATORIALE');
INSERT INTO NOSOLOGICI_PAZIENTE (IDEN_ANAG, IDEN_PRO, NUM_NOSOLOGICO) VALUES (301, 301, '2026000123'), (302, 301, '2026000456');
-- two wards sending requests to RAD (CDC holds an X at the position of each cost centre's ORDINE)
MERGE INTO TAB_PRO (IDEN, DESCR, COD_DEC, CDC, INT_EST, ATTIVO) KEY (IDEN) VALUES
  (9001, 'MEDICINA INTERNA', 'MED', 'X', 'I', 'S'), (9002, 'CHIRURGIA GENERALE', 'CHIR', 'XX', 'I', 'S');
