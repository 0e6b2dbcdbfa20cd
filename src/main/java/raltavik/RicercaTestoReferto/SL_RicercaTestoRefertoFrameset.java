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
 *Questa servlet prepara il frameset per la worklist di ricerca nel testo del referto
 */

/**
 * The type Sl ricerca testo referto frameset.
 */
public class SL_RicercaTestoRefertoFrameset extends HttpServlet {

    /** Sessione attuale dell'utente **/
    private HttpSession session= null;

    /** Servlet Config **/
    private ServletConfig sConfig = null;

    /** Context del servlet **/
    private ServletContext context = null;
  
    /** The baseUser dati **/
    private baseUser logged_user = null;
  
    @Override
    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        sConfig = conf;
        // The servlet context is kept for getVarContextSession.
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
        CContextParam context_param = null;
        CClientParam client_param = null;
        CLogError log=null;
 
        //avvisa che l'utente della servlet deve creare una sessione
        HttpSession session=request.getSession(false);
    
        // getSession(false) does not create a session. With none, only the session-error page is
        // written.
        if (session==null) {
            
            out.println(CSessionError.buildHTML());
            out.close();

        }//se la sessione è null
        else{     
            // The client and context parameters are built from the request before the user is read
            // from the session.
            context_param = new CContextParam(this);
            client_param = new CClientParam(request);
       
            //Recupero le informazioni della sessione
            baseUser logged_user = new CVarContextSession(session, this.context).getBaseUser();
            try{
                // Only the logger creation is inside a try. Anything thrown by the later steps
                // leaves processRequest.
                log=new CLogError(logged_user.db.getWebConnection(),request, "SL_RicercaTestoRefertoFrameset",logged_user.login);
            }catch(Exception e){
                e.printStackTrace();                 
                throw new ServletException("raltavik.RicercaTestoReferto.SL_RicercaTestoRefertoFrameset.processRequest " +e.getMessage(), e);
            }          
            // The logger is configured after the try, which is reached only when its
            // creation succeeded.
            log.setClassName("raltavik.RicercaTestoReferto.SL_RicercaTestoRefertoFrameset");
            log.setFileName("SL_RicercaTestoRefertoFrameset.java");
            // Level 0 marks the start of the frameset build.
            log.writeLog("Inizio della costruzione del frameset HTML per SL_RicercaTestoRefertoFrameset",0);
            //Stampa i valori dell'object request
            CUtility.datiFormLog("SL_RicercaTestoRefertoFrameset",request,log);
            // Writes the frameset page. Its frames load SL_RicTestoRef_Ricerca and
            // SL_RicTestoRef_Worklist with this request's htipo_wk and hcontext_menu.
            out.println(new CRicercaTestoRefertoFrameset(client_param,session,context_param,log).creaFrame());
            out.close();
      
        }//se la sessione esiste davvero   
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
        // Reads the user through the session field, so processRequest must set it first.
        return new CVarContextSession(this.session, this.context).getBaseUser();
    }//end getVarContextSession
  
}//end class
