/*
 * Builds the HTML page that hosts the scanning applet from the parameters of the current request.
 * creaDocumentoHtml runs the whole flow: it fetches the session user, copies the request
 * parameters into the req_ fields through leggiDatiInput, then assembles the head (labels and
 * include files), a script block of page variables, the title and a body that starts the applet.
 * The req_ fields are state shared between these steps, so addTopJScode and creaBodyHtml only see
 * request values after leggiDatiInput has run. Every request value passes through jsEscape before
 * it is placed inside a quoted JavaScript string.
 */
package Scanner;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.dbConnections;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 * Classe di ingegneria completa per il Form di Aggiornamento Scanner
 */
public class SrvScanAppEng{
    /**
     * User of the session, set at the start of creaDocumentoHtml; it may be null, and addHead then
     * falls back to a web connection and the "IT" language.
     */
    private baseUser                log_user        = null;
    /**
     * Globals loaded in the constructor; if loading fails this stays null and addTopJScode uses
     * defaultResolution for the scanner resolution.
     */
    private baseGlobal              v_globali       = null;
    private basePC                  infopc          = null;

    private HttpServletRequest      myRequest       = null;
    private HttpSession             mySession       = null;
    private ServletContext          myContext       = null;

    private ElcoLoggerInterface     log             = null;

    /**
     * Request values copied by leggiDatiInput; each becomes null when its parameter is absent, and
     * jsEscape then writes it as the text null.
     */
    private String idenRef="",
        req_esami_iden      = new String(),
        req_anag_iden       = new String(),
        req_data            = new String(),
        req_descr           = new String(),
        req_web_user        = "",
        req_cdc_user        = "",
        req_caller          = "",
        req_other_info      = "",
        req_iden_tipo_doc   = "",
        req_iden_tipo_disciplina        = "",
        req_provenienza                 = "",
        req_medico_riferimento          = "",
        req_altro_medico                = "",
        req_iden_nosologico             = "";

    /**
     * Scanner resolution written to var_risoluzione when no caller is given and the globals could
     * not be loaded.
     */
    private String defaultResolution = "100";

