package raltavik.RicercaTestoReferto;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/* 
 *Questa servlet prepara la pagina di ricerca nel testo del referto
 */

/**
 * The type Sl ric testo ref ricerca.
 */
public class SL_RicTestoRef_Ricerca extends HttpServlet {

    /** Sessione attuale dell'utente **/
    private HttpSession session= null;

    /** Servlet Config **/
    private ServletConfig sConfig = null;

    /** Context del servlet **/
    private ServletContext context = null;


    @Override
    public void init(ServletConfig conf) throws ServletException {
        // super.init must run first so the inherited getServletConfig keeps working. The context
        // is kept for CVarContextSession.
        super.init(conf);
        sConfig = conf;
        context = sConfig.getServletContext();
    }// end of method


    /**
     * Destroy void.
     */
    public void destroy() {
    }// end of method destroy
  
    /**
     * Processa le richieste degli utenti, con una richiesta GET o POST,
     * la user logged fa vedere al browser la pagina html
     * che è stata generata in automatico da questa servlet.
     *
     * @param request  the request
     * @param response the response
     * @throws ServletException the servlet exception
     * @throws IOException      the io exception
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {

        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        CContextParam context_param=null;
        baseUser logged_user=null;
        CClientParam client_param=null;	 
        CLogError log=null;
        try{
      
            // avvisa che l'utente della servlet deve creare una sessione
            HttpSession session=request.getSession(false);

            // getSession(false) never creates a session. Without one, the user gets only the
            // session-error page and no user, logger or page is built.
            if (session==null) {
                
                out.println(CSessionError.buildHTML());
                out.close();
        
            }//se la sessione è null
            else {
                // The user is read from the session set just above. Its database connection and
                // login are needed by the logger.
                logged_user = new CVarContextSession(session, context).getBaseUser();
                context_param = new CContextParam(this);
                client_param = new CClientParam(request);
                // Log entries go through the user's web connection. Level 0 marks the start of the
                // page and level 3 marks errors.
                log=new CLogError(logged_user.db.getWebConnection(),request, "SL_RicTestoRef_Ricerca",logged_user.login);
                log.setClassName("raltavik.RicercaTestoReferto.SL_RicTestoRef_Ricerca");
                log.setFileName("SL_RicTestoRef_Ricerca.java");
                log.writeLog("Inizio della costruzione della pagina HTML per SL_RicTestoRef_Ricerca",0);
                //Stampa i valori dell'object request
                CUtility.datiFormLog("SL_RicTestoRef_Ricerca",request,log);
                // The search page is written in one piece and the writer is then closed. Nothing
                // can be written after this.
                out.println(new CRicTestoRef_Ricerca(logged_user,log,client_param,context_param,session,context,request).creaPagina());
                out.close();
                
            }//se la sessione non è null  
        }
        catch(Exception e){
            e.printStackTrace(); 
            if (log != null)
                log.writeLog("raltavik.RicercaTestoReferto.SL_RicTestoRef_Ricerca.processRequest " +e.getMessage(),3);
            if (!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }// end of method
  
    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws ServletException the servlet exception
     * @throws IOException      the io exception
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // GET and POST are handled the same way.
        processRequest(request, response);
    }//end of method
  
    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws ServletException the servlet exception
     * @throws IOException      the io exception
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // POST takes the same path as GET.
        processRequest(request, response);
    }//end of method
  
    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        return "Short description";
    }//end of method


    /**
     * Il seguente metodo restituisce l'utente (baseUser)
     * associato alla sessione.
     *
     * @return the var context session
     */
    private baseUser getVarContextSession()
    {
        // Reads the user through the session field. It must be called only after processRequest
        // has assigned that field.
        return new CVarContextSession(this.session, this.context).getBaseUser();
    }//end getVarContextSession
  
    
}//end class
