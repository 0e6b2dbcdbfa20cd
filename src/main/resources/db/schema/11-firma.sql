-- Part 11, digital signature: the signature settings of each cost centre (CONFIG_FIRMA, read by
-- SrvDAO, ServletfirmaSanter and ServletfirmaSISS through the web user, and by the DWR dwrDAO as
-- imagoweb.config_firma), the DAO data of the report (obscuring, authorisation, notes), the last
-- signed version of a report, the signing doctor's tax code, and the functions GetNCopie and
-- IS_FUORI_REGIONE_ID_REF (oraclestandin.procedure.ProcedureFirma).

SET SCHEMA IMAGOWEB;

CREATE TABLE IF NOT EXISTS CONFIG_FIRMA (
  CDC VARCHAR2(30),
  FIRMA_SISS VARCHAR2(1),
  METODO_XML VARCHAR2(100),
  NOME_REPORT VARCHAR2(100),
  NUMERO_COPIE VARCHAR2(5),
  URL_DAO VARCHAR2(400)
);

SET SCHEMA RADSQL;

ALTER TABLE REFERTI ADD COLUMN IF NOT EXISTS OSCURAMENTO VARCHAR2(10);
ALTER TABLE REFERTI ADD COLUMN IF NOT EXISTS AUTORIZZAZIONE VARCHAR2(10);
ALTER TABLE REFERTI ADD COLUMN IF NOT EXISTS NOTE_REPE VARCHAR2(4000);

-- the newest signed version of a report; TIPO_REFERTO is the signature kind (F signed, M modified)
CREATE OR REPLACE VIEW VIEW_MAX_VERSIONE_FIRMATA AS
  SELECT V.IDEN_REF, V.PROGR, CASE WHEN V.PROGR > 1 THEN 'M' ELSE 'F' END TIPO_REFERTO
    FROM VERSIONI_REFERTI V
   WHERE V.DELETED = 'N' AND V.PDF_FIRMATO_CREATO = 'S'
     AND V.PROGR = (SELECT MAX(W.PROGR) FROM VERSIONI_REFERTI W
                     WHERE W.IDEN_REF = V.IDEN_REF AND W.DELETED = 'N' AND W.PDF_FIRMATO_CREATO = 'S');

-- the tax code of the signing doctor, for the SISS signature
CREATE OR REPLACE VIEW VIEW_SISS_UTENTE_LOGGATO AS
  SELECT P.IDEN IDEN_PER, P.COD_FISC CODICE_FISCALE FROM TAB_PER P;

CREATE ALIAS IF NOT EXISTS GETNCOPIE FOR 'oraclestandin.procedure.ProcedureFirma.getNCopie';
CREATE ALIAS IF NOT EXISTS IS_FUORI_REGIONE_ID_REF FOR 'oraclestandin.procedure.ProcedureFirma.isFuoriRegioneIdRef';

-- the hash and the style sheet of the signed text of a version
ALTER TABLE VERSIONI_REFERTI ADD COLUMN IF NOT EXISTS HASH VARCHAR2(200);
ALTER TABLE VERSIONI_REFERTI ADD COLUMN IF NOT EXISTS XSLT VARCHAR2(4000);

CREATE ALIAS IF NOT EXISTS AMB_NUOVAVERSIONEREFERTOHTML FOR 'oraclestandin.procedure.ProcedureFirma.ambNuovaVersioneRefertoHtml';
CREATE ALIAS IF NOT EXISTS SP_NUOVAVERSIONEREFERTO FOR 'oraclestandin.procedure.ProcedureFirma.spNuovaVersioneReferto';

-- the reports still to sign of the multiple signature worklist (fenvadex, worklist type WK_FENVADEX)
CREATE OR REPLACE VIEW VIEW_FIRMA_MULTIPLA AS
  SELECT R.IDEN IDEN_REF, E.IDEN_MEDR, R.UTE_REF, R.UTE_MOD_REF, R.UTE_OK_FIRMA, 'F' TIPO_REFERTO, R.REPARTO,
         A.COGN || ' ' || A.NOME PAZIENTE, T.DESCR ESAME, R.DAT_REF
    FROM REFERTI R JOIN ESAMI E ON E.IDEN_REF = R.IDEN JOIN ANAG A ON A.IDEN = E.IDEN_ANAG
    JOIN TAB_ESA T ON T.IDEN = E.IDEN_ESA
   WHERE R.FIRMATO = 'N' AND NVL(R.DELETED, 'N') = 'N';

-- the exams shown by the multiple signature page (Update_Firmato.GetInfoEsami)
CREATE VIEW IF NOT EXISTS VIEW_WORKLIST AS
  SELECT E.IDEN, E.IDEN_REF, E.REPARTO, E.DAT_ESA, S.DESCR DESCR_SALA, A.COGN || ' ' || A.NOME PAZIENTE,
         T.DESCR ESA_DESCR, E.STATO, E.ORA_ESA ORA_PRE
    FROM ESAMI E JOIN ANAG A ON A.IDEN = E.IDEN_ANAG JOIN TAB_ESA T ON T.IDEN = E.IDEN_ESA
    LEFT JOIN TAB_SAL S ON S.IDEN = E.IDEN_SAL;

CREATE ALIAS IF NOT EXISTS RIMUOVIVERSIONEREFERTO FOR 'oraclestandin.procedure.ProcedureFirma.rimuoviVersioneReferto';

-- the DAO of the report for SISS: its data as XML, and the hash and style sheet the service returns
ALTER TABLE REFERTI ADD COLUMN IF NOT EXISTS HASH_REFERTO VARCHAR2(200);
ALTER TABLE REFERTI ADD COLUMN IF NOT EXISTS XSLT VARCHAR2(100);
CREATE ALIAS IF NOT EXISTS SISS_SP_GENERAXML FOR 'oraclestandin.procedure.ProcedureFirma.sissSpGeneraXml';

-- the new version of a report from its current text, the signed document of a version, the exchanges with SISS
CREATE ALIAS IF NOT EXISTS SP_NUOVAVERSREFMULTIPLA FOR 'oraclestandin.procedure.ProcedureFirma.spNuovaVersRefMultipla';
CREATE ALIAS IF NOT EXISTS AGGIUNGIVERSIONEREFERTO FOR 'oraclestandin.procedure.ProcedureFirma.aggiungiVersioneReferto';
CREATE ALIAS IF NOT EXISTS UPD_REF_FIRMATOV2 FOR 'oraclestandin.procedure.ProcedureFirma.updRefFirmatoV2';
CREATE ALIAS IF NOT EXISTS UPD_REF_FIRMATO_DAO FOR 'oraclestandin.procedure.ProcedureFirma.updRefFirmatoDao';
CREATE ALIAS IF NOT EXISTS ELABORAXMLSANTER FOR 'oraclestandin.procedure.ProcedureFirma.elaboraXmlSanter';
CREATE SEQUENCE IF NOT EXISTS SEQ_SISS_LOG START WITH 1;
CREATE TABLE IF NOT EXISTS SISS_LOG (IDEN NUMBER(10) PRIMARY KEY, IDEN_REF VARCHAR2(4000), API VARCHAR2(200), MESSAGGIO VARCHAR2(4000),
  RICHIESTA CLOB, RISPOSTA CLOB, DATA_ORA DATE DEFAULT SYSDATE);
CREATE ALIAS IF NOT EXISTS SP_SISS_LOG FOR 'oraclestandin.procedure.ProcedureFirma.spSissLog';
