-- Report search, versions, deletion, work lists, generic search (part 3): the worklist types of
-- the part and their columns, two generic searches (patients, medical diary), the pathology table
-- window, the user's filters, two diary notes, three secretary deliveries, a second version of
-- report 301, two reports to delete, the menu entries that reach the part's pages.

SET SCHEMA IMAGOWEB;

INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_ACCETTAZIONE_MULTIPLA', 'IT', 'VIEW_WK_ESAMI_PAZIENTE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_ZENLATIX', 'IT', 'VIEW_WK_ESAMI_PAZIENTE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_RICERCA_PAZIENTI', 'IT', 'VIEW_WORKLIST_ANAG', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_DIARIO_MEDICO', 'IT', 'VIEW_DIARIO_MEDICO', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_RICERCA_TESTO_REFERTO', 'IT', 'VIEW_RICERCA_TESTO_REFERTO', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_VERSIONI_REFERTO_PRECEDENTI', 'IT', 'VIEW_VERSIONI_REFERTO_PREC', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('T_PATOLOGIE', 'IT', 'TAB_PATOLOGIE', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_STORICO_SEGR_CONS', 'IT', 'VIEW_STORICO_SEGR_CONS', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_STORICO_SEGR_VIS', 'IT', 'VIEW_STORICO_SEGR_VIS', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S'),
  ('WK_STORICO_SEGR_ARCH', 'IT', 'VIEW_STORICO_SEGR_ARCH', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'S', 'N', '500', '20', 'S');

INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO) VALUES
  ('WK_ACCETTAZIONE_MULTIPLA', 'IT', 'accmul_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 1, 'S'),
  ('WK_ACCETTAZIONE_MULTIPLA', 'IT', 'accmul_esame', 'ESAME', 'Esame', '30%', 'S', 2, 'S'),
  ('WK_ACCETTAZIONE_MULTIPLA', 'IT', 'accmul_sala', 'SALA', 'Sala', '20%', 'S', 3, 'S'),
  ('WK_ACCETTAZIONE_MULTIPLA', 'IT', 'accmul_data', 'DAT_ESA', 'Data', '20%', 'S', 4, 'S'),
  ('WK_ZENLATIX', 'IT', 'zen_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_ZENLATIX', 'IT', 'zen_esame', 'ESAME', 'Esame', '40%', 'S', 2, 'S'),
  ('WK_ZENLATIX', 'IT', 'zen_data', 'DAT_ESA', 'Data', '20%', 'S', 3, 'S'),
  ('WK_RICERCA_PAZIENTI', 'IT', 'ricpaz_cogn', 'COGN', 'Cognome', '35%', 'S', 1, 'S'),
  ('WK_RICERCA_PAZIENTI', 'IT', 'ricpaz_nome', 'NOME', 'Nome', '35%', 'S', 2, 'S'),
  ('WK_RICERCA_PAZIENTI', 'IT', 'ricpaz_data', 'DATA', 'Data di nascita', '30%', 'S', 3, 'S'),
  ('WK_DIARIO_MEDICO', 'IT', 'diario_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 1, 'S'),
  ('WK_DIARIO_MEDICO', 'IT', 'diario_progr', 'PROGRESSIVO', 'Progr.', '10%', 'S', 2, 'S'),
  ('WK_DIARIO_MEDICO', 'IT', 'diario_testo', 'TESTO', 'Testo', '60%', 'S', 3, 'S'),
  ('WK_RICERCA_TESTO_REFERTO', 'IT', 'rictesto_paziente', 'PAZIENTE', 'Paziente', '30%', 'S', 1, 'S'),
  ('WK_RICERCA_TESTO_REFERTO', 'IT', 'rictesto_esame', 'ESAME', 'Esame', '30%', 'S', 2, 'S'),
  ('WK_RICERCA_TESTO_REFERTO', 'IT', 'rictesto_data', 'DAT_REF', 'Data referto', '20%', 'S', 3, 'S'),
  ('WK_RICERCA_TESTO_REFERTO', 'IT', 'rictesto_medico', 'MEDICO', 'Medico', '20%', 'S', 4, 'S'),
  ('WK_VERSIONI_REFERTO_PRECEDENTI', 'IT', 'versprec_progr', 'PROGR', 'Versione', '20%', 'S', 1, 'S'),
  ('WK_VERSIONI_REFERTO_PRECEDENTI', 'IT', 'versprec_data', 'DAT_REF', 'Data', '30%', 'S', 2, 'S'),
  ('WK_VERSIONI_REFERTO_PRECEDENTI', 'IT', 'versprec_ora', 'ORA_REF', 'Ora', '20%', 'S', 3, 'S'),
  ('WK_VERSIONI_REFERTO_PRECEDENTI', 'IT', 'versprec_medico', 'MEDICO', 'Medico', '30%', 'S', 4, 'S'),
  ('T_PATOLOGIE', 'IT', 'tpat_cod', 'COD_PATOLOGIA', 'Codice', '30%', 'S', 1, 'S'),
  ('T_PATOLOGIE', 'IT', 'tpat_descr', 'DESCR', 'Descrizione', '60%', 'S', 2, 'S'),
  ('T_PATOLOGIE', 'IT', 'tpat_attivo', 'ATTIVO', 'Attivo', '10%', 'S', 3, 'S'),
  ('WK_STORICO_SEGR_CONS', 'IT', 'segr_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_STORICO_SEGR_CONS', 'IT', 'segr_data', 'DATA_CONSEGNA', 'Data consegna', '20%', 'S', 2, 'S'),
  ('WK_STORICO_SEGR_CONS', 'IT', 'segr_a', 'CONSEGNATO_A', 'Consegnato a', '30%', 'S', 3, 'S'),
  ('WK_STORICO_SEGR_CONS', 'IT', 'restituzione', 'RESTITUZIONE', 'Restituito', '10%', 'S', 4, 'S'),
  ('WK_STORICO_SEGR_VIS', 'IT', 'segr_vis_paziente', 'PAZIENTE', 'Paziente', '40%', 'S', 1, 'S'),
  ('WK_STORICO_SEGR_VIS', 'IT', 'segr_vis_data', 'DATA_CONSEGNA', 'Data consegna', '20%', 'S', 2, 'S'),
  ('WK_STORICO_SEGR_VIS', 'IT', 'segr_vis_ricevente', 'RICEVENTE', 'Ricevente', '30%', 'S', 3, 'S'),
  ('WK_STORICO_SEGR_VIS', 'IT', 'restituzione', 'RESTITUZIONE', 'Restituito', '10%', 'S', 4, 'S'),
  ('WK_STORICO_SEGR_ARCH', 'IT', 'segr_arch_paziente', 'PAZIENTE', 'Paziente', '50%', 'S', 1, 'S'),
  ('WK_STORICO_SEGR_ARCH', 'IT', 'segr_arch_data', 'DATA_CONSEGNA', 'Data archiviazione', '30%', 'S', 2, 'S'),
  ('WK_STORICO_SEGR_ARCH', 'IT', 'segr_arch_stato', 'STATO', 'Stato', '20%', 'S', 3, 'S');

-- the legend of the exam states of the worklists
INSERT INTO TAB_LEGENDA_STATO (DESCR, LINK, ATTIVO, LINGUA, ORDINE) VALUES
  ('<div>A = accettato</div>', NULL, 'S', 'IT', 1),
  ('<div>R = refertato</div>', NULL, 'S', 'IT', 2);

-- the exams of the reports found by the text search (listaPrecedentiEngine_RicercaTestoReferto reads the
-- type WK_AMB_PRECEDENTI): only when no other part has configured it
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR)
  SELECT 'WK_AMB_PRECEDENTI', 'IT', 'VIEW_RICTESTO_PRECEDENTI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'
    FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TIPO_WK WHERE TIPO_WK = 'WK_AMB_PRECEDENTI');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO)
  SELECT T, 'IT', K, N, L, W, 'S', O, 'S' FROM (VALUES
      ('WK_AMB_PRECEDENTI', 'prec_data', 'DATAESAME', 'Data', '20%', 1),
      ('WK_AMB_PRECEDENTI', 'prec_esame', 'ESAME', 'Esame', '40%', 2),
      ('WK_AMB_PRECEDENTI', 'prec_paziente', 'PAZIENTE', 'Paziente', '40%', 3)) V(T, K, N, L, W, O)
   WHERE NOT EXISTS (SELECT 1 FROM TAB_CAMPI_WK WHERE TIPO_WK = 'WK_AMB_PRECEDENTI');

