-- Part 8, cardiology: two choices of each list of the cards, the card sequence of gesCardiologia,
-- two cards with their values, the connection of the UTILITY_XML procedures, the menu entries.

SET SCHEMA IMAGOWEB;

-- the connection on which cardioGesXml and cardioGesReferto call UTILITY_XML
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, ORDINE, VALORE, ATTIVO) VALUES
  ('CARDIOLOGIA_XML', 'S', 'CONNESSIONE', 1, 'jdbc:oraclestandin:target/db/ris', 'S'),
  ('CARDIOLOGIA_XML', 'S', 'UTENTE', 1, 'IMAGOWEB', 'S'),
  ('CARDIOLOGIA_XML', 'S', 'PASSWORD', 1, 'imagoweb', 'S');

-- menu: the cardiology card of two exams, and the SPECT models
MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) KEY (IDEN) VALUES
  (8001, 'menuVerticale', 'CARDIOLOGIA', NULL, 9, 'Cardiologia', 'N', ''),
  (8002, 'menuVerticale', 'CARDIO8001', 'CARDIOLOGIA', 1, 'Scheda cardiologica 8001', 'V', 'document.getElementById(''iframe_main'').src=''gesCardiologia?chiave=8001'';'),
  (8003, 'menuVerticale', 'CARDIO8002', 'CARDIOLOGIA', 2, 'Scheda cardiologica 8002', 'V', 'document.getElementById(''iframe_main'').src=''gesCardiologia?chiave=8002'';'),
  (8004, 'menuVerticale', 'CARDIOSPECT', 'CARDIOLOGIA', 3, 'Modelli SPECT', 'V', 'document.getElementById(''iframe_main'').src=''gesCardiologia?sequenza=SPECT'';');

SET SCHEMA CARDIOMN;

INSERT INTO DATI_CONFIG (IDEN, CODICE, DESCR, TIPO_CONFIG, TIPO, ATTIVO) VALUES
  (8001, '1', 'TALLIO RIPOSO-STRESS', 'PROTOCOLLO', 'RS', 'S'),
  (8002, '2', 'TECNEZIO SOLO STRESS', 'PROTOCOLLO', 'S', 'S'),
  (8003, '1', 'DOLORE TORACICO', 'SINTOMI', NULL, 'S'),
  (8004, '2', 'DISPNEA', 'SINTOMI', NULL, 'S'),
  (8005, '01', 'ANTERIORE BASALE', 'SPECT_SEGMENTI', '17', 'S'),
  (8006, '02', 'ANTERO-SETTALE BASALE', 'SPECT_SEGMENTI', '17', 'S'),
  (8007, '01', 'BASALE ANTERIORE', 'SPECT_SEGMENTI', '20', 'S'),
  (8008, '02', 'BASALE ANTERO-SETTALE', 'SPECT_SEGMENTI', '20', 'S'),
  (8009, '1', 'NORMALE', 'ANALYSIS_SPECT', '2', 'S'),
  (8010, '2', 'RIDOTTA', 'ANALYSIS_SPECT', '2', 'S'),
  (8011, '1', 'ASSENTE', 'ANALYSIS_SPECT', '12', 'S'),
  (8012, '2', 'PRESENTE', 'ANALYSIS_SPECT', '12', 'S'),
  (8013, '1', 'NORMOCINETICO', 'ANALYSIS_SPECT', '7', 'S'),
  (8014, '2', 'IPOCINETICO', 'ANALYSIS_SPECT', '7', 'S'),
  (8015, '1', 'REVERSIBILE', 'ANALYSIS_SPECT', '13', 'S'),
  (8016, '2', 'FISSO', 'ANALYSIS_SPECT', '13', 'S'),
  (8017, '1', 'ASSENTE', 'MOVIMENTO_PAZIENTE', NULL, 'S'),
  (8018, '2', 'CORRETTO', 'MOVIMENTO_PAZIENTE', NULL, 'S'),
  (8019, '1', 'NON SIGNIFICATIVA', 'ATTIVITA_ADDOMINALE', NULL, 'S'),
  (8020, '2', 'INTERFERENTE', 'ATTIVITA_ADDOMINALE', NULL, 'S'),
  (8021, '1', 'BUONA', 'QUALITA_STUDIO', NULL, 'S'),
  (8022, '2', 'SUBOTTIMALE', 'QUALITA_STUDIO', NULL, 'S'),
  (8023, '1', 'EXTRASISTOLIA VENTRICOLARE', 'ARITMIE', NULL, 'S'),
  (8024, '2', 'FIBRILLAZIONE ATRIALE', 'ARITMIE', NULL, 'S'),
  (8025, '1', 'TALLIO-201', 'TRACCIANTE', NULL, 'S'),
  (8026, '2', 'TECNEZIO-99M SESTAMIBI', 'TRACCIANTE', NULL, 'S');

