package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriRefertazionePG della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriRefertazionePG extends ParametriGlobaliNA {

 public ParametriRefertazionePG(dbConnections db) {
  super(db, "div_pg", "t_pg", new String[] {"firma", "filtro_referta_con_sospesi", "OB_ACR", "FORZA_REFTXT", "definitivo_senza_pwd", "abilita_acr_campi_referto", "dim_char_default_rtf", "ref_std_visual_descr", "lockCheckBeforeReporting", "disablePrintIfPending", "NOTIFICA_DIV_REFERTANTE"});
 }
}