-- the arrays of the generic search worklists (CRicercaGenericaWorklist)
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY, ATTIVO) VALUES
  ('WK_RICERCA_PAZIENTI', 'IDEN', 'array_iden_anag', 'S'),
  ('WK_DIARIO_MEDICO', 'IDEN', 'array_iden_diario', 'S'),
  ('WK_DIARIO_MEDICO', 'IDEN_ANAG', 'array_iden_anag', 'S');

INSERT INTO QUALEZO (MODULO, NOME_RICERCA, CAMPI_LABEL, CAMPI_NOME, PULSANTI_LABEL, PULSANTI_FUNZIONIJS, ATTIVO) VALUES
  ('PAZIENTI', 'Ricerca pazienti', 'lcognome@lnome@ldata', 'COGN@NOME@DATA', 'cerca@pulisci', 'cerca();@pulisci();', 'S'),
  ('DIARIO_MEDICO', 'Diario medico', 'lpaziente@ltesto', 'PAZIENTE@TESTO', 'cerca@nuovo', 'cerca();@nuovoDiario();', 'S');

INSERT INTO TAB_WIN_TEST (PROCEDURA, OGGETTO, TITOLO, TESTATA, CL_WHERE, FLAG_ATTIVI) VALUES
  ('T_PATOLOGIE', 'MANU_TAB', 'Descrizione', 'Tabella patologie', NULL, 'S');
