package raltavik.raltavik_parametri_procedure;

import raltavik.sql.dbConnections;

/**
 * Sezione Abilitaz_Impostaz della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class Abilitaz_Impostaz extends ParametriGlobaliNA {

 public Abilitaz_Impostaz(dbConnections db) {
  super(db, "div_abil", "t_abil", new String[] {"abilita_stampa_ricevuta", "abilita_autosync_ref", "ABILITA_CONTEXT_MENU", "screening", "uso_printer_stat", "printername_stat", "drivername_stat", "portname_stat"});
 }
}
