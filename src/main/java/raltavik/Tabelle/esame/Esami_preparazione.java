/*
 * Builds the preparation section of the exam page. For any operation other than an insert, it
 * loads the exam row with baseEsame and then builds a div named div_p that starts hidden and holds
 * one text area with the stored preparation text. A header with a clickable title and a button
 * toggles div_p, and the method returns the header HTML followed by the div.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class Esami_preparazione {

    private dbConnections db = null;
    private int iden = 0;
    private String getOperazione = null;
    private String registrazione = null;
    private baseUser logged_user = null;
    private String cod_dec = null;

    public Esami_preparazione() {

    }

    /**
     * logged_user must not be null, because its db is read at once.
     */
    public Esami_preparazione(
        String cod_dec,
        baseUser logged_user,
        int iden,
        String getOperazione,
        String registrazione) {
        this.logged_user = logged_user;
        this.db = logged_user.db;
        this.iden = iden;
        this.getOperazione = getOperazione;
        this.registrazione = registrazione;
        this.cod_dec = cod_dec;
    }

    public String write() throws RaltavikHttpException {

        classDivHtmlObject dp = null;
        classLabelHtmlObject label = null;
        classTabHeaderFooter th = null;
        classDivButton b = null;
        classTableHtmlObject table = null;
        classTRHtmlObject tr = null;
        classTDHtmlObject td = null;
        classTextAreaHtmlObject ta = null;
        baseEsame esa = null;

        // A row is loaded only when the operation is set and is not INS; a null operation or an
        // insert uses an empty baseEsame, so the text area starts from an empty record.
        if (getOperazione != null && !getOperazione.equalsIgnoreCase("INS"))
            try {
                esa = new baseEsame(db, iden);
                esa.loadInitValue();
            } catch (Exception err) {
                // A failed load is rethrown with the class name and ".write(): " in front of the
                // original message.
                throw new RaltavikHttpException(
                    getClass().getName() + ".write(): " + err.getMessage());
            }
        else
            esa = new baseEsame();

        //creo il div per i campi della preparazione
        dp = new classDivHtmlObject("div_p", "display='none'");

        //crea label
        label = new classLabelHtmlObject("", "", "label_titolo_4");
        label.addAttribute("onClick", "javascript:ShowHideLayer('div_p');");

        th = new classTabHeaderFooter(label);

        b = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_p');", "ac3", "");
        th.addColumn("classButtonHeader", b.toString());

        table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "1");

        tr = new classTRHtmlObject();
        td = new classTDHtmlObject();
        td.addAttribute("class", "classTdLabel");

        tr.addAttribute("align", "center");

        try {
            // testo_preparazione is run through classStringUtil.checkNull before it becomes the
            // initial content of textAreaPrep.
            ta =
                new classTextAreaHtmlObject(
                    "textAreaPrep",
                    classStringUtil.checkNull(esa.testo_preparazione),
                    "10",
                    "90");
            // The browser converts the text to upper case whenever the area loses focus.
            ta.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();");
            td.appendSome(ta);
            tr.appendSome(td);
            table.appendSome(tr);
            dp.appendSome(table);
        } catch (Exception err) {
            throw new RaltavikHttpException(
                getClass().getName() + ".write(): " + err.getMessage());
        }
        // The header comes before the div so that its toggle controls appear above the text area.
        return th.toString() + dp.toString();
    }

}
