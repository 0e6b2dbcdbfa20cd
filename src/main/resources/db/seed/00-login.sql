-- Login and home page: one user (medico / password medico1), one pc (127.0.0.1), the global
-- settings, the user's staff record and wards, the home page menus.
-- Licence checks stay in force: CHECK_LIC = 'S' and TAB_RALTAVIK holds no row.

SET SCHEMA IMAGOWEB;

-- WEBPASSWORD: the password as raltavik.crypto.OctalCryptoPassword.crypt gives it (classUserManage.checkUserPwd)
INSERT INTO WEB (WEBUSER, WEBPASSWORD, ATTIVO, DELETED, IDEN_PER, LIVELLO, COD_OPE, LINGUA, HOME2012, LOADONSTARTUP)
  VALUES ('medico', '155145144151143157061', 'S', 'N', 1, '1', 'XXXXXXXXXX', 'IT', 'S', 'blank.htm');

INSERT INTO CONFIGURA_PC (IP, NOME_HOST, DELETED, NOME_SERVER_WEB) VALUES ('127.0.0.1', 'localhost', 'N', 'localhost');

INSERT INTO V_GLOBALI (VALIDITA_LOGIN, VALIDITA_PW, CHECK_LIC, POLARIS_AUTO_INSERT_PC, GERICOS_AUTO_INSERT_PC, LINGUA,
  USO_DHCP, FILTRO_CDC, GGPRENO, GGPRIMA, TIMEOUT_LOGIN, EN_TIMEOUTLOGIN, DIM_CHAR_DEFAULT_RTF)
  VALUES (180, 180, 'S', 'N', 'N', 'IT', 'N', 'N', 30, 0, 0, 'N', 10);

INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('medico', 'RAD');
INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('medico', 'ECO');

-- home page (whale.core.HomeEngine): vertical menu and menu bar; LINK is the onclick script
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (1, 'menuVerticale', 'LISTE', 1, 'Liste di lavoro', 'V', 'document.getElementById(''iframe_main'').src=''ServletLLFiltri'';'),
  (2, 'menuVerticale', 'RICERCA', 2, 'Ricerca', 'N', ''),
  (3, 'menuVerticale', 'RICTESTO', 1, 'Ricerca testo referto', 'V', 'document.getElementById(''iframe_main'').src=''SL_RicercaTestoRefertoFrameset'';'),
  (4, 'menuVerticale', 'ACCMUL', 2, 'Accettazione multipla', 'V', 'document.getElementById(''iframe_main'').src=''SL_ACC_MULFrameset'';'),
  (5, 'menuBar', 'HOME', 1, 'Home', 'V', 'document.getElementById(''iframe_main'').src=''blank.htm'';');
UPDATE CONFIGURA_MENU SET PADRE = 'RICERCA' WHERE IDEN IN (3, 4);

SET SCHEMA RADSQL;

INSERT INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, COD_FISC) VALUES (1, 'ROSSI MARIO', 'R', 'MR01', 'M', 'RSSMRA70A01H501U');

INSERT INTO CENTRI_DI_COSTO (IDEN, COD_CDC, COD_DEC, DESCR, ORDINE, ATTIVO) VALUES
  (1, 'RAD', 'RAD', 'RADIOLOGIA', 1, 'S'),
  (2, 'ECO', 'ECO', 'ECOGRAFIA', 2, 'S');