INSERT INTO TAB_WIN_DETT (IDEN, PROCEDURA, ORDINE_CL, ORDINE_DES, PAGINA_EDIT) VALUES
  (3001, 'T_PATOLOGIE', 'DESCR', 'Descrizione', 'SL_TabPatologie*winPatologie'),
  (3002, 'T_PATOLOGIE', 'COD_PATOLOGIA', 'Codice', 'SL_TabPatologie*winPatologie');

-- the part's pages in the home page menu, under Ricerca and Liste di lavoro
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (3001, 'menuVerticale', 'RICPAZ', 'RICERCA', 3, 'Ricerca pazienti', 'V', 'document.getElementById(''iframe_main'').src=''SL_RicercaGenericaFrameset?rf1=110&rf2=*&rf3=0&modulo=PAZIENTI'';'),
  (3002, 'menuVerticale', 'DIARIO', 'RICERCA', 4, 'Diario medico', 'V', 'document.getElementById(''iframe_main'').src=''SL_RicercaGenericaFrameset?rf1=110&rf2=*&rf3=0&modulo=DIARIO_MEDICO'';'),
  (3003, 'menuVerticale', 'ZENLATIX', 'LISTE', 2, 'Esami del paziente', 'V', 'document.getElementById(''iframe_main'').src=''SL_Zenlatix_Worklist'';'),
  (3004, 'menuVerticale', 'SEGRCONS', 'LISTE', 3, 'Consegne referti', 'V', 'document.getElementById(''iframe_main'').src=''SL_WorklistSegreteria?operazione_segreteria=C&iden_segreteria=3001,3002'';'),
  (3005, 'menuVerticale', 'TABPAT', 'RICERCA', 5, 'Tabella patologie', 'V', 'document.getElementById(''iframe_main'').src=''SL_Manu_Tab_Frameset?procedura=T_PATOLOGIE&frame_rows=120,*'';'),
  (3006, 'menuVerticale', 'VERSREF', 'RICERCA', 6, 'Versioni del referto', 'V', 'document.getElementById(''iframe_main'').src=''SL_VersioniPrecedentiFrameset?iden_ref=301&sorgente=MENU&iden_anag=301'';'),
  (3007, 'menuVerticale', 'LISTELAV', 'LISTE', 1, 'Liste stampate', 'V', 'document.getElementById(''iframe_main'').src=''ServletLLFiltri'';');
-- the text search needs its worklist type and context menu
UPDATE CONFIGURA_MENU SET LINK = 'document.getElementById(''iframe_main'').src=''SL_RicercaTestoRefertoFrameset?htipo_wk=WK_RICERCA_TESTO_REFERTO&hcontext_menu=RicTestoRef'';'
  WHERE FUNZIONE = 'RICTESTO';

SET SCHEMA RADSQL;

