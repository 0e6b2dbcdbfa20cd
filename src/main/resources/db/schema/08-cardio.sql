-- Part 8, cardiology: the cards' choices (CARDIOMN.DATI_CONFIG), the pages of the card sequence that
-- gesCardioGenerate loads by class name (CARDIOMN.VIEW_PAGINA_SETUP), the report generator's commands
-- (CARDIOMN.GENERATORE_REFERTO), the cards' data by key and the UTILITY_XML procedures
-- (stubs/java/oraclestandin/procedure/ProcedureCardio.java).

CREATE SCHEMA IF NOT EXISTS CARDIOMN;

-- choices of the cards: TIPO_CONFIG is the list (PROTOCOLLO, SINTOMI, SPECT_SEGMENTI, ANALYSIS_SPECT, ...)
CREATE TABLE IF NOT EXISTS CARDIOMN.DATI_CONFIG (
  IDEN NUMBER(10) PRIMARY KEY,
  CODICE VARCHAR2(30),
  DESCR VARCHAR2(200),
  TIPO_CONFIG VARCHAR2(50),
  TIPO VARCHAR2(30),
  ATTIVO VARCHAR2(1) DEFAULT 'S'
);

-- the pages of a sequence in their order: class and method that draw each
CREATE TABLE IF NOT EXISTS CARDIOMN.VIEW_PAGINA_SETUP (
  SEQUENZA VARCHAR2(50),
  ORDINE NUMBER(10),
  CLASS_GESTIONE VARCHAR2(200),
  CLASS_METHOD VARCHAR2(50)
);

-- the commands that the report page runs one by one (cardioDWR.readGeneratoreNextOperazione)
CREATE TABLE IF NOT EXISTS CARDIOMN.GENERATORE_REFERTO (
  UTENTE VARCHAR2(50),
  SEQUENZA NUMBER(10),
  COMMANDO_JS VARCHAR2(4000),
  STOP VARCHAR2(1) DEFAULT 'N'
);

-- a cardiology card (its key) and the values of its sections, by field name
CREATE TABLE IF NOT EXISTS CARDIOMN.SCHEDA (
  CHIAVE VARCHAR2(50) PRIMARY KEY,
  DATA_INS DATE DEFAULT SYSDATE
);
CREATE TABLE IF NOT EXISTS CARDIOMN.SCHEDA_DATI (
  CHIAVE VARCHAR2(50),
  SEZIONE VARCHAR2(50),
  NOME VARCHAR2(100),
  VALORE VARCHAR2(4000)
);

CREATE SCHEMA IF NOT EXISTS UTILITY_XML;
CREATE ALIAS IF NOT EXISTS UTILITY_XML.SAVE_INFO FOR 'oraclestandin.procedure.ProcedureCardio.saveInfo';
CREATE ALIAS IF NOT EXISTS UTILITY_XML.DELETE_XML FOR 'oraclestandin.procedure.ProcedureCardio.deleteXml';
CREATE ALIAS IF NOT EXISTS UTILITY_XML.SAVE_TO_XML FOR 'oraclestandin.procedure.ProcedureCardio.saveToXml';
CREATE ALIAS IF NOT EXISTS UTILITY_XML.LOAD_TO_XML FOR 'oraclestandin.procedure.ProcedureCardio.loadToXml';
CREATE ALIAS IF NOT EXISTS UTILITY_XML.PREPARA_GENERATORE_REFERTI FOR 'oraclestandin.procedure.ProcedureCardio.preparaGeneratoreReferti';
