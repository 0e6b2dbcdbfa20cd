/*
 * Renders the structured-report section of the exam form. write() reads REFERTO_STRUTTURATO and
 * shows a checkbox, checked when the value is S in any case, whose click handler sets the hidden
 * hreferto_strutturato field of form_esa to S or N. The section sits inside layer div_rs, which
 * starts with display none, under the heading that testata produces.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classTableHtmlObject;

/**
 * Abilitazione del referto strutturato per l'esame (layer div_rs, TAB_ESA.REFERTO_STRUTTURATO S/N).
 */
public class CRefertoStrutturato extends Esami_Stat_Raggr {

    public CRefertoStrutturato(String cod_dec, baseUser logged_user, int iden, String getOperazione, String registrazione) {
        super(getOperazione, logged_user.db, iden, "div_rs", "", new String[0]);
    }

    public String write() throws RaltavikHttpException {
        String valore = leggiValori(new String[] {"REFERTO_STRUTTURATO"})[0];
        classInputHtmlObject in = new classInputHtmlObject("checkbox", "referto_strutturato", "");
        in.setChecked(valore.equalsIgnoreCase("S"));
        in.addAttribute("onClick", "javascript:document.form_esa.hreferto_strutturato.value=(this.checked?'S':'N');");
        classTableHtmlObject table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "2");
        // The hidden field starts normalised: "s" or "S" gives S, and any other value, including
        // an empty one, gives N.
        table.appendSome(riga("referto_strutturato", in.toString()
                + new classInputHtmlObject("hidden", "hreferto_strutturato", valore.equalsIgnoreCase("S") ? "S" : "N")));
        classDivHtmlObject div = new classDivHtmlObject("div_rs", "display='none'");
        div.appendSome(table);
        return testata("label_titolo_10", "div_rs") + div.toString();
    }
}
