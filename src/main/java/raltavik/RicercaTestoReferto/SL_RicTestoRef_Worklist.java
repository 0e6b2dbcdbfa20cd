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
 *Questa servlet prepara la worklist di ricerca nel testo del referto
 */

/**
 * The type Sl ric testo ref worklist.
 */
public class SL_RicTestoRef_Worklist extends HttpServlet {

    /** Sessione attuale dell'utente **/
    private HttpSession session= null;

    /** Servlet Config **/
    private ServletConfig sConfig = null;

    /** Context del servlet **/
    private ServletContext context = null;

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
        CLogError log=null;

        CContextParam context_param=null;      
        baseUser logged_user=null;
        CClientParam client_param=null;	 

        try{
      
            // avvisa che l'utente della servlet deve creare una sessione
            HttpSession session=request.getSession(false);

            // Without an existing session, only the session-error page is sent.
            if (session==null) {
                
                out.println(CSessionError.buildHTML());
                out.close();

            } else {
                // The user comes from the session. Its web connection and login are required to
                // create the logger below.
                logged_user=new CVarContextSession(session, this.context).getBaseUser();
                context_param = new CContextParam(this);
                client_param = new CClientParam(request);
                log=new CLogError(logged_user.db.getWebConnection(),request, "SL_RicTestoRef_Worklist",logged_user.login);
                log.setClassName("raltavik.RicercaTestoReferto.SL_RicTestoRef_Worklist");
                log.setFileName("SL_RicTestoRef_Worklist.java");
                log.writeLog("Inizio della costruzione della pagina HTML per SL_RicTestoRef_Worklist",0);
                //Stampa i valori dell'object request
                CUtility.datiFormLog("SL_RicTestoRef_Worklist",request,log);
                // classe picks the output, compared without regard to case.
                // "CRicTestoRef_Worklist" (as the frameset sends it) builds the worklist alone.
                // Any other value builds the search page followed by the result worklist.
                if(client_param.getParam("classe").equalsIgnoreCase("CRicTestoRef_Worklist"))
                {
          
                    out.println(new CRicTestoRef_Worklist(logged_user,client_param,context_param,log,session,context,request).creaWorklist());
                    out.close();
          
                }//costruisco la worklist
                else
                {
                    // The engine reads its own parameters from the request and creates its own
                    // logger from the session user.
                    out.println(new listaPrecedentiEngine_RicercaTestoReferto(session,context,request).getHtml());
                    out.close();
                }//costruisco la pagina di ricerca con la worklist dei risultati
            }  
        }
        catch(Exception e){
            e.printStackTrace();                 
            // Errors are logged at level 3 under the full method name. The writer is not closed on
            // this path.
            if (log!=null) {
                log.writeLog("raltavik.RicercaTestoReferto.SL_RicTestoRef_Worklist.processRequest " +e.getMessage(),3);
            }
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
        // Must be called only after processRequest has set the session field.
        return new CVarContextSession(this.session, this.context).getBaseUser();
    }//end getVarContextSession
  
}//end class
