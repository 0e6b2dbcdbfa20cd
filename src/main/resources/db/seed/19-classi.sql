-- Classes that the code loads by name from its configuration (issue 19, item 2): the rows that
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
