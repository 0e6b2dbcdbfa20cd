package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione ParametriAccettazione della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class ParametriAccettazione extends ParametriGlobaliNA {

 public ParametriAccettazione(dbConnections db) {
  super(db, "div_acc", "t_acc", new String[] {"acc_per_stessa_branca", "acc_per_stessa_metodica", "acc_delgiorno", "ricerca_anagrafica", "ob_ric_paz_data", "ob_ric_paz_nome", "classeAnagraficaRemota"});
 }
}
