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
 * Servlet that writes the request search page. It follows the same session and log setup as the
 * frameset servlet.
 */
public class RicercaRichieste extends HttpServlet {
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    
    /** Initializes the servlet.
     */
    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = this.sConfig.getServletContext();
    }
    
    /** Destroys the servlet.
     */
    public void destroy() {
        
    }
    
    private baseUser getVarContextSession(){
        CVarContextSession contextSession = new CVarContextSession(this.session, this.context);
        return contextSession.getBaseUser();
    }
    
    /** Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        PrintWriter out = null;
        
        response.setContentType("text/html");
        out = response.getWriter();
        CLogError log = null;
        
        try{
            // getSession(false) never creates a session. Without one, the error page is written
            // and nothing else runs.
            this.session = request.getSession(false);
            if ( this.session == null ){
                out.println(CSessionError.buildHTML());
                out.close();
            }else {
                // Costruisco l'oggetto per i parametri di contesto
                CContextParam cnt = new CContextParam(this);
                // Costruisco l'oggetto per i parametri del client
                new CClientParam(request);
                
                baseUser varcontesto = getVarContextSession();
                
                //Costruisco l'oggetto di log su DB
                log = new CLogError(varcontesto.db.getWebConnection(), request, "SL_RicercaRichieste", varcontesto.login);
                log.setClassName("raltavik.GestioneRichieste.SL_RicercaRichieste");
                log.setFileName("SL_RicercaRichieste.java");
                log.writeLog("Inizio SL_RicercaRichieste", 0);
                CUtility.datiFormLog("SL_RicercaRichieste", request, log);
                
                // The page is built as one string and printed whole, then the writer is closed.
                RicercaRichiesteClass rRic = new RicercaRichiesteClass(request, response, this.context, this.session, log, cnt);
                out.println(rRic.creaOutput());
                out.close();
            }
        } catch(Exception e){
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            out.close();
            if (log != null)
                log.writeLog("raltavik.GestioneRichieste.RicercaRichieste.processRequest: " + e.getMessage(), 3);
        }
    }
    
    /** Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /** Handles the HTTP <code>POST</code> method.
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