-- the rooms of the worklist's exams (02-worklist) belong to the wards of the user, so the work
-- lists offer them
UPDATE TAB_SAL SET REPARTO = 'RAD', ATTIVO = 'S' WHERE IDEN = 301 AND REPARTO IS NULL;
UPDATE TAB_SAL SET REPARTO = 'ECO', ATTIVO = 'S' WHERE IDEN = 302 AND REPARTO IS NULL;

-- the methods of the worklist filter window
INSERT INTO TAB_TESA (MET_APP_ORG, COD_ESA2, DESCR1, DESCR_PULSANTE, TIPO, DELETED) VALUES
  ('C', 'TC', 'TOMOGRAFIA COMPUTERIZZATA', 'TC', 'M', 'N'),
  ('U', 'US', 'ECOGRAFIA', 'ECO', 'M', 'N');

-- filters of the user: 2 = wards (as an SQL list), 3 provenance, 5 doctor, 6 / 7 dates, 0 urgency, 14 state
INSERT INTO FILTRI (USER_NAME, TIPO, LASTVALUECHAR) VALUES
  ('medico', 0, ''), ('medico', 2, '''RAD'',''ECO'''), ('medico', 3, ''), ('medico', 5, ''),
  ('medico', 6, ''), ('medico', 7, ''), ('medico', 14, '');

INSERT INTO DIARIO_MEDICO (IDEN, IDEN_ANAG, PROGRESSIVO, TESTO, UTE_INS, DATA_ORA_INSERIMENTO, DELETED) VALUES
  (3001, 301, 1, 'Paziente vigile, collaborante.', 'medico', '01/12/2026 09:10', 'N'),
  (3002, 302, 1, 'Controllo a un mese.', 'medico', '05/12/2026 10:20', 'N');

INSERT INTO SEGR_CONSEGNA_PAZ (IDEN, IDEN_ANAG, DATA_CONSEGNA, CONSEGNATO_A, RESTITUZIONE, STATO) VALUES
  (3001, 301, '20261202', 'GALLI MARCO', 0, 'C'),
  (3002, 302, '20261206', 'MARINI ELENA', 1, 'C'),
  (3003, 4003, '20261207', 'BIANCHI GIORGIO', 0, 'C');
INSERT INTO SEGR_CONS_PAZ_ESAMI (IDEN_SEGR, IDEN_ESAME) VALUES (3001, 301), (3002, 303), (3003, 14002);

-- a second version of report 301
INSERT INTO VERSIONI_REFERTI (IDEN_VR, IDEN_REF, PROGR, IDEN_MEDR, IDEN_OPE, DAT_REF, ORA_REF, TESTO_REFERTO, DELETED) VALUES
  (3001, 301, 2, 1, 1, '20261202', '12:00', 'Non lesioni focali polmonari. Lieve ispessimento pleurico.', 'N');

-- two reports that the deletion job can delete, each on its own exam (STATO and the flags as
-- lorvavik.geTabEsami.schedaEsame.dati.gestioneStatoEsame reads them: R at position 9 = reported)
INSERT INTO REFERTI (IDEN, IDEN_MED, IDEN_OPE, DAT_REF, ORA_REF, FIRMATO, UTE_REF, DELETED, REPARTO) VALUES
  (3001, 1, 1, '20261212', '09:00', 'N', 'medico', 'N', 'RAD'),
  (3002, 1, 1, '20261213', '09:30', 'N', 'medico', 'N', 'RAD');
INSERT INTO REFTXT (IDEN_REF, TESTO) VALUES (3001, 'Frattura composta del radio.'), (3002, 'Esame nei limiti.');
INSERT INTO ESAMI (IDEN, IDEN_ANAG, DAT_ESA, ORA_ESA, IDEN_PRO, IDEN_ESA, IDEN_SAL, IDEN_REF, REPARTO, STATO, PRENOTATO, ACCETTATO, ESEGUITO, REFERTATO, DELETED) VALUES
  (3001, 301, '20261212', '08:30', 301, 301, 301, 3001, 'RAD', 'PAE      R   ', '1', '1', '1', '1', 'N'),
  (3002, 302, '20261213', '09:00', 301, 301, 301, 3002, 'RAD', 'PAE      R   ', '1', '1', '1', '1', 'N');
