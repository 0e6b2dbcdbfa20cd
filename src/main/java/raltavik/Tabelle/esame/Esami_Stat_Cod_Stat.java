package raltavik.Tabelle.esame;

import raltavik.sql.dbConnections;

/**
 * Sezione Esami_Stat_Cod_Stat della scheda esame (colonne di TAB_ESA, vedi Esami_Stat_Raggr).
 */
public class Esami_Stat_Cod_Stat extends Esami_Stat_Raggr {

    public Esami_Stat_Cod_Stat(String getOperazione, dbConnections db, int iden) {
        super(getOperazione, db, iden, "div_s4", "", new String[] {"cod_stat"});
    }
}
