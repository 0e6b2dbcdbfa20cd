/*
 * Shows the standard report as one text input in layer div5, under header label_titolo_5, through
 * the base write().
 */
package raltavik.Tabelle.esame;

import raltavik.http.baseClass.baseUser;

/**
 * Referto standard associato all'esame (layer div5, colonna TAB_ESA.REFERTO_STD).
 */
public class Esami_refertoStd extends Esami_Stat_Raggr {

    public Esami_refertoStd(String cod_dec, baseUser logged_user, int iden, String getOperazione, String registrazione) {
        super(getOperazione, logged_user.db, iden, "div5", "label_titolo_5", new String[] {"referto_std"});
    }
}
