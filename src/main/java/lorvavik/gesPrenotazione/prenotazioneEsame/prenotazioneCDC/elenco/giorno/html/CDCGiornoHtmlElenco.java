/*
 * Builds the HTML table for one list page: a heading row taken from the first record, then one
 * clickable row per record showing its formatted VALORE3. Clicking a row highlights it, stores its
 * index in the form's indice field and hands the record's VALORE2, VALORE4, VALORE5, VALORE6 and
 * raw VALORE3 to the page script visualizza_dettaglio, each passed through jsStr first.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno.html;

import raltavik.http.classRowDataTable;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CDCGiornoHtmlElenco extends functionHTML {

    private functionStr fStr = null;

    public CDCGiornoHtmlElenco() {
        this.fStr = new functionStr();
    }

    public String draw(ResultSet rs) throws SQLException{
        String html = new String("");
        classRowDataTable rigaTabella = null;
        classRowDataTable missingTabella = null;
        // t stays true until the first record is read, so the heading cell is created once and
        // VALORE1 of later records is ignored; an empty result set gives a table with no heading
        // and no rows.
        boolean t = true; //titolo
        // classe per la gestione dell'oggetto tabella


        this.init_table("classDataTable");
        this.set_attributo_table("id", "oTable");
        this.set_field_class("classDatiTabella");

        while(rs.next()) {
            this.init_riga();

            if(t) {
                this.creaColonnaTitle(this.fStr.verifica_dato(rs.getString("VALORE1")), "");
                this.aggiungiRiga();
                t = false;
            }
            // The visible cell shows the formatted date, while the click handler below passes the
            // unformatted VALORE3 value.
            this.creaColonnaViewField(this.fStr.formatta_data(this.fStr.verifica_dato(rs.getString("VALORE3"))), "");

            rigaTabella = this.creaRiga();
            rigaTabella.addAttribute(
                    "onMouseOver",
                    "javascript:rowSelect_over(this.sectionRowIndex);"
                    );
            rigaTabella.addAttribute(
                    "onMouseOut",
                    "javascript:rowSelect_out(this.sectionRowIndex);"
                    );
            // this.sectionRowIndex is evaluated in the browser at click time, giving the row's
            // position within its table section, which is what ends up in indice.
            rigaTabella.addAttribute(
                    "onClick",
                    "javascript:deselAll();illumina(this.sectionRowIndex);"
                    + "document.elenco.indice.value=this.sectionRowIndex;"
                    + "visualizza_dettaglio('" + this.jsStr(this.fStr.verifica_dato(rs.getString("VALORE2")))
                    + "', '" + this.jsStr(this.fStr.verifica_dato(rs.getString("VALORE4")))
                    + "', '" + this.jsStr(this.fStr.verifica_dato(rs.getString("VALORE5")))
                    + "', '" + this.jsStr(this.fStr.verifica_dato(rs.getString("VALORE6")))
                    + "', '" + this.jsStr(this.fStr.verifica_dato(rs.getString("VALORE3")))
                    + "');"
                    );
            this.aggiungiRiga(rigaTabella);
        }
        html = this.getTable().toString();

        return html;
    }

    // Encodes a value for a single-quoted JavaScript string placed inside an HTML attribute.
    private String jsStr(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '.' || c == '/' || c == ':' || c == ',') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
