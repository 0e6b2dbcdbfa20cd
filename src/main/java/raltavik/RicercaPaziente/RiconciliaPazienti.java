/*
 * Servlet that answers GET and POST alike by writing an HTML page picked by the servlet_call
 * request parameter. Without an existing session it writes only the session-error page. Otherwise
 * it loads the user and global values from session and context and opens a per-request log. It
 * then either builds the WK_ESAMI_PAZIENTE worklist with a hidden re-sort form
 * ("prenotazioneOrario"), delegates to worklistRichiesteClass ("worklistRichieste"), or falls back
 * to RiconciliaPazientiPagina. Request data is kept in instance fields that processRequest and
 * getVarContextSession share, and processRequest is synchronized on the servlet instance.
 */
package raltavik.RicercaPaziente;

import raltavik.GestioneRichieste.worklistRichiesteClass;
import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RiconciliaPazienti extends HttpServlet {
    
    private CLogError           log             = null;
    /**
     * Reassigned at the start of every request and read by getVarContextSession, so it must be set
     * before that call.
     */
    private HttpSession         session         = null;
    private ServletConfig       sConfig         = null;
    private ServletContext      context         = null;
    private baseUser            logged_user     = null;
    private String              servlet_call    = null;
    private String              cdc             = null;
    private String              servlet_call_after  = null;
    private String              stato_esame     = null;
    
    /**
     * Manual sort columns read from the request and written back into hidden inputs, so a re-sort
     * post keeps the current ordering.
     */
    private String              hidManualOrderAsc=null;
    private String              hidManualOrderDesc=null;
    

    private baseGlobal          v_globali       = null;
    
    /**
     * Raw hidWhere parameter, passed to the worklist as its filter and echoed into the re-sort
     * form.
     */
    private String where_cond_esami_pazienti=null;
    
    /**
     * Keeps the servlet context so getVarContextSession can read shared values on each request.
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }

    public void destroy() {
    }

    /**
     * String.valueOf turns null into the text "null". The ampersand is replaced first so the
     * entities added afterwards are not escaped again: a<b&"c becomes a&lt;b&amp;&quot;c.
     */
    private static String escAttr(String s) {
        String v = String.valueOf(s);
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Reads from the current session field, so it runs only after processRequest has set it. A
     * failure while loading the globals is printed and leaves v_globali unchanged.
     */
    private void getVarContextSession() {
        CVarContextSession  ctx         = new CVarContextSession(session, context);
        logged_user         = ctx.getBaseUser();
        
        try{ v_globali = ctx.getBaseGlobal(); } catch(Exception e){ e.printStackTrace(); }
    }
    
    
    /** Processes requests for both HTTP GET and POST methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected synchronized void processRequest(HttpServletRequest request,
                                                HttpServletResponse response)
    throws ServletException, IOException {
        
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        
        try{
            // Passing false does not create a session, so a request with no live session gets the
            // error page.
            session = request.getSession(false);
            if(session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            }
            else {
                // The user must be loaded here because the log below opens on the user's web
                // database connection.
                getVarContextSession();

                CClientParam    c_params    = new CClientParam(request);
                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_RiconciliaPazienti", logged_user.login);
                log.setClassName("raltavik.RicercaPaziente.SL_RiconciliaPazienti");
                log.setFileName("SL_RiconciliaPazienti.java");
                log.writeLog("Inizio SL_RiconciliaPazienti", 0);
                CUtility.datiFormLog("SL_RiconciliaPazienti", request, log);
    
                servlet_call = request.getParameter("servlet_call");
                cdc = request.getParameter("cdc");
                servlet_call_after = request.getParameter("servlet_call_after");
                where_cond_esami_pazienti = request.getParameter("hidWhere");
                stato_esame = request.getParameter("stato_esame");

                // The comparison ignores case, so "PRENOTAZIONEORARIO" picks this branch too.
                if(servlet_call != null && servlet_call.equalsIgnoreCase("prenotazioneOrario")) {
                    Hashtable   hashtableCampi      = new Hashtable();
                    Hashtable   hashtableAlias      = new Hashtable();
                    String      where_cond_tmp      = null;
                    
                    // Without hidWhere the filter stays null, and escAttr below writes the text
                    // "null" into the hidden field.
                    if(where_cond_esami_pazienti != null) where_cond_tmp = where_cond_esami_pazienti;

                    ArrayList listaCampi    = new ArrayList();
                    ArrayList listaCampiId  = new ArrayList();
                    // The field list and the id list are matched by position: column iden is
                    // exposed as iden_worklist.
                    listaCampi.add("iden");
                    listaCampiId.add("iden_worklist");        
                    
                    hidManualOrderAsc = c_params.getParam("hidManualOrderAsc");
                    hidManualOrderDesc = c_params.getParam("hidManualOrderDesc");
                    
                    generateWorklist wk = new generateWorklist(logged_user, "WK_ESAMI_PAZIENTE",
                                                                "TIPO_WK", null, hashtableCampi,
                                                                hashtableAlias, 1,
                                                                where_cond_tmp, listaCampi,
                                                                listaCampiId, "", log,hidManualOrderAsc,hidManualOrderDesc);
                    wk.setNomeTabellaLabel("RiconciliaPazientiPagina");

                    ArrayList   listaBottoni        = new ArrayList();
                    ArrayList   listaLabelBottoni   = new ArrayList();

                    wk.setFormPage("form", "worklist", "id_form", "", "POST");
                    wk.setNumberForms(1);

                    String htmlString = "";
                    // These hidden inputs, together with servlet_call=prenotazioneOrario, post
                    // form_ordinamento back to this servlet, so the same branch rebuilds the page
                    // with the same filter and new order.
                    htmlString += "<input value='" + escAttr(hidManualOrderAsc) + "' name='hidManualOrderAsc'  type='hidden'>\n";
                    htmlString += "<input value='" + escAttr(hidManualOrderDesc) + "' name='hidManualOrderDesc'  type='hidden'>\n";
                    htmlString += "<input value='" + escAttr(where_cond_tmp) + "' name='hidWhere'  type='hidden'>\n";
                    wk.setForms("form_ordinamento", "RiconciliaPazienti", "form_ordinamento", "", "POST", htmlString +
                            "<input value = 'prenotazioneOrario' name = 'servlet_call' type='hidden'>\n");

                    wk.creaHeader("titolo_prenotazione", listaBottoni, listaLabelBottoni, "");

                    // Header and footer both receive empty button lists, so neither shows buttons.
                    listaBottoni.clear();
                    listaLabelBottoni.clear();

                    wk.creaFooter(listaBottoni, listaLabelBottoni);
                    // Binds the manual-ordering variables to form_ordinamento, the form holding
                    // the hidden sort fields.
                    wk.addVarManualOrder("form_ordinamento");
                    out.println(wk.creaPagina(getClass().getName(), session, context, request));
                }
                else if(servlet_call != null && servlet_call.equalsIgnoreCase("worklistRichieste")) {
                    worklistRichiesteClass  worklistPaz     = new worklistRichiesteClass(request, context, session, true, stato_esame, log, logged_user);
                    out.println(worklistPaz.creaOutput());
                }
                else {
                    RiconciliaPazientiPagina worklistPaz = new RiconciliaPazientiPagina(logged_user, log, session, context, request);
                    
                    out.println(worklistPaz.crea_worklist());
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); log.writeLog("raltavik.RicercaPaziente.RiconciliaPazienti.processRequest: " + e.getMessage(), 3); }
        // Closes the writer on every path, including after an exception.
        out.close();
        System.gc();
    }

    /** Handles the HTTP GET method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
                                throws ServletException, IOException {
        // GET and POST share one handler, so parameters behave the same for either method.
        processRequest(request, response);
    }

    /** Handles the HTTP POST method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    /** Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
}
