-- Home page, menus and session (part 1): the page configuration of the automatic login
-- (login.autoLoginCheck through lorvavik.raltavik_function.config.functionConfig), the row locks
-- (raltavik.RowsLock, released by SL_Rows_Lock) and the login view of calrorio.servlets.login.
-- Engine4ServletLoginByDb (WEB-INF/config.xml names it). The menus are in 00-login.sql (CONFIGURA_MENU).

SET SCHEMA IMAGOWEB;

-- configuration of the pages: rows of PAGINA by TIPO, PARAMETRO (+ ORDINE) -> VALORE, INDICE
CREATE TABLE IF NOT EXISTS GES_CONFIG_PAGE (
  PAGINA VARCHAR2(100),
  TIPO VARCHAR2(10),
  PARAMETRO VARCHAR2(100),
  ORDINE NUMBER(5),
  VALORE VARCHAR2(4000),
  ATTIVO VARCHAR2(1) DEFAULT 'S',
  INDICE NUMBER(5)
);

-- Engine4ServletLoginByDb: select * from the view where username = ? and password = ? (coded as CODIFICA_PASSWORD gives it)
CREATE OR REPLACE VIEW V_LOGIN_WEB AS
  SELECT WEBUSER USERNAME, WEBPASSWORD PASSWORD, IDEN_PER, LIVELLO, LINGUA
    FROM WEB WHERE ATTIVO = 'S' AND DELETED = 'N';

SET SCHEMA RADSQL;

-- logical locks on rows of other tables (CRows_Lock, CRowsLock)
CREATE TABLE IF NOT EXISTS ROWS_LOCK (
  TAB_NAME VARCHAR2(100),
  TAB_IDEN NUMBER(10),
  UTE_LOCK NUMBER(10),
  UTE_SESSION VARCHAR2(200),
  IP VARCHAR2(100),
  NOME_HOST VARCHAR2(100)
);

-- patients of a remote registry fetched for a user's session (RicercaRemotaAmbu); the session's rows
-- go when the session ends (raltavik.http.baseClass.baseUser.forcedValueUnbound)
CREATE TABLE IF NOT EXISTS REMOTEANAG (USER_SESSION VARCHAR2(200));
