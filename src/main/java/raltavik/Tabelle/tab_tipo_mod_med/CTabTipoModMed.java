/*
 * Renders and saves the edit page for rows of tab_tipo_mod_med, which hold a code, a description
 * and an active flag. creaHtml() reads hoperazioneTab and, when it is "MOD", also hidenTab; it
 * loads that row and builds a form from a header, a three-row table, a footer and hidden fields.
 * insert_update() handles the submit: it reads operazione, codice, tipo, descr, hattivo and hiden,
 * then runs an INSERT when operazione is "INS" and an UPDATE otherwise. Both public methods first
 * call getVarContextSession(), which sets the logged_user and log that the other methods use.
 * Errors are caught, printed and logged rather than thrown, so a failed step yields a partial page
 * or leaves the table unchanged.
 */
package raltavik.Tabelle.tab_tipo_mod_med;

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

public class CTabTipoModMed
{
    //variabili
    private HttpSession session = null;
    private ServletContext context = null;
    private HttpServletRequest request = null;
    private baseUser logged_user = null;
    private CLogError log = null;
    /**
     * Set by creaTabella from hidenTab and written into the hidden hiden field by creaHtml, so
     * creaTabella has to run before that field is built.
     */
    private String iden = null;

    public CTabTipoModMed()
    {
    }

    public CTabTipoModMed(HttpSession session, ServletContext context, HttpServletRequest request)
    {
        this.session = session;
        this.context = context;
        this.request = request;
    }

