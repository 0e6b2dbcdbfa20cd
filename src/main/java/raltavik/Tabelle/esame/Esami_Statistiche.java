package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.dbConnections;

/**
 * Prima sezione statistica della scheda esame (layer div_s): testata delle statistiche e codice
 * ministeriale (cercato con la form form_cod_min).
 */
public class Esami_Statistiche extends Esami_Stat_Raggr {

    private classTabHeaderFooter testata = null;

    public Esami_Statistiche(classTabHeaderFooter testata, String getOperazione, dbConnections db, int iden) {
        super(getOperazione, db, iden, "div_s", "", new String[] {"cod_min"});
        this.testata = testata;
    }

    public String write() throws RaltavikHttpException {
        return testata.toString() + super.write();
    }
}
