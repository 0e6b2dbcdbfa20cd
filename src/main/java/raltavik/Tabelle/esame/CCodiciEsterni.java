package raltavik.Tabelle.esame;

import raltavik.sql.dbConnections;

/**
 * Sezione CCodiciEsterni della scheda esame (colonne di TAB_ESA, vedi Esami_Stat_Raggr).
 */
public class CCodiciEsterni extends Esami_Stat_Raggr {

    public CCodiciEsterni(String getOperazione, dbConnections db, int iden) {
        super(getOperazione, db, iden, "div_est", "label_titolo_8", new String[] {"cod_est"});
    }
}
