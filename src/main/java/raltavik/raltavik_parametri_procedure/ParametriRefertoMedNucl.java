package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriRefertoMedNucl della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriRefertoMedNucl extends ParametriGlobaliNA {

 public ParametriRefertoMedNucl(dbConnections db) {
  super(db, "div_mn", "t_mn", new String[] {"mnneltesto", "mn_data_presente", "mn_label_data", "mn_data_a_capo", "mn_label_mat", "mn_ordine_mat", "mn_label_esami", "mn_label_referto", "mn_separa"});
 }
}
