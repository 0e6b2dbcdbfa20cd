/*
 * Builds the main block of the exam form. write() reads six TAB_ESA columns through leggiValori
 * and renders them as labelled rows of a single table. It returns the header passed to the
 * constructor followed by that table inside layer div. The radio pair and the two checkboxes each
 * come with a hidden field, htipo, hattivo or hesame_di_servizio, initialised with the raw column
 * value.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

/**
 * Dati principali dell'esame (TAB_ESA), layer div: codice, descrizione, tipo (M/O), metodica,
 * disattivo ed esame di servizio. I nomi dei campi sono quelli letti da salva() di EsamiLayout.
 */
public class Esami extends Esami_Stat_Raggr {

    /**
     * Header printed ahead of the table; write() calls toString on it, so it must not be null.
     */
    private classTabHeaderFooter testata = null;
    /**
     * Code shown when the record has no COD_ESA; null leaves the field empty.
     */
    private String cod_dec = null;

    public Esami(classTabHeaderFooter testata, String cod_dec, baseUser logged_user, int iden, String getOperazione, String registrazione) {
        super(getOperazione, logged_user.db, iden, "div", "", new String[0]);
        this.testata = testata;
        this.cod_dec = cod_dec;
    }

    public String write() throws RaltavikHttpException {
        String[] v = leggiValori(new String[] {"COD_ESA", "DESCR", "TIPO", "METODICA", "ATTIVO", "ESAME_DI_SERVIZIO"});
        // A stored code is never replaced. A record with an empty COD_ESA and cod_dec "X1" shows
        // X1.
        if (v[0].equals("") && cod_dec != null)
            v[0] = cod_dec;

        classTableHtmlObject table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "2");
        table.appendSome(riga("codifica", new classInputHtmlObject("text", "cod_esa", v[0], "20", "20")));
        table.appendSome(riga("descrizione", new classInputHtmlObject("text", "descr", v[1], "50", "100")));

        classInputHtmlObject m = new classInputHtmlObject("radio", "tipo", "M");
        // Each radio is checked only when TIPO equals its letter in any case, so any other value
        // leaves both unchecked.
        m.setChecked(v[2].equalsIgnoreCase("M"));
        classInputHtmlObject o = new classInputHtmlObject("radio", "tipo", "O");
        o.setChecked(v[2].equalsIgnoreCase("O"));
        table.appendSome(riga("tipo", m.toString() + new classLabelHtmlObject("", "", "tipo_m") + o.toString()
                + new classLabelHtmlObject("", "", "tipo_o") + new classInputHtmlObject("hidden", "htipo", v[2])));

        table.appendSome(riga("metodica", new classInputHtmlObject("text", "metodica", v[3], "5", "5")));

        classInputHtmlObject attivo = new classInputHtmlObject("checkbox", "attivo", "");
        // The row is labelled disabilita, so the box is checked when ATTIVO is N in any case, not
        // when it is S.
        attivo.setChecked(v[4].equalsIgnoreCase("N"));
        table.appendSome(riga("disabilita", attivo.toString() + new classInputHtmlObject("hidden", "hattivo", v[4])));

        classInputHtmlObject servizio = new classInputHtmlObject("checkbox", "esame_di_servizio", "");
        // Checked when ESAME_DI_SERVIZIO is S in any case; any other value leaves it unchecked.
        servizio.setChecked(v[5].equalsIgnoreCase("S"));
        table.appendSome(riga("esame_di_servizio", servizio.toString() + new classInputHtmlObject("hidden", "hesame_di_servizio", v[5])));

        classDivHtmlObject div = new classDivHtmlObject("div");
        div.appendSome(table);
        return testata.toString() + div.toString();
    }
}
