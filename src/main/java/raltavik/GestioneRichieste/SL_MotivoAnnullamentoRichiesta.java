package raltavik.GestioneRichieste;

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

/**
 * Servlet for entering the reason a request is cancelled. Both GET and POST go to processRequest.
 * With no reason yet, it prints the form from CAnnullamentoRichiesta. With a reason, it updates
 * the request header instead.
 */
public class SL_MotivoAnnullamentoRichiesta extends HttpServlet {

   private HttpSession session=null;
   private ServletConfig sConfig = null;
   private ServletContext context = null;
   private baseUser logged_user = null;

    /**
     * @param config Servlet configuration
     * @throws ServletException Servlet exception
     */
    @Override
    public void init(ServletConfig config) throws ServletException{
        super.init(config);
        sConfig=config;
        context = sConfig.getServletContext();
    }

   /**
    * @see javax.servlet.Servlet#destroy()
    */
   public void destroy() {
   }
   
  private void getVarContextSession(PrintWriter out){
       CVarContextSession cvs = new CVarContextSession(session,context);
       logged_user=cvs.getBaseUser();
   }

    /**
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException exception
     * @throws java.io.IOException exception
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        
        CLogError log = null;
        
        try {
  
            // Passing false never creates a session. A caller without an existing session gets the
            // session error page and nothing else.
            HttpSession session = request.getSession(false);
            //Controllo la presenza della sessione
            if(session==null){
                out.println(CSessionError.buildHTML());
                out.close();
            }else{
                // This local and the local session above shadow the fields of the same name, so
                // each call works only with its own request's session and user.
                baseUser logged_user = new CVarContextSession(session,context).getBaseUser();
           
                CContextParam context_param = new CContextParam(this);
                CClientParam client_param = new CClientParam(request);
 
                // The log needs the user's web connection and login, so it can only be built after
                // the session check has found a user.
                log = new CLogError(logged_user.db.getWebConnection(), 
                                    request,"SL_MotivoAnnullamentoRichiesta",logged_user.login);
                log.setClassName("raltavik.GestioneRichieste.SL_MotivoAnnullamentoRichiesta");
                log.setFileName("SL_MotivoAnnullamentoRichiesta.java");
                log.writeLog("Inizio servlet SL_MotivoAnnullamentoRichiesta",0);
                CUtility.datiFormLog("SL_MotivoAnnullamentoRichiesta", request, log);

                // Built before the branch because both the update and the form go through this
                // object.
                CAnnullamentoRichiesta annullo_richiesta=
                    new CAnnullamentoRichiesta(client_param,context_param,log,logged_user, session, context, request);
                // A missing or empty "motivo_annullamento" means the reason has not been entered,
                // so the form is printed. Any non-empty value triggers the update and nothing is
                // printed.
                if ((client_param.getParam("motivo_annullamento")!=null) && 
                    (!client_param.getParam("motivo_annullamento").equalsIgnoreCase(""))){
                   //aggiorno la testata richieste
                   annullo_richiesta.update_testata_richieste();
                }else{
                    //stampo la maschera
                    out.println(annullo_richiesta.ins_motivazione());
                }
                                   
                
            }
            
        } catch(Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.writeLog("raltavik.GestioneRichieste.SL_MotivoAnnullamentoRichiesta.processRequest " + e.getMessage(), 3);
            }
        }
        // Runs on every path, including after an exception. In the no-session branch the writer is
        // already closed, and a second close on a PrintWriter has no effect.
        out.close();
    }

    /**
     * See <code>HttpServlet.doGet</code>
     * @param request The <code>HttpServletRequest</code> for this request
     * @param response The <code>HttpServletResponse</code> for this request
     * @throws ServletException If a servet error occurs
     * @throws IOException If an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * See <code>HttpServlet.doPost</code>
     * @param request The <code>HttpServletRequest</code> for this request
     * @param response The <code>HttpServletResponse</code> for this request
     * @throws ServletException If a servet error occurs
     * @throws IOException If an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    /** Returns a short description of the servlet.
     *
     */
    public String getServletInfo() {
        return "Short description";
    }

}
