-- Part 10, printing: the print configuration that elabStampa reads (rendaBex.classConfiguraStampe
-- and classConfiguraSezioniStampe, through the web user's connection): for each calling function
-- and cost centre the report layout (Pdf/Report/<CDC>/<NOME_REPORT>), the copies and the
-- src.Sel_Stampa.Elaborazione_* class that builds the ServletStampe url.

SET SCHEMA IMAGOWEB;

CREATE TABLE IF NOT EXISTS CONFIGURA_STAMPE (
  FUNZIONE_CHIAMANTE VARCHAR2(50),
  CDC VARCHAR2(30),
  NOME_REPORT VARCHAR2(100),
  NUM_COPIE VARCHAR2(5),
  FLAG_STD VARCHAR2(1),
  PROCESSCLASS VARCHAR2(200)
);

CREATE TABLE IF NOT EXISTS CONFIGURA_SEZIONI_STAMPE (
  NOME_REPORT VARCHAR2(100),
  PROGR_SEZIONE VARCHAR2(5),
  CAMPO1_WHERE VARCHAR2(200),
  CAMPO2_WHERE VARCHAR2(200),
  CAMPO3_WHERE VARCHAR2(200),
  CAMPO4_WHERE VARCHAR2(200),
  CAMPO5_WHERE VARCHAR2(200)
);
