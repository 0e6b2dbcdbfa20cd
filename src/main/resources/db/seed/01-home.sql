-- Home page, menus and session (part 1): the automatic login's page configuration, two row locks,
-- the part's entries in the home page menus.

SET SCHEMA IMAGOWEB;

-- a second user (tecnico / tecnico1) with the classic home page (HOME2012 = 'N': the frameset of inizioEngine
-- with the hidden frames menuHideIntegrazioni and menuHideMessaggi)
MERGE INTO WEB (WEBUSER, WEBPASSWORD, ATTIVO, DELETED, IDEN_PER, LIVELLO, COD_OPE, LINGUA, HOME2012, LOADONSTARTUP) KEY (WEBUSER)
  VALUES ('tecnico', '164145143156151143157061', 'S', 'N', 1001, '2', 'YYYYYYYYYY', 'IT', 'N', 'blank.htm');
INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('tecnico', 'RAD');

-- login.autoLoginCheck (AUTO_LOGIN_AMBULATORIO): S = settings (names of the request fields and checks),
-- L = the page of each value of the switch field (the request's fields are appended to it)
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE, ATTIVO) VALUES
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'CAMPO_USER', 'UTENTE', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'CAMPO_IP', 'IP', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'CAMPO_SWITCH', 'FUNZIONE', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'CHECK_UTENTI_LOGGATI', 'S', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'PC_AUTO_INSERIMENTO', 'N', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'S', 'MODULO', 'AUTOLOGIN', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'L', 'HOME', 'inizioServlet?', 'S'),
  ('AUTO_LOGIN_AMBULATORIO', 'L', 'PASSWORD', 'SL_GestioneUtentePwd?login=S&', 'S');

-- home page menus: the worklists node opens its children (03-ricerca hangs its lists under it);
-- the menu bar reaches the password page
UPDATE CONFIGURA_MENU SET TIPO_NODO = 'N' WHERE IDEN = 1;
MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, ORDINE, LABEL, TIPO_NODO, LINK) KEY (IDEN) VALUES
  (1001, 'menuBar', 'PASSWORD', 2, 'Password', 'V', 'document.getElementById(''iframe_main'').src=''SL_GestioneUtentePwd?login=S&provenienza=HOME'';');
-- the reporting worklist, for the doctors (TAB_PER.TIPO 'M'), under Liste di lavoro
MERGE INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, PADRE, ORDINE, LABEL, TIPO_NODO, TIPO_UTENTE, LINK) KEY (IDEN) VALUES
  (1002, 'menuVerticale', 'WKREFERTA', 'LISTE', 0, 'Worklist di refertazione', 'V', 'M', 'document.getElementById(''iframe_main'').src=''worklistInizio'';');

-- labels and buttons of the password page (zalrenia.CGestioneUtentePwd)
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES
  ('CGestioneUtentePwd', 'IT', 'label_titolo=Cambio password*lbl_login=Utente*lbl_password=Nuova password*registra=Registra*annulla=Annulla');

SET SCHEMA RADSQL;

MERGE INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, COD_FISC) KEY (IDEN)
  VALUES (1001, 'BIANCHI LUCA', 'T', 'BL01', 'T', 'BNCLCU75B02H501Z');

-- two exams held open by a session of the seed user (TAB_PER 1)
INSERT INTO ROWS_LOCK (TAB_NAME, TAB_IDEN, UTE_LOCK, UTE_SESSION, IP, NOME_HOST) VALUES
  ('ESAMI', 1, 1, 'SESSIONE-PROVA', '127.0.0.1', 'localhost'),
  ('ESAMI', 2, 1, 'SESSIONE-PROVA', '127.0.0.1', 'localhost');