-- the card sequence (gesCardiologia?chiave=...): the pages in order, then the SPECT models
INSERT INTO VIEW_PAGINA_SETUP (SEQUENZA, ORDINE, CLASS_GESTIONE, CLASS_METHOD) VALUES
  ('INIZIO', 1, 'lorvavik.gesCardio.cardioProtocollo.cardioGesProtcollo', 'gestione'),
  ('INIZIO', 2, 'lorvavik.gesCardio.cardioECG.riposo.cardioGesECGRiposo', 'gestione'),
  ('INIZIO', 3, 'lorvavik.gesCardio.cardioErgometrico.cardioGesErgometrico', 'gestione'),
  ('INIZIO', 4, 'lorvavik.gesCardio.cardioFarmacologico.stress.cardioGesFarmaStress', 'gestione'),
  ('INIZIO', 5, 'lorvavik.gesCardio.cardioECG.stress.cardioGesECGStress', 'gestione'),
  ('INIZIO', 6, 'lorvavik.gesCardio.cardioSPECT.spect.cardioGesSPECT', 'gestione'),
  ('INIZIO', 7, 'lorvavik.gesCardio.cardioSPECT.riposo.cardioGesSPECTRiposo', 'gestione'),
  ('INIZIO', 8, 'lorvavik.gesCardio.cardioSPECT.stress.cardioGesSPECTstress', 'gestione'),
  ('INIZIO', 9, 'lorvavik.gesCardio.cardioSPECT.model.cardioGesSPECTModel', 'gestione17'),
  ('INIZIO', 10, 'lorvavik.gesCardio.cardioReferto.cardioGesReferto', 'gestione'),
  ('SPECT', 1, 'lorvavik.gesCardio.cardioSPECT.model.cardioGesSPECTModel', 'gestione17'),
  ('SPECT', 2, 'lorvavik.gesCardio.cardioSPECT.model.cardioGesSPECTModel', 'gestione20'),
  ('SPECT', 3, 'lorvavik.gesCardio.cardioSPECT.model.cardioGesSPECTModel', 'gestione17bulls'),
  ('SPECT', 4, 'lorvavik.gesCardio.cardioSPECT.model.cardioGesSPECTModel', 'gestione20bulls');

-- two cards with the values of their sections (the report generator writes these)
INSERT INTO SCHEDA (CHIAVE) VALUES ('8001'), ('8002');
INSERT INTO SCHEDA_DATI (CHIAVE, SEZIONE, NOME, VALORE) VALUES
  ('8001', 'PROTOCOLLO', 'txtIndicazione', 'Dolore toracico da sforzo'),
  ('8001', 'ECG_RIPOSO', 'txtEsito', 'Ritmo sinusale'),
  ('8002', 'PROTOCOLLO', 'txtIndicazione', 'Follow-up post angioplastica');

SET SCHEMA RADSQL;

-- an exam to report, on whose text the console's saving (draft and definitive) is tried
INSERT INTO ESAMI (IDEN, IDEN_ANAG, DAT_ESA, ORA_ESA, IDEN_PRO, IDEN_ESA, IDEN_SAL, IDEN_TEC, IDEN_MEDP, IDEN_MEDR, IDEN_REF,
    REPARTO, NUM_PRE, ID_ESAME_DICOM, ACCETTATO, ESEGUITO, REFERTATO, FIRMATO, DELETED, QUESITO) VALUES
  (8001, 302, '20261212', '08:30', 302, 301, 301, 301, 302, NULL, NULL, 'RAD', '8001', 'ACC8001', '1', '1', '0', 'N', 'N', 'cardiopalmo');
INSERT INTO DETT_ESAMI (IDEN) VALUES (8001);
