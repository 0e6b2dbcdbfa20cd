package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriCancellazione della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriCancellazione extends ParametriGlobaliNA {

 public ParametriCancellazione(dbConnections db) {
  super(db, "div_canc", "t_canc", new String[] {"motivo_cancellazione_obb", "ob_pwd_canc"});
 }
}
