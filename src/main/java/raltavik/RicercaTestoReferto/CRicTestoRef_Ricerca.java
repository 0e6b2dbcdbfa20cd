/*
 * Builds the search-parameter page for report text search: one form named "form" with a header, a
 * table holding a text field, a from/to date range and an AND/OR radio pair, hidden fields, and a
 * footer with applica and resetta buttons. creaPagina adds head includes and a label array, an
 * onLoad script that fills labels, sets focus and selects OR, and a debug variable. The helpers
 * share lista_colonne and lista_righe. lista_colonne is cleared before each row is built, while
 * lista_righe is never cleared in this class. The hidden fields and the date inputs carry the
 * names that CRicTestoRef_Worklist reads when it builds its query.
 */
package raltavik.RicercaTestoReferto;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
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

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CRicTestoRef_Ricerca {
    
    private baseUser            logged_user             = null;
    private CLogError           log                     = null;
    private CClientParam        client_param            = null;
    private CContextParam       context_param           = null;
    /**
     * Scratch list of cells for the row being built, shared by setCampoRicerca and setCampiForm.
     */
    private ArrayList           lista_colonne           = new ArrayList();
    /**
     * Rows of the search table, filled by setCampoRicerca and read by setTableRicerca.
     */
    private ArrayList           lista_righe             = new ArrayList();
    private ServletContext      context                 = null;
    private HttpSession         session                 = null;
    private HttpServletRequest  request                 = null;
    /**
     * Costruttore vuoto
     */
    public CRicTestoRef_Ricerca() {
    }
    /**
     * Costruttore
     * @param logged_user       oggetto logged user
     * @param log               oggetto di log errori
     * @param client_param      variabili di tipo client
     * @param context_param     variabili di contesto
     */
    public CRicTestoRef_Ricerca(baseUser logged_user,
                                CLogError log,
                                CClientParam client_param,
                                CContextParam context_param,
                                HttpSession session,
                                ServletContext context,
                                HttpServletRequest request) {
        // Only stores references. log, client_param and context_param are used later without null
        // checks.
        this.logged_user    = logged_user;
        this.log            = log;
        this.client_param   = client_param;
        this.context_param  = context_param;
        this.session        = session;
        this.context        = context;
        this.request        = request;
    }
    
    /**
     * Funzione che si occupa della creazione della pagina dei parametri di ricerca
     */
    public String creaPagina() {
        Document            document    = new Document();
        Body                body        = new Body();
        classFormHtmlObject form        = null;
        classJsObject       classJs     = null;
        String              htmlString  = "";
        
        //Metto i file css, js nell'head
        try {
            classHeadHtmlObject head = new classHeadHtmlObject();
            // Two include sets: the shared "Default" set and one keyed by this class's name.
            head.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", "Default", this.context, this.request, this.session));
            head.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", this.getClass().getName(), this.context, this.request, this.session));
            document.setHead(head);
        }
        catch(Exception e) {
            e.printStackTrace(); 
            // Include errors are logged and the page is still built without them.
            log.writeError("raltavik.RicercaTestoReferto.CRicTestoRef_Ricerca.creaPagina(): errore include css, js: " + e.getMessage());
        }
        
        // and_or[1] is the OR radio only because setCampoRicerca adds the OR input after the AND
        // one; changing that order changes the default.
        htmlString = "javascript:" +
                             "fillLabels(arrayLabelName,arrayLabelValue);" +
                             "document.form.testo.focus();" +
                             "document.form.and_or[1].checked = 1;" + //di default metto il radiobutton su "OR"
                             "gestioneCalendario();";
        
        classJs = new classJsObject();
        
        String string_array = null;

        try {
            // The label array is appended to the head, so it is present when the onLoad script
            // calls fillLabels with arrayLabelName and arrayLabelValue.
            string_array = classJs.getArrayLabel("SL_RicTestoRef_Ricerca", logged_user);
            document.appendHead(string_array);

            body.addAttribute("onLoad", htmlString);
            body.addAttribute("class", "body");

            //Metto come elementi della pagina l'header, la tabella di ricerca, i campi della form e il footer
            form = new classFormHtmlObject("form", "", "POST", "");

            // All four parts go into the same form, so the hidden fields are submitted together
            // with the visible search inputs.
            form.appendSome(this.setHeader());
            form.appendSome(this.setTableRicerca());
            form.appendSome(this.setCampiForm());
            form.appendSome(this.setFooter());

            body.addElement(form.toString());

            //Disattivo il tasto destro
            classJsObject.setNullContextMenuEvent(body, this.logged_user); 
        }
        catch(RaltavikHttpException e) {
            e.printStackTrace();
            // On this exception the body keeps only what was added before the failure, and the
            // page is still returned.
            log.writeLog(e.getMessage(), 3);
        }
        
        document.setBody(body);
        
        // Writes the context parameter "debug" as a JavaScript global after the body content.
        document.appendBody(
            "<SCRIPT>"                                                      + 
                "var debug = '" + context_param.getParam("debug") + "';"    + 
            "</SCRIPT>"
        );
        
        return document.toString();
    } 
    
    /**
     * Funzione che si occupa di settare l'header della pagina
     * @return  stringa html
     */
    private String setHeader() {
        classTabHeaderFooter header = null;
        
        try { 
            // The header holds a single label with the key "titolo".
            header = new classTabHeaderFooter( new classLabelHtmlObject("", "","titolo" ) ); 
        }
        catch(Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), 3);
        }
        
        return header.toString();
    }
    /**
     * Funzione che si occupa di settare il footer della pagina
     * @return  stringa html
     */
    private String setFooter() {
        // The two buttons call the client-side functions applica() and resetta().
        classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
        classDivButton buttons = new classDivButton("", "pulsante", "javascript:applica();", "applica", "");

        footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        footer.addColumn("classButtonHeader", buttons.toString());
        
        buttons = new classDivButton("", "pulsante", "javascript:resetta();", "resetta", "");
        
        footer.addColumn("classButtonHeader", buttons.toString());
                            
        return footer.toString();
    }
    /**
     * Funzione che setta la tabella di ricerca
     * @return  stringa html
     */
    private String setTableRicerca() {
        classDivHtmlObject  div     = new classDivHtmlObject("div", "display='block'");
        classDataTable      table   = null;
        
        // Must run before the table is built because it fills lista_righe.
        this.setCampoRicerca();
        
        table = new classDataTable("classDataEntryTable", lista_righe);
        // Matches the rows: the first row spans 2 plus 6 columns, and the second has eight cells
        // at 12.5% each, adding up to 100%.
        table.addAttribute("cols", "8");
        
        div.appendSome(table);
        
        return div.toString();
    }
    /**
     * Funzione che crea le righe della tabella di ricerca
     */
    private void setCampoRicerca() {
        classRowDataTable           row         = null;
        classColDataTable           col         = null;
        classLabelHtmlObject        label       = null;
        classInputHtmlObject        input       = null;
        
        // Clears cells left over from any earlier row before the first row starts.
        lista_colonne.clear();
        label = new classLabelHtmlObject("", "", "testo_ref");
        col = new classColDataTable("TD", "", label);
        col.addAttribute("colspan", "2");
        col.addAttribute("class", "classTdLabelNoWidth");
        lista_colonne.add(col);
        
        // The field name "testo" is the name the onLoad script focuses through
        // document.form.testo.
        input = new classInputHtmlObject("text", "testo", "", "100", "1000");
        input.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
        input.addAttribute("onBlur", "javascript:this.value = replace_stringa(this.value, \"'\");");
        col = new classColDataTable("TD", "", input);
        col.addAttribute("class", "classTdField");
        col.addAttribute("colspan", "6");
        lista_colonne.add(col);
        
        row = new classRowDataTable("", lista_colonne);
        lista_colonne.clear();
        lista_righe.add(row);
        
        //inserisco i campi DA DATA e A DATA
        label = new classLabelHtmlObject("", "", "data_inizio");
        col = new classColDataTable("TD", "", label);
        col.addAttribute("class", "classTdLabelNoWidth");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        
        // txtDaData and txtAData are read by CRicTestoRef_Worklist as the lower and upper bounds
        // on DAT_REF.
        input = new classInputHtmlObject("text", "txtDaData", "", "11", "10");
        input.addAttribute("id", "txtDaData");
        input.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
        input.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
        col = new classColDataTable("TD", "", input);
        col.addAttribute("class", "classTdField");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        
        label = new classLabelHtmlObject("", "", "data_fine");
        col = new classColDataTable("TD", "", label);
        col.addAttribute("class", "classTdLabelNoWidth");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("text", "txtAData", "", "11", "10");
        input.addAttribute("id", "txtAData");
        input.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
        input.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
        col = new classColDataTable("TD", "", input); 
        col.addAttribute("class", "classTdField"); 
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        //fine data
        
        //inserisco il radiobutton "and"
        label = new classLabelHtmlObject("", "", "and");
        col = new classColDataTable("TD", "", label);
        col.addAttribute("class", "classTdLabelNoWidth");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        
        // First and_or input, index 0; the OR input below becomes index 1.
        input = new classInputHtmlObject("radio", "and_or", "AND");
        col = new classColDataTable("TD", "", input);
        col.addAttribute("class", "classTdField");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        //fine and
        
        //inserisco il radiobutton "or"
        label = new classLabelHtmlObject("", "", "or");
        col = new classColDataTable("TD", "", label);
        col.addAttribute("class", "classTdLabelNoWidth");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("radio", "and_or", "OR");
        col = new classColDataTable("TD", "", input);
        col.addAttribute("class", "classTdField");
        col.addAttribute("width", "12.5%");
        lista_colonne.add(col);
        //fine or
        
        row = new classRowDataTable("", lista_colonne);
        lista_colonne.clear();
        lista_righe.add(row);
    }
    /**
     * Funzione che setta i campi hidden della form
     * @return  stringa di tipo html
     */
    private String setCampiForm() {
        // Hidden inputs: hwhere feeds the CONTAINS clause in CRicTestoRef_Worklist, and htipo_wk
        // and hcontext_menu carry the incoming values forward as the worklist type and context
        // menu.
        classInputHtmlObject    input   = null;
        classColDataTable       col     = null;
        classRowDataTable       row     = null;
        
        lista_colonne.clear();
        input = new classInputHtmlObject("hidden", "hwhere", "");
        col = new classColDataTable("TD", "", input);
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("hidden", "hrange_data_ref", "");
        col = new classColDataTable("TD", "", input);
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("hidden", "htesto", "");
        col = new classColDataTable("TD", "", input);
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("hidden", "htipo_wk", client_param.getParam("htipo_wk"));
        col = new classColDataTable("TD", "", input);
        lista_colonne.add(col);
        
        input = new classInputHtmlObject("hidden", "hcontext_menu", client_param.getParam("hcontext_menu"));
        col = new classColDataTable("TD", "", input);
        lista_colonne.add(col);
        
        row = new classRowDataTable("", lista_colonne);
        lista_colonne.clear();
        
        // The hidden cells come back as a single row string, not wrapped in a table.
        return row.toString();
    }
}
