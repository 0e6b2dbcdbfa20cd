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

-- who booked, accepted and executed exams 301 and 303 (the operators tab of infoReferto)
UPDATE ESAMI SET UTE_PRE = 1001, DATA_INS_PRE = TIMESTAMP '2026-11-20 08:15:00', UTE_ACC = 301,
    DATA_INS_ACC = TIMESTAMP '2026-12-01 08:40:00', UTE_ESE = 301, DATA_INS_ESE = TIMESTAMP '2026-12-01 09:20:00' WHERE IDEN = 301;
UPDATE ESAMI SET UTE_PRE = 302, DATA_INS_PRE = TIMESTAMP '2026-11-28 10:05:00', UTE_ACC = 302,
    DATA_INS_ACC = TIMESTAMP '2026-12-05 09:45:00', UTE_ESE = 301, DATA_INS_ESE = TIMESTAMP '2026-12-05 10:20:00' WHERE IDEN = 303;
UPDATE REFERTI SET DATA_REF_SYS = TIMESTAMP '2026-12-01 10:30:00' WHERE IDEN = 301;
UPDATE REFERTI SET DATA_REF_SYS = TIMESTAMP '2026-12-05 11:15:00' WHERE IDEN = 302;

INSERT INTO MG_ART (IDEN, DESCR) VALUES (301, 'MEZZO DI CONTRASTO 100ML'), (302, 'SIRINGA');
INSERT INTO ESECUZIO (IDEN, IDEN_ESAME, IDEN_ART, QTA) VALUES (301, 301, 301, 1), (302, 301, 302, 2);

INSERT INTO DETT_ESAMI (IDEN) VALUES (301), (302), (303), (304);
-- the exam cards of exams 302 and 303 (ECOGRAFIA ADDOME), which TAB_ESA.XSL_PATTERN turns into HTML
UPDATE DETT_ESAMI SET XML_OUTPUT = '<modulo><campo nome="Fegato">dimensioni regolari</campo><campo nome="Milza">nei limiti</campo></modulo>' WHERE IDEN = 302;
UPDATE DETT_ESAMI SET XML_OUTPUT = '<modulo><campo nome="Fegato">steatosi lieve</campo><campo nome="Reni">nella norma</campo></modulo>' WHERE IDEN = 303;
UPDATE TAB_ESA SET XSL_PATTERN = '<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"><xsl:output method="html"/><xsl:template match="/modulo"><xsl:for-each select="campo"><p><b><xsl:value-of select="@nome"/></b>: <xsl:value-of select="."/></p></xsl:for-each></xsl:template></xsl:stylesheet>' WHERE IDEN = 302;

-- the console module of ECOGRAFIA ADDOME in ECO (rendaBex.classModuloConsole): the page's XML becomes the
-- report's HTML (XSLT_4_WRITING) or text (XSLT_4_WRITING_TXT)
INSERT INTO MODULI_CONSOLE (IDEN_ESA, REPARTO, IDEN_SAL, MODULO, XSLT_4_WRITING, XSLT_4_WRITING_TXT) VALUES
  (302, 'ECO', NULL, 'ECOGRAFIA_ADDOME', '<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"><xsl:output method="html"/><xsl:template match="/modulo"><xsl:for-each select="campo"><p><b><xsl:value-of select="@nome"/></b>: <xsl:value-of select="."/></p></xsl:for-each></xsl:template></xsl:stylesheet>', '<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"><xsl:output method="text"/><xsl:template match="/modulo"><xsl:for-each select="campo"><xsl:value-of select="@nome"/>: <xsl:value-of select="."/><xsl:text>&#10;</xsl:text></xsl:for-each></xsl:template></xsl:stylesheet>');

INSERT INTO DOCUMENTI_ALLEGATI (IDEN, IDEN_ANAG, IDEN_ESAME, DAT_DOC, DESCR, MIME_TYPE) VALUES
  (301, 301, 301, '20261201', 'Richiesta del medico curante', 'application/pdf'),
  (302, 301, NULL, '20261115', 'Esami del sangue', 'application/pdf');

INSERT INTO TAB_CODIFICHE_COMBO (IDEN, TIPO, DESCRIZIONE) VALUES (301, 'PATOLOGIA_CASI', 'NODULO POLMONARE'), (302, 'PATOLOGIA_CASI', 'STEATOSI');
INSERT INTO TAB_TAG_RILEVANZA (IDEN, WEBUSER, DESCR) VALUES (301, 'medico', 'DIDATTICA'), (302, 'medico', 'FOLLOW UP');
INSERT INTO CASI_RILEVANTI (IDEN_REF, LISTA_IDEN_PATOLOGIE, LISTA_IDEN_TAG) VALUES (301, '#301#', '#301#'), (302, '#302#', '#302#');

INSERT INTO ANAMNESI (IDEN_ANAG, ANAMNESI) VALUES (301, 'Ex fumatore, ipertensione arteriosa.'), (302, 'Colecistectomia nel 2015.');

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

