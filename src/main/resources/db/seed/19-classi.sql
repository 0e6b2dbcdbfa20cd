-- Classes that the code loads by name from its configuration: the rows that
-- name them, on worklists that the parts' jobs already show.

SET SCHEMA IMAGOWEB;

-- jallaLin.classWk loads TAB_CAMPI_WK.PROCESSCLASS (IprocessDataTable) for each cell of the column:
-- the birth dates (yyyyMMdd) of the generic patient search and of the reconciliation are shown
-- as dd/MM/yyyy by processClass.classElaboraData.
UPDATE TAB_CAMPI_WK SET PROCESSCLASS = 'processClass.classElaboraData'
 WHERE TIPO_WK IN ('WK_RICERCA_PAZIENTI', 'WK_RICONCILIA_PAZIENTI') AND NOMECAMPO = 'DATA' AND PROCESSCLASS IS NULL;

-- jallaLin.classWk loads each class of TIPO_WK.CLASSE_COLONNE_AGGIUNTIVE (IprocessClassColAdded,
-- '*'-separated) where the job calls autoAddColumn: the previous exams of the console
-- (listaPrecedentiEngine_Precedenti) get the row index column "#"
-- (jallaLin.processClassColAdded.classIndice, cells by prisaNor.classProcessIndice).
UPDATE TIPO_WK SET CLASSE_COLONNE_AGGIUNTIVE = 'jallaLin.processClassColAdded.classIndice'
 WHERE TIPO_WK = 'WK_AMB_PRECEDENTI' AND CLASSE_COLONNE_AGGIUNTIVE IS NULL;

-- src.Sel_Stampa.elabStampaEngine loads CONFIGURA_STAMPE.PROCESSCLASS (IElaborazioneStampa) for the
-- function of the print (stampaFunzioneStampa) and the cost centre (stampaReparto). The page
-- scripts that set stampaFunzioneStampa are not in the sources: each function is named after its
-- class; RICEVUTA_PRENO_STD and ETIPAZIENTE_STD are the names the classes themselves look up
-- (Elaborazione_prenotazione, _Ric_preno take the receipt's layout from RICEVUTA_PRENO_STD,
-- Elaborazione_etichette hands over to Elaborazione_etipaziente, which takes ETIPAZIENTE_STD).
-- Layouts: src/main/webapp/Pdf/Report/RAD/<NOME_REPORT>.
INSERT INTO CONFIGURA_STAMPE (FUNZIONE_CHIAMANTE, CDC, NOME_REPORT, NUM_COPIE, FLAG_STD, PROCESSCLASS)
SELECT v.F, v.C, v.N, '1', 'S', v.P FROM (VALUES
  ('PRENOTAZIONE', 'RAD', 'RICEVUTA_PRENO.RPT', 'src.Sel_Stampa.Elaborazione_prenotazione'),
  ('RICEVUTA_PRENO_STD', 'RAD', 'RICEVUTA_PRENO.RPT', 'src.Sel_Stampa.Elaborazione_Ric_preno'),
  ('RIEPILOGO_GIORN', 'RAD', 'RIEPILOGO_GIORN.RPT', 'src.Sel_Stampa.Elaborazione_Riepilogo_Giorn'),
  ('ETICHETTE', 'RAD', 'ETICHETTE.RPT', 'src.Sel_Stampa.Elaborazione_etichette'),
  ('ETIPAZIENTE_STD', 'RAD', 'ETIPAZIENTE.RPT', 'src.Sel_Stampa.Elaborazione_etipaziente'),
  ('MULTIETI', 'RAD', 'ETICHETTE.RPT', 'src.Sel_Stampa.Elaborazione_MultiEti'),
  ('RICEVUTA', 'RAD', 'RICEVUTA.RPT', 'src.Sel_Stampa.Elaborazione_Ricevuta'),
  ('TICKET', 'RAD', 'TICKET.RPT', 'src.Sel_Stampa.Elaborazione_ticket'),
  ('ESEC', 'RAD', 'ESEC.RPT', 'src.Sel_Stampa.Elaborazione_esec'),
  ('AUTORIZZAZIONE', 'RAD', 'AUTORIZZAZIONE.RPT', 'src.Sel_Stampa.Elaborazione_autorizzazione'),
  ('SCHEDA_ANAG', 'RAD', 'SCHEDA_ANAG.RPT', 'src.Sel_Stampa.Elaborazione_scheda_anag'),
  ('SCHEDA_ESAME', 'RAD', 'SCHEDA_ESAME.RPT', 'src.Sel_Stampa.Elaborazione_scheda_esame'),
  ('RICHIESTA', 'RAD', 'RICHIESTA.RPT', 'src.Sel_Stampa.Elaborazione_Richiesta'),
  ('TAB_ESA', 'RAD', 'TAB_ESA.RPT', 'src.Sel_Stampa.Elaborazione_Tab_Esa'),
  ('TAB_PER', 'RAD', 'TAB_PER.RPT', 'src.Sel_Stampa.Elaborazione_Tab_Per'),
  ('TAB_PRO', 'RAD', 'TAB_PRO.RPT', 'src.Sel_Stampa.Elaborazione_Tab_Pro'),
  ('TARE_ESA', 'RAD', 'TARE_ESA.RPT', 'src.Sel_Stampa.Elaborazione_Tare_Esa')
) AS v(F, C, N, P)
WHERE NOT EXISTS (SELECT 1 FROM CONFIGURA_STAMPE s WHERE s.FUNZIONE_CHIAMANTE = v.F AND s.CDC = v.C);

