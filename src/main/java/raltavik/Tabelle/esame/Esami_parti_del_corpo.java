/*
 * Renders the body-part section as one checkbox per part. A box is ticked when the letter at the
 * same index in LETTERE appears in the stored CORPO value, and that value is carried unchanged in
 * the hidden field hcorpo. The base class supplies only leggiValori, riga and testata.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTableHtmlObject;

/**
 * Parti del corpo dell'esame (layer div2): un checkbox per parte; TAB_ESA.CORPO contiene le
 * lettere delle parti scelte, nella codifica usata da salva() di EsamiLayout (campo hcorpo).
 */
public class Esami_parti_del_corpo extends Esami_Stat_Raggr {

    private static final String[] PARTI = {"testa", "collo", "torace", "add_inf", "add_sup", "spalla_dx",
        "spalla_sx", "avambr_dx", "avambr_sx", "gomito_dx", "gomito_sx", "braccio_dx", "braccio_sx", "polso_dx",
        "polso_sx", "coscia_sx", "coscia_dx", "ginocc_dx", "ginocc_sx", "gamba_dx", "gamba_sx", "caviglia_dx",
        "caviglia_sx"};
    /**
     * Index i of PARTI pairs with LETTERE.charAt(i). Both hold 23 entries: testa is A and polso_dx
     * is P.
     */
    private static final String LETTERE = "ABCDEFGHILMNOPQRSTUVWXY";

    public Esami_parti_del_corpo(String cod_dec, baseUser logged_user, int iden, String getOperazione, String registrazione) {
        super(getOperazione, logged_user.db, iden, "div2", "", new String[0]);
    }

    public String write() throws RaltavikHttpException {
        String corpo = leggiValori(new String[] {"CORPO"})[0];
        classTableHtmlObject table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "2");
        for (int i = 0; i < PARTI.length; i++) {
            classInputHtmlObject in = new classInputHtmlObject("checkbox", PARTI[i], "");
            // indexOf is case-sensitive and ignores order: CORPO "CA" ticks torace and testa
            // alike. In INS corpo is empty, so no box is ticked.
            in.setChecked(corpo.indexOf(LETTERE.charAt(i)) >= 0);
            table.appendSome(riga(PARTI[i], in));
        }
        classDivHtmlObject div = new classDivHtmlObject("div2", "display='none'");
        div.appendSome(table);
        div.appendSome(new classInputHtmlObject("hidden", "hcorpo", corpo).toString());
        return testata("label_titolo_3", "div2") + div.toString();
    }
}
