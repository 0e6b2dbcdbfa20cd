/*
 * Renders one collapsible section of the exam card. The section is a two-column table of text
 * inputs, one per configured TAB_ESA column, wrapped in a div named after the layer. write() gets
 * the current values of row iden from leggiValori, builds each label/field pair with riga, and
 * adds testata in front only when a title id is set. Subclasses pass their own layer, title and
 * columns to the protected constructor, or override write() and call leggiValori, riga and testata
 * themselves.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Sezione statistica "raggruppamento" della scheda esame (layer div_s2). Le altre sezioni della
 * scheda fatte di soli campi di testo della riga di TAB_ESA la estendono indicando layer, titolo
 * (vuoto = nessuna testata propria) e colonne; in INS i campi partono vuoti.
 */
public class Esami_Stat_Raggr {

    protected dbConnections db = null;
    protected int iden = 0;
    protected String getOperazione = null;
    /**
     * idLayer, idTitolo and colonne are fixed at construction; idTitolo must not be null, because
     * write() calls equals on it.
     */
    private String idLayer = null;
    private String idTitolo = null;
    private String[] colonne = null;

    public Esami_Stat_Raggr(String getOperazione, dbConnections db, int iden) {
        // The default section uses layer div_s2 and a single input named raggr_stat; its empty
        // title means no header is rendered.
        this(getOperazione, db, iden, "div_s2", "", new String[] {"raggr_stat"});
    }

    protected Esami_Stat_Raggr(String getOperazione, dbConnections db, int iden, String idLayer, String idTitolo, String[] colonne) {
        this.getOperazione = getOperazione;
        this.db = db;
        this.iden = iden;
        this.idLayer = idLayer;
        this.idTitolo = idTitolo;
        this.colonne = colonne;
    }

    /**
     * Valori delle colonne nella riga iden di TAB_ESA; vuoti in INS o per una colonna assente.
     */
    protected String[] leggiValori(String[] nomi) throws RaltavikHttpException {
        // Every slot starts as an empty string. A null or INS operation, a missing row or a column
        // that fails to read therefore leaves "" rather than null.
        String[] valori = new String[nomi.length];
        for (int i = 0; i < nomi.length; i++)
            valori[i] = "";
        if (getOperazione == null || getOperazione.equalsIgnoreCase("INS"))
            return valori;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            classRsUtil r = new classRsUtil();
            // SELECT * lets a caller ask for any column name, and the result keeps the order of
            // nomi.
            st = db.getDataConnection().prepareStatement("SELECT * FROM TAB_ESA WHERE IDEN = ?");
            st.setInt(1, iden);
            rs = st.executeQuery();
            // Only the first row is read. Each column is read in its own try, so one bad name
            // blanks only its own slot.
            if (rs.next())
                for (int i = 0; i < nomi.length; i++)
                    try { valori[i] = r.returnStringFromRs(rs, nomi[i]); } catch (Exception e) { valori[i] = ""; }
        } catch (Exception e) {
            // getClass() gives the runtime class, so the message names the subclass that was
            // writing.
            throw new RaltavikHttpException(getClass().getName() + ".write(): " + e.getMessage());
        } finally {
            try { if (rs != null) rs.close(); if (st != null) st.close(); } catch (Exception e) {}
        }
        return valori;
    }

    /** riga label / campo della tabella di data entry */
    protected static classTRHtmlObject riga(String idLabel, Object campo) {
        classTRHtmlObject tr = new classTRHtmlObject();
        classTDHtmlObject td = new classTDHtmlObject();
        td.addAttribute("class", "classTdLabel");
        td.addAttribute("width", "35%");
        td.appendSome(new classLabelHtmlObject("", "", idLabel));
        tr.appendSome(td);
        td = new classTDHtmlObject();
        td.addAttribute("class", "classTdField");
        // campo is inserted through toString(), so any HTML object or plain string can serve as
        // the field.
        td.appendSome(campo.toString());
        tr.appendSome(td);
        return tr;
    }

    /** testata con label cliccabile e pulsante che mostrano/nascondono il layer */
    protected static String testata(String idTitolo, String idLayer) {
        classLabelHtmlObject label = new classLabelHtmlObject("", "", idTitolo);
        label.addAttribute("onClick", "javascript:ShowHideLayer('" + idLayer + "');");
        classTabHeaderFooter th = new classTabHeaderFooter(label);
        // The label click and the button toggle the same layer. The button id is "ac_" plus the
        // layer id: div5 gives ac_div5.
        th.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('" + idLayer + "');", "ac_" + idLayer, "").toString());
        return th.toString();
    }

    public String write() throws RaltavikHttpException {
        String[] valori = leggiValori(colonne);
        classTableHtmlObject table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "2");
        for (int i = 0; i < colonne.length; i++)
            table.appendSome(riga(colonne[i], new classInputHtmlObject("text", colonne[i], valori[i], "50", "100")));
        classDivHtmlObject div = new classDivHtmlObject(idLayer, "display='none'");
        div.appendSome(table);
        // An empty title id skips the header and returns only the div.
        return (idTitolo.equals("") ? "" : testata(idTitolo, idLayer)) + div.toString();
    }
}