    private String progrAfterProc=new String("");


/**
 * Costruttore di default
 * @param mySession Sessione chiamante
 * @param myContext Contesto
 * @param myRequest Http servlet request
 * @param myContextParam proprietà card
 */
    public SrvScanAppEng(HttpSession mySession,ServletContext myContext,HttpServletRequest myRequest,CContextParam myContextParam){
        log = new ElcoLoggerImpl(getClass());
        try{
            try{
                // A failure here is only printed, so the object is still built, with v_globali
                // left null.
                this.v_globali=baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
            }
            catch(Exception e){
                e.printStackTrace();
            }
            catch(Throwable t){
            }
            this.mySession      = mySession;
            this.myRequest      = myRequest;
            this.myContext      = myContext;
        }
        catch(Exception e){

        }
    }


/**
 * Crea la pagina html
 * @return org.apache.ecs.Document
 */
    public Document creaDocumentoHtml(){
        Document retValue = new Document();

        // Read first so that addHead can choose between the user-based lookups and the
        // connection-based ones.
        log_user=Global.getUser(mySession);

//      recupera i dati di input
        try{
            // Must run before the other steps, because the head script and the body read the req_
            // fields it fills. An exception stops the remaining steps and is only logged, so the
            // caller still gets a document holding whatever was set before the failure.
            leggiDatiInput(this.myRequest);
            retValue.setHead(addHead(this.log_user) );
            retValue.appendHead( addTopJScode() );
            retValue.setTitle(creaTitoloHtml());
            retValue.setBody( creaBodyHtml() );
        }
        catch(Exception e){
            log.error("Errore nella Creazione del Documento Html "+e.getMessage());
        }
        return retValue;
    }


/**
 * Crea il corpo della Html
 * @return org.apache.ecs.html.Body
 */
    public Body creaBodyHtml(){
        Body retValue = new Body();
        // Ties the teardown of the applet to the unloading of the page by calling the page
        // function destroy_applet.
        retValue.setOnUnload("destroy_applet();");

        functionHTML fH=new functionHTML();

        try {
            classFormHtmlObject retFormObject = new classFormHtmlObject("frmID", "", "POST");
            retFormObject.appendSome("<SCRIPT>\n");
            // Starts the applet with the escaped web and cdc user; if both parameters are absent,
            // the call becomes initAppletScan('null','null').
            retFormObject.appendSome("initAppletScan('"+jsEscape(req_web_user)+"','"+jsEscape(req_cdc_user)+"');\n");
            retFormObject.appendSome("</SCRIPT>\n");

            retValue.addElement(retFormObject.toString());
        }
        catch (Exception e) {
            log.error("Errore nella Creazione della Form di Aggiornamento "+e.getMessage());
        }
        return retValue;
    }



/***********************************************************************
 * Crea il codice JavaScript top
 * @return  codice JavaScript
 */
    public String addTopJScode(){
        StringBuffer retValue=new StringBuffer();
        try {

            // The date is rewritten in place in req_data before it is escaped into var_data.
            req_data=(new functionStr()).converti_data(req_data);
            retValue.append("<SCRIPT>\n");
            retValue.append("var var_esami_iden='"+jsEscape(this.req_esami_iden)+"';\n");
            retValue.append("var var_anag_iden='"+jsEscape(this.req_anag_iden)+"';\n");
            retValue.append("var var_descr='"+jsEscape(this.req_descr)+"';\n");
            retValue.append("var var_data='"+jsEscape(this.req_data)+"';\n");

            // An absent or empty caller selects the plain context parameters and takes the
            // resolution from the globals. Any other caller selects the whale_-prefixed context
            // parameters, and the resolution comes from that set as well.
            if (req_caller == null || req_caller.equalsIgnoreCase("")) {
                retValue.append("var var_conn_string='"+this.myContext.getInitParameter("ConnectionString")+"';\n");
                retValue.append("var var_driver='"+this.myContext.getInitParameter("DbDriver")+"';\n");
                retValue.append("var var_user='"+this.myContext.getInitParameter("DataUser")+"';\n");
                retValue.append("var var_psw='"+this.myContext.getInitParameter("DataPwd")+"';\n");
                if (v_globali!=null) {
                    retValue.append("var var_risoluzione='"+v_globali.RISOLUZIONE_SCANNER+"';\n");
                }
                else {
                    retValue.append("var var_risoluzione='"+this.defaultResolution+"';\n");
                }


            }
            else {
                retValue.append("var var_conn_string='"+this.myContext.getInitParameter("whale_ConnectionString")+"';\n");
                retValue.append("var var_driver='"+this.myContext.getInitParameter("whale_DbDriver")+"';\n");
                retValue.append("var var_user='"+this.myContext.getInitParameter("whale_DataUser")+"';\n");
                retValue.append("var var_psw='"+this.myContext.getInitParameter("whale_DataPwd")+"';\n");
                retValue.append("var var_risoluzione='"+this.myContext.getInitParameter("whale_risoluzione_scanner")+"';\n");

            }

            // From here on the values are written the same way, whichever branch ran above.
            retValue.append("var var_caller='"+jsEscape(req_caller)+"';\n");
            retValue.append("var var_other_info='"+jsEscape(req_other_info)+"';\n");
            retValue.append("var var_iden_tipo_doc='"+jsEscape(req_iden_tipo_doc)+"';\n");
            retValue.append("var var_iden_tipo_disciplina='"+jsEscape(req_iden_tipo_disciplina)+"';\n");
            retValue.append("var var_provenienza='"+jsEscape(req_provenienza)+"';\n");
            retValue.append("var var_medico_riferimento='"+jsEscape(req_medico_riferimento)+"';\n");
            retValue.append("var var_altro_medico='"+jsEscape(req_altro_medico)+"';\n");
            retValue.append("var var_iden_nosologico='"+jsEscape(req_iden_nosologico)+"';\n");

            retValue.append("</SCRIPT>\n");

        }
        catch (Exception e) {
            log.error("Errore nella Creazione del TopJs");
        }
        return retValue.toString();
    }


/**
 * Rende sicuro un valore da inserire in una stringa JavaScript tra apici
 * @param value valore da proteggere
 * @return valore con i caratteri speciali sostituiti
 */
    private static String jsEscape(String value){
        // Returns the four letters null, not a JavaScript null, so the generated line reads var
        // x='null'.
        if (value == null)
            return "null";
        StringBuilder sb = new StringBuilder();
        // Each character is handled once, so a backslash added for one character is never escaped
        // again; for example a'b<c becomes a\'b\x3Cc.
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"':  sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Angle brackets become hex escapes, so no literal < or > reaches the SCRIPT
                // element; for example </script> turns into \x3C/script\x3E.
                case '<':  sb.append("\\x3C"); break;
                case '>':  sb.append("\\x3E"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }


/**
 * Crea l'oggetto di tipo Head
 * @param log_user dettagli login
 * @return classHeadHtmlObject
 */
    public classHeadHtmlObject addHead(baseUser log_user){
        classHeadHtmlObject retValue = new classHeadHtmlObject();
        classJsObject jS=new classJsObject();

        try{
            classJsObject jsObj = new classJsObject();
            String _label;
            // Labels for "SrvScan" come from the user when one is logged in; otherwise they come
            // from a new web connection with the "IT" language.
            if (log_user != null)
                _label = jsObj.getArrayLabel("SrvScan",log_user);
            else
                _label = jsObj.getArrayLabel("SrvScan",(new dbConnections() ).getWebConnection(),"IT");
            retValue.addElement(_label);

            String jsIncludeStr="";
            // The include files are looked up by this class's fully qualified name, with the same
            // fallback between user and web connection as the labels.
            if(log_user!=null)
                jsIncludeStr=classTabExtFiles.getIncludeString(log_user,"",this.getClass().getName(),this.myContext);
            else
                jsIncludeStr=classTabExtFiles.getIncludeString((new dbConnections()).getWebConnection(),"",this.getClass().getName(),"IT");
            retValue.addElement(jsIncludeStr);
            }
        catch(Exception e){
            log.error("Errore nella Creazione dell' Head");
        }
        return retValue;
    }

/**
 * Crea il titolo della pagina
 * @return org.apache.ecs.html.Title
 */
    public Title creaTitoloHtml(){
        return null;
    }

/**
 * legge i dati di Input
 * @param request Http servlet request
 */
    private void leggiDatiInput(HttpServletRequest request){
        // getParameter returns null for a parameter missing from the request, so any of these
        // fields can end up null here, replacing its initial empty string.
        this.req_esami_iden = request.getParameter("esami_iden");
        this.req_anag_iden  = request.getParameter("anag_iden");
        this.req_data       = request.getParameter("data");
        this.req_descr      = request.getParameter("descr");
        this.req_web_user   = request.getParameter("web_user");
        this.req_cdc_user   = request.getParameter("cdc_user");
        this.req_caller     = request.getParameter("caller");
        this.req_other_info = request.getParameter("other_info");
        this.req_iden_tipo_doc  = request.getParameter("iden_tipo_doc");
        this.req_iden_tipo_disciplina   = request.getParameter("iden_tipo_disciplina");
        this.req_provenienza            = request.getParameter("provenienza");
        this.req_medico_riferimento     = request.getParameter("medico_riferimento");
        this.req_altro_medico           = request.getParameter("altro_medico");
        this.req_iden_nosologico        = request.getParameter("iden_nosologico");
    }

}
