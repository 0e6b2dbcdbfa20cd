package raltavik.Tabelle.esame;

import raltavik.sql.dbConnections;

/**
 * Sezione Esami_Stat_Tariffari della scheda esame (colonne di TAB_ESA, vedi Esami_Stat_Raggr).
 */
public class Esami_Stat_Tariffari extends Esami_Stat_Raggr {

    public Esami_Stat_Tariffari(String getOperazione, dbConnections db, int iden) {
        super(getOperazione, db, iden, "div_s3", "", new String[] {"tariffa"});
    }
}
