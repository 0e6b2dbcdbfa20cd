/*
 * Builds the HTML page for the WK_NUMERI_ARCHIVIO worklist, meant to open as a popup of a page
 * that defines aggiorna(). The constructor stores the request objects, then loads the logged user
 * and the log. Any failure there is swallowed, so both may stay null. creaWorklist joins the
 * hidwhere and hidorder parameters into one filter string and configures generateWorklist with a
 * header, a close button, JavaScript array info and full-screen code. It returns the page, or an
 * empty string when any step fails.
 */
package raltavik.RicercaPaziente.numeri_archivio;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CGestioneErrori;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisualizzaNumeriArchivio {
    
    private HttpServletRequest  request     = null;
    private ServletContext      context     = null;
    private HttpSession         session     = null;
    private CLogError           log         = null;
    private baseUser            logged_user = null;
    
    
    public CVisualizzaNumeriArchivio(HttpServletRequest request, ServletContext ctx, HttpSession session) {    
        this.session    = session;
        this.context    = ctx;
        this.request    = request;
        
        // Errors are ignored here, so later code runs with whatever of logged_user and log was
        // set; creaWorklist writes its error only when log is not null.
        try { this.getVarContextSession(); } catch(Exception e) {}
    }

    private void getVarContextSession() throws RaltavikHttpException {
        
        // The user is read first because the log is opened on the user's web database connection.
        try { logged_user = new CVarContextSession(session, context).getBaseUser(); }
        catch(Exception e) { e.printStackTrace(); throw new RaltavikHttpException("raltavik.RicercaPaziente.numeri_archivio.CVisualizzaNumeriArchivio.getVarContextSession(): logged_user " + e.getMessage()); }

        try {
            log = new CLogError(logged_user.db.getWebConnection(), request, "CVisualizzaNumeriArchivio", logged_user.login);
            log.setClassName("raltavik.RicercaPaziente.numeri_archivio.CVisualizzaNumeriArchivio");
            log.setFileName("CVisualizzaNumeriArchivio.java");
            log.writeLog("Inizio della costruzione della pagina HTML per CVisualizzaNumeriArchivio", 0);
            CUtility.datiFormLog("CVisualizzaNumeriArchivio", request, log);
        }
        catch(Exception e) { e.printStackTrace(); throw new RaltavikHttpException("raltavik.RicercaPaziente.numeri_archivio.CVisualizzaNumeriArchivio.getVarContextSession(): log " + e.getMessage()); }
    }
    
    
    public String creaWorklist(){
        String            htmlString  = "";
        Hashtable         possibiliCampi          = new Hashtable();
        Hashtable         possibiliCampiReadOnly  = new Hashtable();
        ArrayList         listaCampi              = null;
        ArrayList         listaCampiId            = null;
        String            where                   = null;
        String            nomeTabellaLabelResult  = null;
        Hashtable         CampiWorklist           = new Hashtable();
        String            jsString                = "illumina(this.sectionRowIndex);";

        // The two replacements differ: in a regex replacement "\\'" yields a bare quote, so
        // hidwhere's quotes stay as they are, while "\\\\'" yields backslash plus quote. For
        // O'Brien, hidwhere gives O'Brien and hidorder gives O\'Brien.
        try {
            where  = classStringUtil.checkNull(request.getParameter("hidwhere")).replaceAll("[\']", "\\'");
            where += classStringUtil.checkNull(request.getParameter("hidorder")).replaceAll("[\']", "\\\\'");
            
            // Field lists are passed as null, and jsString makes each row click call illumina with
            // that row's index.
            generateWorklist wk = new generateWorklist(logged_user, "WK_NUMERI_ARCHIVIO",
                    "TIPO_WK", null, possibiliCampi,
                    possibiliCampiReadOnly, 1, where, listaCampi, listaCampiId, jsString, log, "", "");

            wk.setNomeTabellaLabel("CVisualizzaNumeriArchivio");//Mettere la pagina che chiama la worklist

            wk.setFormPage("form", "", "form", "", "POST");

            // Supplies the JavaScript array info for the same worklist type as the page.
            classTabJsArrayWk jsAr = new classTabJsArrayWk(logged_user, "WK_NUMERI_ARCHIVIO");
            wk.setRetrieveArrayJs(jsAr.getJsInfo());

            ArrayList listaBottoni = new ArrayList();
            ArrayList listaLabelBottoni = new ArrayList();

            wk.creaHeader("titolo", listaBottoni, listaLabelBottoni, "");

            // The only footer button refreshes the opener page through aggiorna() and then closes
            // this window.
            listaBottoni.add("opener.aggiorna();self.close();");
            listaLabelBottoni.add("chiudi");

            wk.creaFooter(listaBottoni, listaLabelBottoni);

            wk.addBottomJScode("tutto_schermo();");

            htmlString = wk.creaPagina(getClass().getName(), session, context, request);
            
        }catch(Exception ex){
            ex.printStackTrace();
            if (log != null) log.writeError("raltavik.RicercaPaziente.numeri_archivio.CVisualizzaNumeriArchivio.creaWorklist(): " +
                                CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace()) + " - select: " + where);
        }

        // Stays empty when any step in the try block threw.
        return htmlString;

    }
}
