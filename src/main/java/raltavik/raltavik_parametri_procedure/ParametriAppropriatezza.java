package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriAppropriatezza della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriAppropriatezza extends ParametriGlobaliNA {

 public ParametriAppropriatezza(dbConnections db) {
  super(db, "div_appr", "t_appr", new String[] {"gest_appropriatezza", "ob_appropriatezza", "segnala_appropriato"});
 }
}
