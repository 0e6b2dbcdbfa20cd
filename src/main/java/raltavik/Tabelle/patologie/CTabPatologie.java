/*
 * Serves the edit page for TAB_PATOLOGIE rows and saves the posted form. creaHtml() loads the
 * session user and log, then builds a form made of a header, a three-row table (code, description,
 * active flag), footer buttons and hidden fields; the hoperazioneTab parameter picks insert mode
 * ("INS") or edit mode ("MOD"), and in edit mode the row is read by the hidenTab identifier.
 * insert_update() handles the posted form: operazione "INS" inserts, any other value updates the
 * row named by hiden. Both public entry points call getVarContextSession() first, because
 * logged_user and log are only set there. creaTabella() also sets iden, which creaHtml() reads
 * afterwards for the hidden hiden field, so that order matters.
 */
package raltavik.Tabelle.patologie;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CTabPatologie {
    private HttpSession session = null;
    private ServletContext context = null;
    private HttpServletRequest request = null;
    private baseUser logged_user = null;
    private CLogError log = null;
    /**
     * Set only by creaTabella() in edit mode; otherwise it stays null and the hidden hiden field
     * is rendered as "".
     */
    private String iden = null;

    public CTabPatologie() {
    }

    public CTabPatologie(HttpSession p_session, ServletContext p_context, HttpServletRequest p_request) {
        session = p_session;
        context = p_context;
        request = p_request;
    }

    // Escapes single quotes so a value can be placed inside an SQL string literal
    private static String sqlQuote(String value) {
        // Doubling a quote keeps it inside the literal, e.g. O'NEIL becomes O''NEIL; every caller
        // first wraps the argument in classStringUtil.checkNull.
        return value.replace("'", "''");
    }

    /**
     * Must run before anything touches logged_user or log; exceptions while setting up the log are
     * only printed, so page building carries on.
     */
    private void getVarContextSession() {
        CVarContextSession var_session = new CVarContextSession(session, context);
        logged_user = var_session.getBaseUser();
        // Inizio gestione del LOG
        try {
            log = new CLogError(logged_user.db.getWebConnection(), request, "CTabPatologie", logged_user.login);
            log.setClassName("raltavik.Tabelle.patologie.CTabPatologie");
            log.setFileName("CTabPatologie.java");
            log.writeLog("Inizio della costruzione della pagina HTML per CTabPatologie", 0);
            CUtility.datiFormLog("CTabPatologie", request, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String creaHeader() {
        classTabHeaderFooter comboHeader = null;
        try {
            // The header holds one label with id "titolo" and no text of its own.
            classLabelHtmlObject label = new classLabelHtmlObject("", "", "titolo");
            comboHeader = new classTabHeaderFooter(label);
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.setHeader(): " + e.getMessage());
        }
        return comboHeader.toString();
    }

    private String creaFooter() {
        // Footer with two buttons that call the page functions registra() and chiudi().
        classTabHeaderFooter comboHeader = new classTabHeaderFooter("&nbsp;");
        classDivButton button = null;
        try {
            comboHeader.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

            button = new classDivButton("", "pulsante", "javascript:registra();", "registra", "");
            comboHeader.addColumn("classButtonHeader", button.toString());

            button = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
            comboHeader.addColumn("classButtonHeader", button.toString());

        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.setFooter(): " + e.getMessage());
        }
        return comboHeader.toString();
    }

    private String creaTabella() {
        String codiceDescr = null;
        String descr = null;
        String codiceAttivo = null;
        TableResultSet rs_tr = null;
        String sql_descr = null;
        classColDataTable title = null;
        classRowDataTable dataRow = null;
        classDataTable dataEntry = null;
        classColDataTable value = null;
        classInputHtmlObject input = null;
        classDivHtmlObject divTabella = new classDivHtmlObject("div", "display='block'");
        ArrayList row = new ArrayList();
        ArrayList cellRow = new ArrayList();

        // In modifica carico i valori del record esistente
        if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("MOD")) {
            try {
                iden = request.getParameter("hidenTab");
                rs_tr = new TableResultSet();
                sql_descr = "SELECT cod_patologia, descr, attivo " + "FROM TAB_PATOLOGIE ";
                sql_descr = sql_descr + "WHERE iden = '" + sqlQuote(classStringUtil.checkNull(iden)) + "'";
                try {
                    rs_tr.getResultSet(logged_user.db.getDataConnection(), sql_descr);
                    // If several rows match, the last one wins; if none match, the values stay
                    // null and the fields are empty.
                    while (rs_tr.rs.next()) {
                        codiceDescr = rs_tr.rs.getString("cod_patologia");
                        descr = rs_tr.rs.getString("descr");
                        codiceAttivo = rs_tr.rs.getString("attivo");
                    }
                } catch (Exception e) {
                    codiceDescr = "";
                    descr = "";
                    codiceAttivo = "";
                    throw e;
                } finally {
                    rs_tr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Scrivo il file di LOG
                log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): " + e.getMessage());
                throw new RuntimeException(e);
            }
        }
        // Formatto la tabella
        try {
            // cellRow is shared by the three rows and cleared before each one is filled.
            cellRow.clear();
            title = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "cp"));
            title.addAttribute("width", "30%");
            title.addAttribute("class", "classTdLabelNoWidth");
            cellRow.add(title);
            input = new classInputHtmlObject("text", "cod_patologia", classStringUtil.checkNull(codiceDescr), "80", "30");
            // Insert mode checks on blur and edit mode on change; both uppercase the code and call
            // checkForInsert with the attivo field, the table and the cod_patologia column.
            if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("INS")) {
                input.addAttribute("onBlur", "javascript:document.form_patologie.cod_patologia.value = document.form_patologie.cod_patologia.value.toUpperCase(); checkForInsert('attivo', 'tab_patologie', 'cod_patologia', document.form_patologie.cod_patologia.value.toUpperCase());");
            } else {
                input.addAttribute("onChange", "javascript:document.form_patologie.cod_patologia.value = document.form_patologie.cod_patologia.value.toUpperCase(); checkForInsert('attivo', 'tab_patologie', 'cod_patologia', document.form_patologie.cod_patologia.value.toUpperCase());");
            }
            value = new classColDataTable("TD", "", input);
            value.addAttribute("width", "70%");
            value.addAttribute("class", "classTdField");

            cellRow.add(value);
            dataRow = new classRowDataTable("", cellRow);
            cellRow.clear();
            row.add(dataRow);
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): cod_patologia " + e.getMessage());
        }

        // Each row has its own try, so a failure in one row is logged and the remaining rows still
        // render.
        try {
            title = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "descr"));
            title.addAttribute("class", "classTdLabelNoWidth");

            cellRow.add(title);
            input = new classInputHtmlObject("text", "descr", classStringUtil.checkNull(descr), "80", "200");
            input.addAttribute("onBlur", "javascript:document.form_patologie.descr.value = document.form_patologie.descr.value.toUpperCase();");

            value = new classColDataTable("TD", "", input);
            value.addAttribute("class", "classTdField");

            cellRow.add(value);
            dataRow = new classRowDataTable("", cellRow);
            cellRow.clear();
            row.add(dataRow);
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella():descr" + e.getMessage());
        }
        try {
            cellRow.clear();
            title = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "attivo"));
            title.addAttribute("width", "30%");
            title.addAttribute("class", "classTdLabelNoWidth");

            cellRow.add(title);
            input = new classInputHtmlObject("checkbox", "attivo", "");

            if (classStringUtil.checkNull(codiceAttivo).equals("N")) {
                input.setChecked(true);
            }

            value = new classColDataTable("TD", "", input);
            // insert() and update() read hattivo rather than the checkbox, so the stored flag is
            // whatever the page writes into this hidden field before submitting.
            value.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));
            value.addAttribute("width", "70%");
            value.addAttribute("class", "classTdField");

            cellRow.add(value);
            dataRow = new classRowDataTable("", cellRow);
            cellRow.clear();
            row.add(dataRow);
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): attivo " + e.getMessage());
        }

        dataEntry = new classDataTable("classDataEntryTable", row);
        // Two columns: the label cell and the field cell of each row.
        dataEntry.addAttribute("cols", "2");

        divTabella.appendSome(dataEntry);

        return divTabella.toString();

    }

    public String creaHtml() {
        Title title = null;
        Document d = null;
        Body body = null;
        classHeadHtmlObject head = null;
        classFormHtmlObject formTabella = null;
        classJsObject my_js = null;

        title = new Title();
        d = new Document();
        body = new Body();
        head = new classHeadHtmlObject();
        my_js = new classJsObject();

        // Recupero le variabili dalla Sessione e dal Context passato
        getVarContextSession();

        // Dati Utente
        title.addAttribute("id", "title");

        body.addAttribute("class", "body");
        String onLoad = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
        // Focus goes to the code field only in insert mode.
        if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("INS")) {
            onLoad = onLoad + "document.form_patologie.cod_patologia.focus();";
        }
        body.addAttribute("onLoad", onLoad + "tutto_schermo();");

        try {
            // The "Default" includes are added before the class-specific ones.
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", this.context, this.request, this.session));
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), this.context, this.request, this.session));
            d.setHead(head);

            d.setTitle(title); // Title della pagina
            // CREO TUTTE LE Labels in base all'User
            d.appendHead(my_js.getArrayLabel("CTabPatologie", logged_user)); // Labels della tavola per il language
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaHtml()1: " + e.getMessage());
        }
        try {
            // CONTEXT MENU
            classJsObject.setNullContextMenuEvent(body, logged_user);

            d.setBody(body); // Set del body
            formTabella = new classFormHtmlObject("form_patologie", "", "", "");
            formTabella.appendSome(creaHeader());
            // Must come before the hiden field below, because this call is what sets iden in edit
            // mode.
            formTabella.appendSome(creaTabella());
            formTabella.appendSome(creaFooter());
            formTabella.appendSome(new classInputHtmlObject("hidden", "registra", ""));
            // Echoes the mode so insert_update() can choose between insert and update when the
            // form is posted back.
            formTabella.appendSome(new classInputHtmlObject("hidden", "operazione", classStringUtil.checkNull(request.getParameter("hoperazioneTab"))));
            formTabella.appendSome(new classInputHtmlObject("hidden", "hiden", classStringUtil.checkNull(iden)));
            d.appendBody(formTabella.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaHtml()2: " + e.getMessage());
        }

        return d.toString();
    }

    public void insert_update() {
        // Recupero le variabili dalla Sessione e dal Context passato
        getVarContextSession();

        // Any value other than "INS", including a missing parameter, leads to update().
        if (classStringUtil.checkNull(request.getParameter("operazione")).equals("INS")) {
            insert();
        } else {
            update();
        }
    }

    private void insert() {
        TableInsert tr = null;
        String sql = "INSERT INTO TAB_PATOLOGIE (COD_PATOLOGIA, DESCR, ATTIVO)";
        try {
            tr = new TableInsert();
            // Inserisco la query SQL nella stringa
            sql = sql + " VALUES ('" + sqlQuote(classStringUtil.checkNull(request.getParameter("cod_patologia"))) + "', '";
            // Example: cod_patologia "AB", descr "X'Y" and hattivo "S" produce VALUES ('AB',
            // 'X''Y', 'S').
            sql = sql + sqlQuote(classStringUtil.checkNull(request.getParameter("descr"))) + "', '" + sqlQuote(classStringUtil.checkNull(request.getParameter("hattivo"))) + "')";
            try {
                tr.insertQuery(logged_user.db.getDataConnection(), sql);
            } finally {
                // The statement is closed whether the insert succeeds or fails; a failure is
                // logged together with the SQL text and rethrown to the caller of insert_update().
                tr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.insert(): " + e.getMessage() + " - " + sql);
            throw new RuntimeException(e);
        }
    }

    private void update() {
        TableUpdate tr = null;
        String sql = null;
        try {
            tr = new TableUpdate();
            sql = "UPDATE TAB_PATOLOGIE SET COD_PATOLOGIA = '" + sqlQuote(classStringUtil.checkNull(request.getParameter("cod_patologia")));
            sql = sql + "', DESCR = '" + sqlQuote(classStringUtil.checkNull(request.getParameter("descr")));
            sql = sql + "', ATTIVO = '" + sqlQuote(classStringUtil.checkNull(request.getParameter("hattivo"))) + "'";
            // The row is chosen by the hiden field written by creaHtml(); an empty hiden produces
            // WHERE IDEN = ''.
            sql = sql + " WHERE IDEN = '" + sqlQuote(classStringUtil.checkNull(request.getParameter("hiden"))) + "'";
            try {
                tr.updateQuery(logged_user.db.getDataConnection(), sql);
            } finally {
                // The statement is closed on both paths; errors are logged with the SQL and
                // rethrown as RuntimeException.
                tr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Scrivo il file di LOG
            log.writeError("raltavik.Tabelle.patologie.CTabPatologie.update(): " + e.getMessage() + " - " + sql);
            throw new RuntimeException(e);
        }
    }

}
