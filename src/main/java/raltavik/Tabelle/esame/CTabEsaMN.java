package raltavik.Tabelle.esame;

import raltavik.sql.dbConnections;

/**
 * Sezione CTabEsaMN della scheda esame (colonne di TAB_ESA, vedi Esami_Stat_Raggr).
 */
public class CTabEsaMN extends Esami_Stat_Raggr {

    public CTabEsaMN(String getOperazione, dbConnections db, int iden) {
        super(getOperazione, db, iden, "div_mn", "label_titolo_9", new String[] {"radiofarmaco", "dose"});
    }
}
