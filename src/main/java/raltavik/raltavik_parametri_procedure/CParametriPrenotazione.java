package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione CParametriPrenotazione della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CParametriPrenotazione extends ParametriGlobaliNA {

 public CParametriPrenotazione(dbConnections db) {
  super(db, "div_pren", "t_pren", new String[] {"prenotazione_per_centro", "ggpreno", "ggprima", "DISATTIVA_FESTIVI", "stampa_etichette_prenotazione"});
 }
}
