package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriGlobaliDO della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriGlobaliDO extends ParametriGlobaliNA {

 public ParametriGlobaliDO(dbConnections db) {
  super(db, "div_do", "t_do", new String[] {"uso_dhcp", "INTERROGA_DNS_SERVER", "lingua", "log_gravity", "mainCss"});
 }
}