    /******************************************* LAYER LOGICO *********************************************/
    private void getVarContextSession()
    {
        // Reads the user from the session and context; the database connection for the log comes
        // from this user.
        CVarContextSession c = new CVarContextSession(this.session, this.context);
        this.logged_user = c.getBaseUser();
        try
        {
            // If building the log fails, the exception is only printed and log stays null.
            this.log = new CLogError((this.logged_user).db.getWebConnection(), this.request, "CTabTipoModMed", this.logged_user.login);
            this.log.setClassName("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed");
            this.log.setFileName("CTabTipoModMed.java");
            this.log.writeLog("Inizio della costruzione della pagina HTML per CTabTipoModMed", 0);
            // After the start entry, the request's form data is written to the same log.
            CUtility.datiFormLog("CTabTipoModMed", request, log);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //valore testuale con gli apici raddoppiati per l'uso in un letterale SQL
    private static String sqlText(String value)
    {
        // Doubles every single quote after checkNull, so the value stays inside one quoted SQL
        // literal. Example: D'ORO becomes D''ORO.
        return classStringUtil.checkNull(value).replace("'", "''");
    }

    //true se il valore e' un identificativo numerico
    private static boolean isIden(String value)
    {
        // The whole string must be one or more digits: "42" passes, while null, "", "-1" and "4a"
        // fail.
        return value != null && value.matches("\\d+");
    }

 /******************************************** LAYER PRESENTAZIONE    ****************************************/
    private String creaHeader()
    {
        classLabelHtmlObject labelHeader = null;
        classTabHeaderFooter tab = null;
        try
        {
            // The header text is the request parameter procedura.
            labelHeader = new classLabelHtmlObject("","",classStringUtil.checkNull(this.request.getParameter("procedura")));
            tab = new classTabHeaderFooter(labelHeader);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.setHeader(): " + e.getMessage());
        }
         return tab.toString();
    }

    /**
     * The footer holds the registra() and chiudi() buttons, each in a classButtonHeader column.
     */
    private String creaFooter()
    {
        classTabHeaderFooter tab =null;
        classDivButton btnRegistra = null;
        classDivButton btnChiudi = null;
        tab = new classTabHeaderFooter("&nbsp;");
        try
        {
            tab.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            btnRegistra = new classDivButton("", "pulsante", "javascript:registra();", "registra", "");
            tab.addColumn("classButtonHeader", btnRegistra.toString());
            btnChiudi = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
            tab.addColumn("classButtonHeader", btnChiudi.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.setFooter(): "+e.getMessage());
        }
        return tab.toString();
    }
    private String creaTabella()
    {
        classDataTable tabella = null;
        classRowDataTable row = null;
        classColDataTable col = null;
        classInputHtmlObject campo = null;
        classDivHtmlObject div = new classDivHtmlObject("div", "display='block'");
        ArrayList a = new ArrayList();
        ArrayList tableRows = new ArrayList();
        String codice = null;
        String descr = null;
        String attivo = null;
        String valore = null;
        // Only "MOD" loads stored values; every other value of hoperazioneTab leaves the fields
        // blank.
        if ((classStringUtil.checkNull(this.request.getParameter("hoperazioneTab"))).equals("MOD"))
        {
            try{
                this.iden = this.request.getParameter("hidenTab"); //mi prendo l'id della tabella
                TableResultSet ris = new TableResultSet();
                String query = "SELECT codice, cod_dec, descr, attivo ";
                query += "FROM tab_tipo_mod_med ";
                // The query text is built before hidenTab is validated, but it is run only after
                // the isIden check passes.
                query += "WHERE iden = " + this.iden;
                try{
                    // A non-numeric iden raises an exception inside the inner try. Its catch
                    // clears iden and the values, so the hidden hiden field ends up empty.
                    if (!isIden(this.iden)) throw new Exception("iden non valido");
                    ris.getResultSet(this.logged_user.db.getDataConnection(), query);
                    // Each row overwrites the previous values, so the last row returned wins; with
                    // no row the values stay null and are later shown as "".
                    while (ris.rs.next()){
                        codice = ris.rs.getString("codice");
                        ris.rs.getString("cod_dec");
                        descr = ris.rs.getString("descr");
                        attivo = ris.rs.getString("attivo");
                    }
                }
                catch (Exception _set){
                    this.iden = null;
                    codice = "";
                    descr = "";
                    attivo = "";
                    valore = "";
                    this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): " + _set.getMessage());
                }
                finally{
                    // The result set is closed whether the read succeeded or failed.
                    ris.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): " + e.getMessage());
            }
        }
        try //----> codice <----
        {
            a.clear();
            col = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "cod"));
            col.addAttribute("width", "30%");
            col.addAttribute("class", "classTdLabelNoWidth");
            a.add(col);
            campo = new classInputHtmlObject("text", "codice",classStringUtil.checkNull(codice), "80", "2");
            // In "INS" mode the code is upper-cased and checked with checkForInsert on blur; in
            // any other mode the same happens on change.
            if ((classStringUtil.checkNull(this.request.getParameter("hoperazioneTab"))).equals("INS"))
              campo.addAttribute("onBlur", "javascript:document.form_tab_tipo_mod_med." + "codice" + ".value = document.form_tab_tipo_mod_med." + "codice" + ".value.toUpperCase(); checkForInsert('attivo', 'tab_tipo_mod_med', 'codice', document.form_tab_tipo_mod_med.codice.value.toUpperCase());");
            else
              //MOD
              campo.addAttribute("onChange", "javascript:document.form_tab_tipo_mod_med." + "codice" + ".value = document.form_tab_tipo_mod_med." + "codice" + ".value.toUpperCase(); checkForInsert('attivo', 'tab_tipo_mod_med', 'codice', document.form_tab_tipo_mod_med.codice.value.toUpperCase());");

            col = new classColDataTable("TD", "", campo);
            col.addAttribute("width", "70%");
            col.addAttribute("class", "classTdField");
            a.add(col);
            row = new classRowDataTable("", a);
            a.clear();
            tableRows.add(row);
	  }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): codice " + e.getMessage());
        }
        try //----> descr <----
        {
            col = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "descr"));
            col.addAttribute("class", "classTdLabelNoWidth");
            a.add(col);
            campo = new classInputHtmlObject("text", "descr", classStringUtil.checkNull(descr), "80", "100");
            campo.addAttribute("onBlur", "javascript:document.form_tab_tipo_mod_med." + "descr" + ".value = document.form_tab_tipo_mod_med." + "descr" + ".value.toUpperCase();");
            col = new classColDataTable("TD", "", campo);
            col.addAttribute("class", "classTdField");
            a.add(col);
            row = new classRowDataTable("", a);
            a.clear();
            tableRows.add(row);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella():descr" + e.getMessage());
        }
        try //----> attivo <----
        {
            a.clear();
            col = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "attivo"));
            col.addAttribute("width", "30%");
            col.addAttribute("class", "classTdLabelNoWidth");
            a.add(col);
            campo = new classInputHtmlObject("checkbox", "attivo", "");
            // The checkbox is checked only when the stored attivo is exactly "N".
            if ((classStringUtil.checkNull(attivo)).equals("N"))
            {
                campo.setChecked(true);
            }
            col = new classColDataTable("TD", "", campo);
            // The hidden hattivo field sits in the checkbox's cell; insert() and update() store
            // its submitted value in ATTIVO, not the checkbox's.
            campo = new classInputHtmlObject("hidden", "hattivo", "");
            col.appendSome(campo);
            col.addAttribute("width", "70%");
            col.addAttribute("class", "classTdField");
            a.add(col);
            row = new classRowDataTable("", a);
            a.clear();
            tableRows.add(row);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): attivo " + e.getMessage());
        }
        // The three rows (code, description, attivo) are added in that order; a row whose try
        // failed is left out.
        tabella = new classDataTable("classDataEntryTable",tableRows);
        tabella.addAttribute("cols", "2");
        div.appendSome(tabella);
        return div.toString();
    }

    public String creaHtml()
    {
        Title titolo = null;
        classJsObject js = null;
        Document doc = null;
        Body body = null;
        classHeadHtmlObject testata = null;
        classFormHtmlObject form = null;
        classInputHtmlObject campo = null;
        titolo = new Title();
        doc = new Document();
        body = new Body();
        testata = new classHeadHtmlObject();
        js = new classJsObject();
        // This must come first, because the label lookup, the includes and the logging below read
        // logged_user and log.
        this.getVarContextSession();
        titolo.addAttribute("id","title");
        body.addAttribute("class","body");
        String jsFile = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
        // Focus goes to the code field on load only in "INS" mode.
        if ((classStringUtil.checkNull(this.request.getParameter("hoperazioneTab"))).equals("INS")) jsFile+="document.form_tab_tipo_mod_med." + "codice" + ".focus();";
        jsFile+="tutto_schermo();";
        body.addAttribute("onLoad", jsFile);
        try{
            testata.addElement(classTabExtFiles.getIncludeString(this.logged_user,"","Default",this.context,this.request,this.session));
	    testata.addElement(classTabExtFiles.getIncludeString(this.logged_user,"",this.getClass().getName(),this.context,this.request,this.session));
            doc.setHead(testata);
            doc.setTitle(titolo);
            String x =  js.getArrayLabel("CTabTipoModMed", this.logged_user);
            doc.appendHead(x);
        }
        catch(Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaHtml()1: "+e.getMessage());
        }
        try{
            classJsObject.setNullContextMenuEvent(body, this.logged_user);
            doc.setBody(body);
            form = new classFormHtmlObject("form_tab_tipo_mod_med", "", "", "");
            form.appendSome(this.creaHeader());
            form.appendSome(this.creaTabella());
            form.appendSome(this.creaFooter());
            campo = new classInputHtmlObject("hidden","registra","");
            form.appendSome(campo);
            campo = new classInputHtmlObject("hidden","tipo","");
            form.appendSome(campo);
            // operazione mirrors hoperazioneTab, so on submit insert_update() chooses INSERT or
            // UPDATE from the mode the page was opened in.
            campo = new classInputHtmlObject("hidden","operazione",classStringUtil.checkNull(this.request.getParameter("hoperazioneTab")));
            form.appendSome(campo);
            // hiden holds the validated iden; it is empty in "INS" mode or when loading failed.
            campo = new classInputHtmlObject("hidden","hiden",classStringUtil.checkNull(this.iden));
            form.appendSome(campo);
            doc.appendBody(form.toString());
        }
        catch(Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaHtml()2: "+e.getMessage());
        }
        return doc.toString();
    }

    public void insert_update()
    {
        this.getVarContextSession();
        // Any value other than "INS", including a missing parameter, leads to update().
        if ((classStringUtil.checkNull(this.request.getParameter("operazione"))).equals("INS")) this.insert();
        else this.update();
    }
    private void insert()
    {
        TableInsert ti = null;
        String esecuzione = null;
        // Four columns are written, and tipo comes from the hidden tipo field of the submitted
        // form.
        esecuzione="INSERT INTO tab_tipo_mod_med (codice, tipo, DESCR, ATTIVO)";
        //try-->tab_tipo_mod_med
        try
        {
            ti = new TableInsert();
            // Example: codice AB, tipo empty, descr X'Y and hattivo N give VALUES ('AB', '',
            // 'X''Y', 'N').
            esecuzione += " VALUES ('"+sqlText(this.request.getParameter("codice"))+"', '";
            esecuzione += sqlText(this.request.getParameter("tipo")) + "', '";
            esecuzione += sqlText(this.request.getParameter("descr"))+"', '"+sqlText(this.request.getParameter("hattivo"))+"')";
            try
            {
                ti.insertQuery(this.logged_user.db.getDataConnection(), esecuzione);
            }
            finally
            {
                // The insert helper is closed even when the query fails; the error is then logged
                // together with the statement text.
                ti.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.insert(): " + e.getMessage()+" - "+esecuzione);
        }
    }
    private void update()
    {
        TableUpdate tu = null;
        String esecuzione = null;
        try //--->tabella tab_tipo_mod_med
        {
            tu = new TableUpdate();
            esecuzione="UPDATE tab_tipo_mod_med SET codice = '"+sqlText(this.request.getParameter("codice"))+"'";
            esecuzione +=", DESCR = '"+sqlText(this.request.getParameter("descr"))+"'";
            esecuzione +=", ATTIVO = '"+sqlText(this.request.getParameter("hattivo"))+"'";
            // The WHERE clause is appended before hiden is checked, so the logged statement shows
            // the raw value.
            esecuzione += " WHERE IDEN = "+classStringUtil.checkNull(this.request.getParameter("hiden"));
            // A hiden that is not all digits throws before the statement runs, so nothing is
            // updated and only the log records it.
            if (!isIden(this.request.getParameter("hiden"))) throw new Exception("iden non valido");
            try
            {
                tu.updateQuery(this.logged_user.db.getDataConnection(), esecuzione);
            }
            finally
            {
                // The update helper is closed whether or not the query succeeded.
                tu.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.update(): " + e.getMessage()+" - "+esecuzione);
        }
    }
}
