package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriIntegrazioni della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriIntegrazioni extends ParametriGlobaliNA {

 public ParametriIntegrazioni(dbConnections db) {
  super(db, "div_integr", "t_integr", new String[] {"accorpa_paz_x_medilink", "attiva_sinc_medisurf", "server_medisurf", "gericos_alert_esa_urgente", "gericos_auto_insert_pc", "polaris_auto_insert_pc", "gericos_vis_esa_firmati", "VERSIONE_POLARIS"});
 }
}
