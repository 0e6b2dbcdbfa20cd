/*
 * Renders a popup page where the user types a new password twice, and hands a matching password
 * back to the window that opened it. processRequest stores the request and session in instance
 * fields. creaUtente then loads the user from the session and builds the logger, and writeHtml
 * assembles the head, form and buttons into one HTML document. The inline script from inserisciPwd
 * does the real work in the browser: it writes the password into the opener's form named by the
 * nome_form parameter and submits that form. All per-request data lives in fields of the single
 * servlet instance, which is why processRequest is synchronized.
 */
package raltavik.EvsaVia.gesUtenti;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.util.CVarContextSession;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class PasswordServlet extends HttpServlet {
   
    //variabili private
    private baseUser logged_user = null;
    /**
     * Set anew for each request and read by several private methods; they are valid only for the
     * request that processRequest is currently handling.
     */
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private ServletConfig sConfig = null;
    private Document doc = null;
    private ServletContext context = null;
    private baseGlobal v_globali = null;
    /**
     * Initializes the servlet.
     * @param sConfig
     * @throws javax.servlet.ServletException
     */
     public void init(ServletConfig sConfig) throws ServletException{
        // The context kept here is needed later by getVarContextSession and by the CSS/JS include
        // lookup in writeHtml.
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = this.sConfig.getServletContext();
    }
    
    /** 
     * Destroys the servlet.
     */
    public void destroy() {
        
    }

     // METODI PRIVATI
   //-----------------------------------------------------------------------
   // prende variabili di sessione
   //-----------------------------------------------------------------------
   private void getVarContextSession(){
       // Reads the user and the globals through the current session and the servlet context. A
       // failure reading the globals is only printed, so v_globali keeps whatever value it held
       // before.
       CVarContextSession varSession = new CVarContextSession(session, context);
       logged_user = varSession.getBaseUser();
       try {
       v_globali = varSession.getBaseGlobal();
       }catch (Exception e){
           e.printStackTrace();
       }
   }
   //----------------------------------------------------------------------------
   // scrive interfaccia
   //----------------------------------------------------------------------------
   private void writeHtml(PrintWriter out, String nomeForm, CLogError logger){
       Title titolo = null;
       try{
            // A new Document on every call keeps content from an earlier request out of this
            // response.
            doc = new Document();
            doc.setDoctype(new Doctype.Html40Transitional());
            titolo = new Title("Inserimento Password");
            //libreria JS relativa ai messaggi piloti e labels
            classJsObject jsLabels = new classJsObject();
            // msgJs is built for the key PasswordServlet and the current user, and is appended to
            // the head at 120.
            String msgJs = jsLabels.getArrayLabel("PasswordServlet", logged_user);
            //costruisco il body del documento 
            Body body = new Body();
            body.addAttribute("class", "body");
            // The labels are created below with empty text; at load time fillLabels receives
            // arrayLabelName/arrayLabelValue, and focus moves to the first password field.
            body.addAttribute("onLoad",
                    "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form.pwd.focus();");
            // annullo il menu contestuale
            classJsObject.setNullContextMenuEvent(body, logged_user);
            doc.setBody(body);
            // preparo il contenuto del documento
            classLabelHtmlObject lbl_titolo = new classLabelHtmlObject("", "", "label_titolo");
            classTabHeaderFooter tabTitolo = new classTabHeaderFooter(lbl_titolo);
            // TABELLA con il campo di testo
            classDivHtmlObject div = new classDivHtmlObject("div", "display='none'");
            // The script text is created here but only placed in the head after setHead, so it is
            // not lost when the head is replaced.
            String campoScriptText = inserisciPwd(nomeForm);
            classTagScript campoScript = new classTagScript(campoScriptText, "JavaScript");
            try{
                //gestisco l'head
                classHeadHtmlObject head =  new classHeadHtmlObject();
                // The default includes come first, then those keyed by this class name. If either
                // lookup fails, the error is logged, the title is skipped, and the page is still
                // built without these includes.
                head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context, request, session));
                head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context, request, session));
                head.addElement(titolo);
                doc.setHead(head);
            }catch (Exception e ){
                e.printStackTrace();
                logger.writeError(this.getClass().getName()+".writeHtml(): errore include css, js: "+e.getMessage());
            }
            // appendHead runs after setHead, so msgJs and the script survive even when the include
            // block above failed.
            doc.appendHead(msgJs);
            doc.appendHead(campoScript.toStringLanguage());
            classFormHtmlObject form = new classFormHtmlObject("form", "UtServlet", "POST");
            classTableHtmlObject table = new classTableHtmlObject("","classDataEntryTable");
            table.addAttribute("cols", "2");
            // aggiungo i campi che vogliamo visualizzare
            classTRHtmlObject trPwd = new classTRHtmlObject();
            classTDHtmlObject tdLabPwd = new classTDHtmlObject();
            tdLabPwd.addAttribute("class","classTdLabel");
            classTDHtmlObject tdCampoPwd = new classTDHtmlObject();
            tdCampoPwd.addAttribute("class","classTdField");
            // lay1 and lay2 are label ids with no text here; their captions come from the
            // load-time fillLabels call.
            tdLabPwd.appendSome(new classLabelHtmlObject("","","lay1"));
            // The names pwd and conferma must match the document.form.pwd and
            // document.form.conferma references in the script from inserisciPwd.
            tdCampoPwd.appendSome(new classInputHtmlObject("password","pwd","","30"));
            trPwd.appendSome(tdLabPwd);
            trPwd.appendSome(tdCampoPwd);
            classTRHtmlObject trConfPwd = new classTRHtmlObject();
            classTDHtmlObject tdLabConf = new classTDHtmlObject();
            tdLabConf.addAttribute("class","classTdLabel");
            classTDHtmlObject tdCampoConf = new classTDHtmlObject();
            tdCampoConf.addAttribute("class","classTdField");
            tdLabConf.appendSome(new classLabelHtmlObject("","","lay2"));
            tdCampoConf.appendSome(new classInputHtmlObject("password","conferma","","30"));
            trConfPwd.appendSome(tdLabConf);
            trConfPwd.appendSome(tdCampoConf);
            //aggiungo i campi alla tabella
            table.appendSome(trPwd);
            table.appendSome(trConfPwd);
            div.appendSome(table);
            //TABELLA con i pulsanti
            classTabHeaderFooter tabButtons = new classTabHeaderFooter("&nbsp;");
            tabButtons.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle","classTabFooterDx");
            // Both buttons only run client-side functions: registra calls the inserisciPwd
            // function emitted in the head, and annulla calls chiudi.
            classDivButton pulReg = new classDivButton("", "pulsante", "javascript:inserisciPwd();", "registra", "");
            classDivButton pulChiu = new classDivButton("", "pulsante", "javascript:chiudi();", "annulla", "");
            tabButtons.addColumn("classButtonHeader",pulReg.toString());
            tabButtons.addColumn("classButtonHeader",pulChiu.toString());
            //preparo la form da inviare al client
            form.appendSome(tabTitolo.toString());
            form.appendSome(div);
            form.appendSome(tabButtons.toString());
            doc.appendBody(form.toString());
            //stampo su client
            out.println(doc.toString());
       }catch (Exception e){
           e.printStackTrace();
           logger.writeLog(this.getClass().getName()+".writeHtml(): "+e.getMessage(),3);
       }
   }
   //----------------------------------------------------------------------------
   // scrive javascript
   //----------------------------------------------------------------------------
   private String inserisciPwd(String nomeForm){
       String js = null;
       // il nome della form finisce nel codice JS: tengo solo caratteri da identificatore
       if (nomeForm != null) {
           // The form name is pasted into the script source, so only letters, digits, underscore
           // and $ are kept. For example, "frm-ins 1" becomes "frmins1".
           nomeForm = nomeForm.replaceAll("[^A-Za-z0-9_$]", "");
       }
       js = "function inserisciPwd(){\n";
       // Plain string equality of the two fields. When they match, the password goes to the
       // opener's pwdPS variable and to the hpwd field of the opener's form, the opener form is
       // submitted and closed, and this popup shows message a2 and closes. Otherwise it shows a3
       // and focuses pwd again.
       js+="if(document.form.pwd.value == document.form.conferma.value)\n";
       js+="{\n";
       js+="    window.opener.pwdPS = document.form.pwd.value;\n";
       js+="    window.opener.document."+nomeForm+".hpwd.value = document.form.pwd.value;\n";
       js+="    window.opener.document."+nomeForm+".submit();\n";
       js+="    window.opener.chiudi_ins_mod();\n";
       js+="    alert(ritornaJsMsg('a2'));\n";
       js+="    chiudi();\n";
       js+="}\n";
       js+="else{\n";
       js+="    alert(ritornaJsMsg('a3'));\n";
       js+="    document.form.pwd.focus();\n";
       js+="    }\n";
       js+="}\n";
       return js;
   }
   //----------------------------------------------------------------------------
   // crea oggetto log
   //----------------------------------------------------------------------------
   private CLogError creaUtente(javax.servlet.http.HttpServletRequest request, PrintWriter out){
       CLogError logger = null; 
       try{
            getVarContextSession();
            // Needs logged_user loaded by the call just above. If anything throws before this
            // assignment, the method returns null.
            logger = new CLogError(logged_user.db.getWebConnection(), request, "SL_PasswordServlet", logged_user.login); 
            logger.setClassName("raltavik.EvsaVia.gesUtenti.SL_PasswordServlet");
            logger.setFileName("SL_PasswordServlet.java");
            logger.writeLog("Inizio SL_PasswordServlet", 0);
            CUtility.datiFormLog("SL_PasswordServlet",request, logger);
       }catch (Exception e){
           e.printStackTrace();
           if (logger != null) {
               logger.writeLog(this.getClass().getName()+".creaUtente(): "+e.getMessage(),3);
           }
       }
       return logger;
   }
   // METODI PROTECTED
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        // getSession(false) returns an existing session or null and never creates one.
        session = request.getSession(false);
        PrintWriter out = response.getWriter();
        CLogError logger = null;
        try{
            this.request = request;
            String nomeForm = request.getParameter("nome_form");
            // creaUtente must run before writeHtml because it fills logged_user, which writeHtml
            // uses for labels, includes and the context menu.
            logger = creaUtente(request, out);
            writeHtml(out, nomeForm, logger);
            out.close();
        }catch (Exception e){
            e.printStackTrace();
            if (logger != null) {
                logger.writeLog(this.getClass().getName() + ".processRequest: " + e.getMessage(), 3);
            }
        }
    }
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET and POST go through the same synchronized processRequest and behave the same way.
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }

}
