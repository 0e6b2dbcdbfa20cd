-- Worklist and reporting console: two patients, four exams (two reported, two to report), two
-- reports with text and one version each, the standard reports, the tabs of the report's
-- information panel and of the previous exams; exam type 301 names the report processor
-- processReport.processReportReferto. Ids of this part are 301 and up.

SET SCHEMA RADSQL;

INSERT INTO ANAG (IDEN, COGN, NOME, SESSO, DATA, COM_NASC, COM_RES, COD_FISC, DELETED) VALUES
  (301, 'GALLI', 'MARCO', 'M', '19650312', 'GENOVA', 'GENOVA', 'GLLMRC65C12D969X', 'N'),
  (302, 'MARINI', 'ELENA', 'F', '19800721', 'SAVONA', 'GENOVA', 'MRNLNE80L61I480Y', 'N');

INSERT INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, CDC) VALUES
  (301, 'NERI PAOLO', 'T', 'NP301', 'T', 'RAD'),
  (302, 'GIALLI SARA', 'R', 'GS302', 'M', 'RAD');

INSERT INTO TAB_PRO (IDEN, DESCR, COD_DEC, CDC, INT_EST, ATTIVO) VALUES
  (301, 'PRONTO SOCCORSO', 'PS', 'RAD', 'I', 'S'),
  (302, 'ESTERNI', 'EST', 'RAD', 'E', 'S');

INSERT INTO TAB_AETITLE (IDEN, DESCR) VALUES (301, 'CT_SALA1'), (302, 'US_SALA2');
INSERT INTO TAB_SAL (IDEN, DESCR, IDEN_AETITLE) VALUES (301, 'SALA TAC', 301), (302, 'SALA ECO', 302);

INSERT INTO TAB_ESA (IDEN, DESCR, COD_ESA, COD_DEC, CDC, METODICA, JAVAPROCESSCLASS, ADDPROCESSEDTEXT_TO_REPORT, TIPOLOGIA) VALUES
  (301, 'TC TORACE', 'TCT', 'TCT', 'RAD', 'C', 'processReport.processReportReferto', 'S', 'S'),
  (302, 'ECOGRAFIA ADDOME', 'ECA', 'ECA', 'ECO', 'U', '', 'N', 'S');

INSERT INTO REFERTI (IDEN, IDEN_MED, IDEN_OPE, DAT_REF, ORA_REF, FIRMATO, UTE_REF, SOSPESO, REPARTO) VALUES
  (301, 1, 1, '20261201', '10:30', 'N', 'medico', 'N', 'RAD'),
  (302, 1, 1, '20261205', '11:15', 'S', 'medico', 'N', 'ECO');

INSERT INTO REFTXT (IDEN_REF, TESTO, TESTO_HTML) VALUES
  (301, 'Non lesioni focali polmonari.', '<p>Non lesioni focali polmonari.</p>'),
  (302, 'Fegato di dimensioni regolari.', '<p>Fegato di dimensioni regolari.</p>');

INSERT INTO VERSIONI_REFERTI (IDEN_VR, IDEN_REF, PROGR, IDEN_MEDR, IDEN_OPE, DAT_REF, ORA_REF, TESTO_REFERTO) VALUES
  (301, 301, 1, 1, 1, '20261201', '10:30', 'Non lesioni focali polmonari.'),
  (302, 302, 1, 1, 1, '20261205', '11:15', 'Fegato di dimensioni regolari.');
-- the printed report of version 301, stored in base64 (rendaBex.retrieveReport.getReportEngine.getPdf)
UPDATE VERSIONI_REFERTI SET PDF_NF_CREATO = 'S', PDF_NON_FIRMATO = X'4a564245526930784c6a514b4d53417749473969616a77384c3152356347557651324630595778765a7939515957646c6379417949444167556a342b5a57356b62324a71494449674d434276596d6f38504339556558426c4c3142685a32567a4c3074705a484e62585339446233567564434177506a356c626d5276596d6f4b64484a686157786c636a77384c314a76623351674d5341774946492b50676f6c4a55565052676f3d' WHERE IDEN_VR = 301;

