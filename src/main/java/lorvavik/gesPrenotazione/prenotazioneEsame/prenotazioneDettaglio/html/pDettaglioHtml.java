/*
 * Builds the complete HTML page for the booking detail view from the request data in
 * structDatiDettaglio. It first reads the JavaScript column mapping for the WK_PRENOTAZIONE_ORARIO
 * worklist, filling in a default mapping when none is configured. It then builds a WHERE clause
 * and configures functionWK, which renders the title, the table, the menus and the JS data array.
 * The page is assembled from these pieces: the head from pDettaglioHtmlInt, then a "dettaglio"
 * form holding the table, the footer, the pDettaglioHtmlHidden fields and the array, then the
 * menu, a startup script and the pDettaglioHtmlForms cancel form. Worklist and SQL exceptions
 * propagate to the caller.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import jallaLin.classTabJsArrayWk;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.struct.structDatiDettaglio;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;
import lorvavik.raltavik_function.wk.functionWK;

import java.util.Hashtable;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * <p>Titolo: pDettaglioHtml</p>
 * <p>Descrizione: prenotazione dettaglio Html</p>
 */
public class pDettaglioHtml {

    private functionStr fStr=null;

    public pDettaglioHtml() {
        fStr = new functionStr();
    }

    /**
     * Disegna
     * @return
     */
    public String draw(functionObj pStandard, structDatiDettaglio pStrut) throws RaltavikHttpException, SqlQueryException, Exception {
        String s_out=new String("");

        Document hDocument=new Document();
        Body hBody=new Body();
        classFormHtmlObject hForm=new classFormHtmlObject("dettaglio","","POST","");
        // The worklist key "WK_PRENOTAZIONE_ORARIO" is repeated in the functionWK constructor
        // below, so the mapping read here and the layout rendered there must use the same key.
        classTabJsArrayWk arrayWk=new classTabJsArrayWk(pStandard.bUtente,"WK_PRENOTAZIONE_ORARIO");
        // Both settings tables are passed to functionWK empty; nothing in draw fills them.
        Hashtable wkSettings=new Hashtable();
        Hashtable wkResumeSettings=new Hashtable();
        String where="";

        // Recupero il mapping se ho campi
        Hashtable mp=arrayWk.getJsInfo();

        pDettaglioHtmlInt hInt=new pDettaglioHtmlInt();
        pDettaglioHtmlFoot hFoot=new pDettaglioHtmlFoot();
        pDettaglioHtmlHidden hHidden=new pDettaglioHtmlHidden();
        pDettaglioHtmlForms hForms = new pDettaglioHtmlForms();

        // Definisco il mapping se vuoto
        if (mp.size()==0) {
            // The default maps each column name to the JS array name used in the page; the row
            // click handler built below refers to a_iden_dettaglio, so that entry is needed.
            mp.put("IDEN_DETTAGLIO", "a_iden_dettaglio");
            mp.put("IDEN_ANAG", "a_iden_anag");
            mp.put("IDEN_ESAME", "a_iden_esame");
            mp.put("IDEN_ESA", "a_iden_esa");
            mp.put("IP_IMPEGNA", "a_ip");
            mp.put("ID_NOTE", "a_id_note");
            mp.put("FLAG_STATO", "a_flag_stato");
            mp.put("ORA", "a_ora");
            mp.put("ACCETTATO", "a_accettato");
            mp.put("ESEGUITO", "a_eseguito");
            mp.put("FORZATURA", "a_forzatura");
            mp.put("METODICA","a_metodica");
        }

        // leggo in base all'area
        if (!pStrut.iden_area.equalsIgnoreCase(""))
            where = "where IDEN_ARE in (" + pStrut.iden_area + ") and DATA = '" + String.valueOf(pStrut.data).replace("'", "''") + "'";
        else
            where = "where IDEN_SAL = '" + String.valueOf(pStrut.iden_sal).replace("'", "''") + "' and DATA = '" + String.valueOf(pStrut.data).replace("'", "''") + "'";

        // The clause built above filters by area list when iden_area is set, e.g. "3,5" gives
        // "where IDEN_ARE in (3,5) and DATA = '...'"; otherwise it filters by room. Quotes in the
        // date and room are doubled. A check value of "S" further limits rows to FLAG_STATO = 'S'.
        if (pStrut.check.equalsIgnoreCase("S"))
            where += " and FLAG_STATO = 'S'";

        // Every row click highlights the row, toggles its group of rows and then runs
        // pStrut.js_click, which readDati may have set to an occupa() call or to an empty string.
        functionWK fWK = new functionWK(
                pStandard.bUtente,
                "javascript:illumina(this.sectionRowIndex,a_iden_dettaglio);HideShowAllGroupRows(this.sectionRowIndex);" + pStrut.js_click,
                "WK_PRENOTAZIONE_ORARIO",
                "TIPO_WK",				// Chiave per dividere i vari LAYOUT
                "TAB_CAMPI_WK",			// Tabella dei campi
                "TAB_ATTR_CAMPI_WK",	// Propieta dei campi
                where,
                wkSettings,
                wkResumeSettings,
                mp,
                false
        );
        // Hands the worklist the user, global, PC, session, context and request objects from
        // pStandard before any output is requested from it.
        fWK.setBaseInfo(new baseWrapperInfo(
                pStandard.bUtente,
                pStandard.bGlobale,
                pStandard.bPC,
                pStandard.hSessione,
                pStandard.sContxt,
                pStandard.hRequest
        ));
        // Rows are grouped on this column (CHIAVE_COLLASSO from the configuration, IDEN_ESAME by
        // default); the startup script collapses those groups.
        fWK.setKeyForCollapse(pStrut.key_collapse);

        // Hover handlers highlight the row; leaving the row also calls seleziona() to restore the
        // selection display.
        fWK.addAttributeEveryRow("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
        fWK.addAttributeEveryRow("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);seleziona();");

        // Genero i menu richiamati nel WK - se li ho
        fWK.generaMenu(pStandard.bUtente,pStrut.menu_tenda,pStandard.hSessione);

        // The head carries the included files and the JS copies of the global, user and PC objects
        // that the page scripts rely on.
        hDocument.setHead(hInt.draw(pStandard));
        hForm.appendSome(fWK.getTitle());
        // The context menu returns the value of the same js_click code used for row clicks.
        hForm.appendSome(fWK.getTable("onContextMenu","return " + pStrut.js_click).toString());
        // footer
        hForm.appendSome(hFoot.draw());
      hForm.appendSome(hHidden.draw(pStrut));
          // The JS data array is written inside the form, after the hidden fields.
          hForm.appendSome(fWK.getArrayJs().toString());

        // li appendo al body
          hBody.addElement(hForm.toString());

        // Menu
          hBody.addElement(fWK.getMenu());
            // Emitted after the form and the menu so that the rows exist when it runs. It sets
            // ip_locale and utente_locale, fills the labels, applies the selection, enables
            // interval selection and collapses all groups.
            hBody.addElement(
                "\n<script>\n" +
                "\tvar ip_locale = '" + pStandard.bPC.ip + "';\n" +
                "\tvar utente_locale = '" + pStandard.bUtente.iden_per + "';\n" +
                "\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
                "\tseleziona();\n" +
                "\tabilita_seleziona_intervallo();\n" +
                "\tcollapseAllRows();\n" +
            "</script>\n" + "");

        // The cancel form is added last, outside the "dettaglio" form, so it posts its own fields
        // separately.
        hBody.addElement(hForms.draw(pStandard));

        // Compongo il documento
        hDocument.setBody(hBody);

        // ritorno stringa
        s_out = hDocument.toString();

        return s_out;
    }
}
