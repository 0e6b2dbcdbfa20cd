-- Classes that the code loads by name from its configuration: what their jobs read.

SET SCHEMA RADSQL;

-- the duplicate records tab of infoReferto (src.anagDupli.infoReferto_anagDupl, worklist WK_ANAG_DUPLI):
-- its filter IDEN in (select column_value from table(split(duplicateanag_fromiden('<iden>'))))
CREATE ALIAS IF NOT EXISTS SPLIT FOR 'oraclestandin.procedure.ProcedureClassi.split';
CREATE ALIAS IF NOT EXISTS DUPLICATEANAG_FROMIDEN FOR 'oraclestandin.procedure.ProcedureClassi.duplicateanagFromiden';
CREATE OR REPLACE VIEW VIEW_ANAG_DUPLI AS
  SELECT A.IDEN, A.COGN, A.NOME, A.DATA DATANASC, A.COD_FISC FROM ANAG A WHERE NVL(A.DELETED, 'N') = 'N';
