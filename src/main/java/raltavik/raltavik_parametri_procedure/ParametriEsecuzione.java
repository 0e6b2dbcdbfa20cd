package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriEsecuzione della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriEsecuzione extends ParametriGlobaliNA {

 public ParametriEsecuzione(dbConnections db) {
  super(db, "div_ese", "t_ese", new String[] {"tecnico_non_mod", "gestione_fine_esecuzione", "NFY_ESA_NON_ESEGUITO", "MET_NFY_ESA_NON_ESEGUITO"});
 }
}
