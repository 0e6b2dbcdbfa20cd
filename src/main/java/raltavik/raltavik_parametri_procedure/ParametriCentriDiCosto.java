package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriCentriDiCosto della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriCentriDiCosto extends ParametriGlobaliNA {

 public ParametriCentriDiCosto(dbConnections db) {
  super(db, "div_cdc", "t_cdc", new String[] {"filtro_cdc", "REPARTO_DI_RICOVERO"});
 }
}