-- the registry prints (Elaborazione_Tab_Esa, _Tab_Per, _Tab_Pro, _Tare_Esa) select the rows whose
-- CDC holds 'X' at the position of the cost centre (CENTRI_DI_COSTO.ORDINE, RAD = 1)
SET SCHEMA RADSQL;

MERGE INTO TAB_ESA (IDEN, DESCR, COD_ESA, COD_DEC, CDC, METODICA, ATTIVO) KEY (IDEN) VALUES
  (19001, 'RX TORACE 2P', 'RXT2', 'RXT2', 'X', 'R', 'S'), (19002, 'TC ENCEFALO', 'TCE', 'TCE', 'XX', 'C', 'S');
MERGE INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, CDC, ATTIVO) KEY (IDEN) VALUES
  (19001, 'BIANCHI LUCA', 'R', 'BL19001', 'M', 'X', 'S'), (19002, 'VERDI ANNA', 'T', 'VA19002', 'T', 'XX', 'S');

-- infoRefertoEngine loads TAB_TABULATORI.TABULATORCLASS for the tab asked (idTabulator): the tab of the other
-- records of the same patient (src.anagDupli.infoReferto_anagDupl, worklist WK_ANAG_DUPLI on VIEW_ANAG_DUPLI,
-- db/schema/19-classi.sql).
SET SCHEMA IMAGOWEB;

INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR)
  SELECT 'WK_ANAG_DUPLI', 'IT', 'VIEW_ANAG_DUPLI', 'classDataTable', 'TAB_CAMPI_WK', 'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '20', 'S'
    FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TIPO_WK WHERE TIPO_WK = 'WK_ANAG_DUPLI');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, MOSTRA_IN_AMBULATORIO, PROCESSCLASS)
  SELECT V.T, 'IT', V.K, V.N, V.L, V.W, 'S', V.O, 'S', V.P FROM (VALUES
      ('WK_ANAG_DUPLI', 'dupl_cogn', 'COGN', 'Cognome', '35%', 1, CAST(NULL AS VARCHAR2(200))),
      ('WK_ANAG_DUPLI', 'dupl_nome', 'NOME', 'Nome', '35%', 2, NULL),
      ('WK_ANAG_DUPLI', 'dupl_data', 'DATANASC', 'Data di nascita', '30%', 3, 'processClass.classElaboraData')) V(T, K, N, L, W, O, P)
   WHERE NOT EXISTS (SELECT 1 FROM TAB_CAMPI_WK WHERE TIPO_WK = 'WK_ANAG_DUPLI');
INSERT INTO TAB_TABULATORI (IDOGGETTO, IDTAB, LINGUA, DESCRIZIONE, TABULATORCLASS, PROCESSCLASS, LINK, ORDINE)
  SELECT 'idTabInfoReferto', 'infoRefAnagDupl', 'IT', 'Anagrafiche duplicate', 'src.anagDupli.infoReferto_anagDupl', '',
         'javascript:loadTab(''infoRefAnagDupl'');', 7
    FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TAB_TABULATORI WHERE IDOGGETTO = 'idTabInfoReferto' AND IDTAB = 'infoRefAnagDupl');

-- the exam column of the relevant cases (WK_CASI_RILEVANTI, listaPrecedentiEngine_CasiRilevanti) shows every
-- exam of the case's report (IDEN_REF): processClass.classElaboraDescrEsami
UPDATE TAB_CAMPI_WK SET PROCESSCLASS = 'processClass.classElaboraDescrEsami'
 WHERE TIPO_WK = 'WK_CASI_RILEVANTI' AND NOMECAMPO = 'ESAME' AND PROCESSCLASS IS NULL;
