package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriSicurezza della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriSicurezza extends ParametriGlobaliNA {

 public ParametriSicurezza(dbConnections db) {
  super(db, "div_sic", "t_sic", new String[] {"validita_login", "validita_pw", "verifica_lungh_pw", "EN_TIMEOUTLOGIN", "TIMEOUT_LOGIN", "MOSTRA_CAMBIA_PWD"});
 }
}