-- the report tab of infoReferto (classTableDetail on VIEW_AMB_INFOREFERTO)
INSERT INTO TAB_TABLEDETAIL (NOME_VISTA, NOME_CAMPO, LINGUA, ORDINE, CSS_TABLE, COL_X_RIGA, VISUALIZZATO, CLASSE_OGGETTOHTML, DESCR_CAMPO, EDITABILE, ORIENTAMENTO) VALUES
  ('VIEW_AMB_INFOREFERTO', 'DAT_REF', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data referto', 'N', 'O'),
  ('VIEW_AMB_INFOREFERTO', 'MEDICO_REFERTANTE', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Refertante', 'N', 'O'),
  ('VIEW_AMB_INFOREFERTO', 'TESTO_REFERTO', 'IT', 3, 'classTableDetail', 2, 'S', 'raltavik.http.classTextAreaHtmlObject', 'Testo', 'N', 'O');

INSERT INTO TAB_TABLEDETAIL (NOME_VISTA, NOME_CAMPO, LINGUA, ORDINE, CSS_TABLE, COL_X_RIGA, VISUALIZZATO, CLASSE_OGGETTOHTML, DESCR_CAMPO, EDITABILE, ORIENTAMENTO) VALUES
  ('VIEW_INFO_VERSIONI', 'PROGR', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Versione', 'N', 'O'),
  ('VIEW_INFO_VERSIONI', 'DAT_REF', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data referto', 'N', 'O'),
  ('VIEW_INFO_VERSIONI', 'TESTO_REFERTO', 'IT', 3, 'classTableDetail', 2, 'S', 'raltavik.http.classTextAreaHtmlObject', 'Testo', 'N', 'O');

INSERT INTO TAB_TABLEDETAIL (NOME_VISTA, NOME_CAMPO, LINGUA, ORDINE, CSS_TABLE, COL_X_RIGA, VISUALIZZATO, CLASSE_OGGETTOHTML, DESCR_CAMPO, EDITABILE, ORIENTAMENTO) VALUES
  ('VIEW_AMB_INFOESAME', 'ESAME', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Esame', 'N', 'O'),
  ('VIEW_AMB_INFOESAME', 'DAT_ESA', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data', 'N', 'O'),
  ('VIEW_AMB_INFOESAME', 'QUESITO', 'IT', 3, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Quesito', 'N', 'O'),
  ('VIEW_AMB_INFOESAME', 'PROVENIENZA', 'IT', 4, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Provenienza', 'N', 'O');

-- the operators tab of infoReferto: booking, acceptance, execution, report
INSERT INTO TAB_TABLEDETAIL (NOME_VISTA, NOME_CAMPO, LINGUA, ORDINE, CSS_TABLE, COL_X_RIGA, VISUALIZZATO, CLASSE_OGGETTOHTML, DESCR_CAMPO, EDITABILE, ORIENTAMENTO) VALUES
  ('VIEW_OPERATORI_PRE', 'OPERATORE', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Operatore', 'N', 'O'),
  ('VIEW_OPERATORI_PRE', 'DATA_OPERAZIONE', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data', 'N', 'O'),
  ('VIEW_OPERATORI_ACC', 'OPERATORE', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Operatore', 'N', 'O'),
  ('VIEW_OPERATORI_ACC', 'DATA_OPERAZIONE', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data', 'N', 'O'),
  ('VIEW_OPERATORI_ESE', 'OPERATORE', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Operatore', 'N', 'O'),
  ('VIEW_OPERATORI_ESE', 'DATA_OPERAZIONE', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data', 'N', 'O'),
  ('VIEW_OPERATORI_REF', 'OPERATORE', 'IT', 1, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Operatore', 'N', 'O'),
  ('VIEW_OPERATORI_REF', 'DATA_OPERAZIONE', 'IT', 2, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Data', 'N', 'O'),
  ('VIEW_OPERATORI_REF', 'MEDICO_REFERTANTE', 'IT', 3, 'classTableDetail', 2, 'S', 'raltavik.http.classLabelHtmlObject', 'Refertante', 'N', 'O');

-- labels and buttons of the part's pages (valvaLio.classJsObject.getArrayLabel: ORIGINE is the name the page asks for)
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES
  ('consolle', 'IT', 'lblESAMI=Esami*lblEta=Eta''*lblREFERTANTE=Refertante*lblSEC_MEDICO=Secondo medico*lblREPARTO=Reparto*lblOkFirma=Pronto per la firma*lblQUESITO=Quesito*lblQUADRO=Quadro clinico*lbltitoloTestoReferto=Testo del referto*btSave=Registra*btSospeso=Sospeso*btPrint=Stampa*btPrintExit=Stampa e chiudi*btPreview=Anteprima*btExit=Chiudi'),
  ('worklist', 'IT', 'lbltitolo1=Worklist di refertazione'),
  ('worklist.listaPrecedentiEngine', 'IT', 'lblTitoloRicerca=Ricerca esami precedenti*lblInfoFiltroRicTip=per tipologia*lblInfoFiltroRicRem=nei casi rilevanti*lblAmbTipologie=Tipologia esame*lblDaData=Dalla data'),
  ('infoReferto_Operatori', 'IT', 'lblPaziente=Paziente*lblEsame=Esame*lblPrenotazione=Prenotazione*lblAccettazione=Accettazione*lblEsecuzione=Esecuzione*lblRefertazione=Refertazione'),
  ('topRefertiStandardEngine', 'IT', 'lbltitoloReftStd=Referti standard*lblCerca=Codice o descrizione*btOk=Importa*btFind=Cerca*btMultiFind=Cerca piu'' codici*btExit=Chiudi'),
  ('bottomRefertiStandardEngine', 'IT', 'lbltitoloTestoRefStd=Testo del referto standard');

-- the console's menu (classMenuFactory, procedura 'consolle'): previous exams, standard reports
INSERT INTO TAB_ELEM_MENUDD (IDEN, PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, CODICE_MULTILEVEL) VALUES
  (301, 'consolle', '0', 'IT', 0, 'Funzioni', '', ''),
  (302, 'consolle', '1', 'IT', 1, 'Precedenti', 'javascript:apriPrecedenti();', 'PREC'),
  (303, 'consolle', '1', 'IT', 2, 'Referti standard', 'javascript:apriRefertiStandard();', 'REFSTD');

-- first tab of each group (baseUser.initTabSelected)
INSERT INTO TAB_GRUPPO_TABULATORI (IDOGGETTO, IDTAB, ORDINE) VALUES
  ('idTabInfoReferto', 'infoRefReferto', 0),
  ('idTabPrecedenti', 'precPrecedenti', 0);

-- worklist types of the part's panels (jallaLin.classWk): attached documents, previous exams, report
-- versions, relevant cases, standard reports
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_DOC_ALLEGATI', 'IT', 'VIEW_DOC_ALLEGATI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_AMB_PRECEDENTI', 'IT', 'VIEW_AMB_PRECEDENTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_VERSIONI_REFERTI', 'IT', 'VIEW_WK_VERSIONI_REFERTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_CASI_RILEVANTI', 'IT', 'VIEW_CASI_RILEVANTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'),
  ('WK_REFSTD', 'IT', 'VIEW_REFSTD', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'VIEW_WK_AMB_REFERTAZIONE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S');

INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_DOC_ALLEGATI', 'IT', 'docall_data', 'DAT_DOC', 'Data', '30%', 'S', 1, 'S'),
  ('WK_DOC_ALLEGATI', 'IT', 'docall_descr', 'DESCR', 'Documento', '70%', 'S', 2, 'S'),
  ('WK_AMB_PRECEDENTI', 'IT', 'prec_data', 'DAT_ESA', 'Data', '20%', 'S', 1, 'S'),
  ('WK_AMB_PRECEDENTI', 'IT', 'prec_esame', 'ESAME', 'Esame', '50%', 'S', 2, 'S'),
  ('WK_AMB_PRECEDENTI', 'IT', 'prec_reparto', 'REPARTO', 'Reparto', '15%', 'S', 3, 'S'),
  ('WK_AMB_PRECEDENTI', 'IT', 'prec_refertato', 'REFERTATO', 'Refertato', '15%', 'S', 4, 'S'),
  ('WK_VERSIONI_REFERTI', 'IT', 'versref_progr', 'PROGR', 'Versione', '20%', 'S', 1, 'S'),
  ('WK_VERSIONI_REFERTI', 'IT', 'versref_data', 'DAT_REF', 'Data', '30%', 'S', 2, 'S'),
  ('WK_VERSIONI_REFERTI', 'IT', 'versref_medico', 'MEDICO', 'Medico', '50%', 'S', 3, 'S'),
  ('WK_CASI_RILEVANTI', 'IT', 'casi_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_CASI_RILEVANTI', 'IT', 'casi_esame', 'ESAME', 'Esame', '40%', 'S', 2, 'S'),
  ('WK_CASI_RILEVANTI', 'IT', 'casi_data', 'DAT_REF', 'Data referto', '20%', 'S', 3, 'S'),
  ('WK_REFSTD', 'IT', 'refstd_codice', 'CODICE', 'Codice', '30%', 'S', 1, 'S'),
  ('WK_REFSTD', 'IT', 'refstd_descr', 'DESCR', 'Descrizione', '70%', 'S', 2, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_data', 'DATA_ESAME', 'Data', '15%', 'S', 1, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_ora', 'ORA', 'Ora', '10%', 'S', 2, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 3, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_esame', 'ESAME', 'Esame', '25%', 'S', 4, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_reparto', 'REPARTO', 'Reparto', '10%', 'S', 5, 'S'),
  ('WK_AMB_REFERTAZIONE', 'IT', 'wkref_refertato', 'REFERTATO', 'Refertato', '10%', 'S', 6, 'S');

-- the ids of each row of the reporting worklist, for its forms (frmReferta, frmTabulator ...)
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_AMB_REFERTAZIONE', 'IDEN', 'array_iden_esame', 'S'),
  ('WK_AMB_REFERTAZIONE', 'IDEN_ANAG', 'array_iden_anag', 'S'),
  ('WK_AMB_REFERTAZIONE', 'IDEN_REF', 'array_iden_ref', 'S');