INSERT INTO ESAMI (IDEN, IDEN_ANAG, DAT_ESA, ORA_ESA, IDEN_PRO, IDEN_ESA, IDEN_SAL, IDEN_TEC, IDEN_MEDP, IDEN_MEDR, IDEN_REF,
    REPARTO, NUM_PRE, ID_ESAME_DICOM, ACCETTATO, ESEGUITO, REFERTATO, FIRMATO, DELETED, QUESITO) VALUES
  (301, 301, '20261201', '09:00', 301, 301, 301, 301, 302, 1, 301, 'RAD', '6001', 'ACC301', '1', '1', '1', 'N', 'N', 'dispnea'),
  (302, 301, '20261210', '09:30', 301, 302, 302, 301, 302, NULL, NULL, 'ECO', '6002', 'ACC302', '1', '1', '0', 'N', 'N', 'dolore addominale'),
  (303, 302, '20261205', '10:00', 302, 302, 302, 301, 302, 1, 302, 'ECO', '6003', 'ACC303', '1', '1', '1', 'S', 'N', 'controllo'),
  (304, 302, '20261211', '11:00', 302, 301, 301, 301, 302, NULL, NULL, 'RAD', '6004', 'ACC304', '1', '1', '0', 'N', 'N', 'tosse');

INSERT INTO DETT_ESAMI (IDEN) VALUES (301), (302), (303), (304);

INSERT INTO REFERTI_STD (IDEN, CODICE, DESCR, IDEN_MEDR, TESTOCOMPLETO) VALUES
  (301, 'TCT', 'TC torace negativa', NULL, 'Esame TC del torace: non lesioni focali parenchimali.'),
  (302, 'TCT', 'TC torace negativa (Rossi)', 1, 'TC torace senza mdc: parenchima polmonare nei limiti.'),
  (303, 'ECA', 'Ecografia addome negativa', NULL, 'Fegato, colecisti, pancreas e reni nei limiti.');

SET SCHEMA IMAGOWEB;

-- tabs of the report's information panel (infoRefertoEngine, group idTabInfoReferto) and of the
-- previous exams (listaPrecedentiEngine, group idTabPrecedenti); TABULATORCLASS is built by name
INSERT INTO TAB_TABULATORI (IDOGGETTO, IDTAB, LINGUA, DESCRIZIONE, TABULATORCLASS, PROCESSCLASS, LINK, ORDINE) VALUES
  ('idTabInfoReferto', 'infoRefReferto', 'IT', 'Referto', 'worklist.infoReferto_Referto', '', 'javascript:loadTab(''infoRefReferto'');', 1),
  ('idTabInfoReferto', 'infoRefVersioni', 'IT', 'Versioni', 'worklist.infoReferto_Versioni', '', 'javascript:loadTab(''infoRefVersioni'');', 2),
  ('idTabInfoReferto', 'infoRefOperatori', 'IT', 'Operatori', 'worklist.infoReferto_Operatori', '', 'javascript:loadTab(''infoRefOperatori'');', 3),
  ('idTabInfoReferto', 'infoRefProcessed', 'IT', 'Referto elaborato', 'worklist.infoReferto_infoProcessedReport', '', 'javascript:loadTab(''infoRefProcessed'');', 4),
  ('idTabInfoReferto', 'infoRefAnamnesi', 'IT', 'Anamnesi', 'src.anagDupli.infoReferto_anagAnamnesi', '', 'javascript:loadTab(''infoRefAnamnesi'');', 5),
  ('idTabInfoReferto', 'infoRefDocAllegati', 'IT', 'Documenti allegati', 'worklist.infoReferto_DocAllegati', '', 'javascript:loadTab(''infoRefDocAllegati'');', 6),
  ('idTabPrecedenti', 'precPrecedenti', 'IT', 'Precedenti', 'worklist.listaPrecedentiEngine_Precedenti', '', 'javascript:loadTab(''precPrecedenti'');', 1),
  ('idTabPrecedenti', 'precInfoEsame', 'IT', 'Info esame', 'worklist.listaPrecedentiEngine_InfoEsame', '', 'javascript:loadTab(''precInfoEsame'');', 2),
  ('idTabPrecedenti', 'precVersioni', 'IT', 'Versioni referti', 'worklist.listaPrecedentiEngine_VersioniReferti', '', 'javascript:loadTab(''precVersioni'');', 3),
  ('idTabPrecedenti', 'precCasiRilevanti', 'IT', 'Casi rilevanti', 'worklist.listaPrecedentiEngine_CasiRilevanti', '', 'javascript:loadTab(''precCasiRilevanti'');', 4);

-- first tab of each group (baseUser.initTabSelected)
INSERT INTO TAB_GRUPPO_TABULATORI (IDOGGETTO, IDTAB, ORDINE) VALUES
  ('idTabInfoReferto', 'infoRefReferto', 0),
  ('idTabPrecedenti', 'precPrecedenti', 0);
