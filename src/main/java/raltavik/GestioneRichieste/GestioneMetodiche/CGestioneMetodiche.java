/*
 * Builds the "Associazione Metodiche" page as one HTML string: a form with a title bar, a grid of
 * checkboxes and a footer of buttons. buildHTML adds the head includes and label arrays, then
 * appends creaHeader, creaMetodiche and creaFooter in that order into a single form. creaMetodiche
 * loads its entries from CTabTesa and lays them out NUM_COLONNE to a row. Each checkbox starts
 * ticked when controlloMetodicheChecked finds its value among the user's stored filter values. The
 * log passed to the constructor must not be null, because the constructor configures it straight
 * away.
 */
package raltavik.GestioneRichieste.GestioneMetodiche;

import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabTesa;
import raltavik.a_sql.CTabTesaDati;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CGestioneMetodiche {

    /**
     * Entries per grid row. Each entry takes two cells, a label and a checkbox, so a full row has
     * six cells. The same value is also written to the table's "cols" attribute.
     */
    private static final int NUM_COLONNE = 3;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private CLogError log = null;
    private baseUser logged_user = null;

    /**
     * Keeps the request-scoped objects that the page builders read later. The log's class and file
     * name are set here, so every later log write from this class is tagged with them.
     */
    public CGestioneMetodiche(HttpSession session, ServletContext context, HttpServletRequest request, baseUser logged_user, CLogError log) {
        this.session = session;
        this.context = context;
        this.request = request;
        this.logged_user = logged_user;
        this.log = log;
        this.log.setClassName("raltavik.GestioneRichieste.GestioneMetodiche.CGestioneMetodiche");
        this.log.setFileName("CGestioneMetodiche.java");
    }

    public String buildHTML() {
        Document document = null;
        Body body = null;
        classFormHtmlObject form = null;
        classHeadHtmlObject head = null;
        document = new Document();
        body = new Body();
        // On load the page calls fillLabels with the label arrays and then tutto_schermo.
        body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
        form = new classFormHtmlObject("form", "", "", "");
        try {
            head = new classHeadHtmlObject();
            // The shared "Default" includes come first and this class's own includes second. If
            // either call fails, the error is logged and the page is built without a head.
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context, request, session));
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context, request, session));
            document.setHead(head);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.GestioneRichieste.GestioneMetodiche.CGestioneMetodiche.buildHTML() errore include css, js: " + e.getMessage());
        }
        document.setTitle(new Title("Associazione Metodiche"));
        classJsObject.setNullContextMenuEvent(body, logged_user);
        try {
            // Loads the label array for key "amb_CGestioneMetodiche". If that fails, it is logged
            // at level 3 and the page still renders.
            document.appendHead(new classJsObject().getArrayLabel("amb_CGestioneMetodiche", logged_user));
        } catch (RaltavikHttpException ex) {
            ex.printStackTrace();
            log.writeLog("Impossibile reperire informazioni riguardo lengthLabel " + ex.getMessage(), 3);
        }
        // The header, grid and footer go into the same form, so the footer buttons act on the
        // grid's checkboxes.
        form.appendSome(creaHeader() + "\n");
        form.appendSome(creaMetodiche());
        form.appendSome(creaFooter() + "\n");
        body.addElement(form.toString() + "\n");
        document.setBody(body);
        return document.toString();
    }

    private String creaHeader() {
        classTabHeaderFooter header = null;
        try {
            classLabelHtmlObject lblTitle = new classLabelHtmlObject("", "", "titolo");
            header = new classTabHeaderFooter(lblTitle);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.GestioneRichieste.GestioneMetodiche.CGestioneMetodiche.creaHeader(): " + e.getMessage(), 3);
        }
        return header.toString();
    }

    /**
     * Adds four buttons to the footer: select all and deselect all (getSeldesel with true or
     * false), applica and annulla. Their captions are given as label keys. If a step throws, the
     * footer is returned with only the columns added before the failure.
     */
    private String creaFooter() {
        classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
        classDivButton button = null;
        try {
            footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            button = new classDivButton("", "pulsante", "javascript:getSeldesel(true);", "LBL_SELEZIONATUTTE", "");
            footer.addColumn("classButtonHeader", button.toString());
            button = new classDivButton("", "pulsante", "javascript:getSeldesel(false);", "LBL_DESELEZIONATUTTE", "");
            footer.addColumn("classButtonHeader", button.toString());
            button = new classDivButton("", "pulsante", "javascript:applica();", "LBL_APPLICA", "");
            footer.addColumn("classButtonHeader", button.toString());
            button = new classDivButton("", "pulsante", "javascript:annulla();", "LBL_ANNULLA", "");
            footer.addColumn("classButtonHeader", button.toString());
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.GestioneRichieste.GestioneMetodiche.CGestioneMetodiche.creaFooter(): " + e.getMessage(), 3);
        }
        return footer.toString();
    }

    /**
     * Returns a table with one row per group of NUM_COLONNE entries. With 7 entries the rows hold
     * 3, 3 and 1 entries. Checkbox and hidden-field names use the overall index i, so the names
     * run chkMetodica0 to chkMetodica6 across all rows rather than restarting on each row. When
     * loading fails or returns nothing, the table has no rows.
     */
    private String creaMetodiche() {
        ArrayList<Object> colArray = null;
        ArrayList<Object> rowArray = null;
        colArray = new ArrayList<Object>();
        rowArray = new ArrayList<Object>();
        classDataTable metodiche = null;
        CTabTesa tesa = null;
        classRowDataTable row = null;
        classColDataTable col = null;
        classInputHtmlObject chkMetodica = null;
        ArrayList metodicheArr = null;

        try {
            tesa = new CTabTesa(logged_user.db.getDataConnection());
            // If loading throws, the error is logged, metodicheArr stays null and the empty table
            // is returned.
            tesa.loadData("M");
            metodicheArr = tesa.getData();
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError(e.getMessage());
        }
        if (metodicheArr != null && metodicheArr.size() > 0) {
            // ogni riga contiene fino a NUM_COLONNE metodiche
            for (int i = 0; i < metodicheArr.size();) {
                for (int z = 0; z < NUM_COLONNE; z++) {
                    // On the last row, slots past the end of the list add no cells, so that row
                    // can be shorter than the others.
                    if (i < metodicheArr.size()) {
                        CTabTesaDati tesaDati = (CTabTesaDati) metodicheArr.get(i);
                        col = new classColDataTable("TD", "", "");
                        col.addAttribute("class", "classTdLabel");
                        col.addAttribute("width", "15%");
                        col.appendSome(tesaDati.m_strDESCR_PULSANTE);
                        colArray.add(col);
                        col = new classColDataTable("TD", "", "");
                        col.addAttribute("class", "classTdField");
                        col.addAttribute("width", "15%");
                        // The checkbox value is the entry's m_strMET_APP_ORG, which
                        // controlloMetodicheChecked compares against the stored filter.
                        chkMetodica = new classInputHtmlObject("checkbox", "chkMetodica" + i, tesaDati.m_strMET_APP_ORG);
                        // Each call reloads the user's filters from scratch, so the filters are
                        // read once per entry.
                        if (controlloMetodicheChecked(tesaDati.m_strMET_APP_ORG, metodicheArr.size())) {
                            chkMetodica.setChecked(true);
                        }
                        col.appendSome(chkMetodica);
                        // The hidden field carries the description under the same index as its
                        // checkbox, so client code can pair the two.
                        col.appendSome(new classInputHtmlObject("hidden", "hdescrMetodica" + i, tesaDati.m_strDESCR_PULSANTE));
                        colArray.add(col);
                    }
                    i++;
                }
                row = new classRowDataTable("", colArray);
                rowArray.add(row);
                colArray.clear();
            }
        }

        metodiche = new classDataTable("classDataEntryTable", rowArray);
        rowArray.clear();
        metodiche.addAttribute("cols", String.valueOf(NUM_COLONNE));

        return metodiche.toString();
    }

    /**
     * Returns true when any comma-separated token of the stored filter value (filter key 100)
     * equals the value wrapped as a LIKE pattern, ignoring case. For example, a value ECO matches
     * the token '%eco%'. It returns false when the filter, its value or a match is missing, and
     * also when loading the filters failed. The entry count is passed to CUtility.compactStr as
     * its third argument.
     */
    private boolean controlloMetodicheChecked(String metodica, int numeroElementi) {
        CFiltri filtro = null;
        int ITIDLIV = 100;
        boolean ritorno = false;
        CFiltriDati filtri = null;
        String vmetodiche[] = null;

        // TIPODB is parsed from the context init parameter. If it is missing or not numeric, a
        // NumberFormatException escapes this method and buildHTML.
        filtro = new CFiltri(logged_user, Integer.parseInt(context.getInitParameter("TIPODB")));
        try {
            filtro.loadData(logged_user.login);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.GestioneRichieste.GestioneMetodiche.CGestioneMetodiche.controlloMetodicheChecked(): " + e.getMessage());
        }
        filtri = filtro.getDataFilter(ITIDLIV);
        if (filtri != null && filtri.m_strLASTVALUECHAR != null) {
            vmetodiche = CUtility.compactStr(filtri.m_strLASTVALUECHAR, ',', numeroElementi);
            if (vmetodiche != null && vmetodiche.length > 0) {
                for (int i = 0; i < vmetodiche.length; i++) {
                    // Only an exact token of the form '%value%' matches. A bare value or a pattern
                    // without the quotes never ticks the box.
                    if (vmetodiche[i] != null && vmetodiche[i].equalsIgnoreCase("'%" + metodica + "%'")) {
                        ritorno = true;
                    }
                }
            }
        }
        return ritorno;
    }
}
