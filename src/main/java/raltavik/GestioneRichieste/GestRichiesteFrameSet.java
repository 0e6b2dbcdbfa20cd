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
 * Servlet that writes the frameset page for request management. It only works with an existing
 * session.
 */
public class GestRichiesteFrameSet extends HttpServlet {
    /**
     * This field is set on each request. Because processRequest is synchronized, only one request
     * at a time reads and writes these fields.
     */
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
    
    /**
     * Reads the user from this.session, so it must run only after the session field has been
     * assigned.
     */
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
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        
        CLogError log = null;
        try {
            // getSession(false) never creates a session. Without one, an error page is written
            // instead of the frameset.
            this.session = request.getSession(false);
            if ( this.session == null ){
                out.println(CSessionError.buildHTML());
                out.close();
            }else {
                // Costruisco l'oggetto per i parametri di contesto
                new CContextParam(this);
                // Costruisco l'oggetto per i parametri del client
                new CClientParam(request);
                
                baseUser varcontesto = getVarContextSession();
                
                //Costruisco l'oggetto di log su DB
                log = new CLogError(varcontesto.db.getWebConnection(), request, "SL_GestRichiesteFrameset", varcontesto.login);
                log.setClassName("raltavik.GestioneRichieste.SL_GestRichiesteFrameset");
                log.setFileName("SL_GestRichiesteFrameset.java");
                log.writeLog("Inizio della costruzione del frameset HTML per SL_GestRichiesteFrameset", 0);
                CUtility.datiFormLog("SL_GestRichiesteFrameset", request, log);
                
                // creaOutput already closes the writer. The close below is on an already closed
                // PrintWriter and has no effect.
                GestRichiesteFrameSetClass ger = new GestRichiesteFrameSetClass(log);
                ger.creaOutput(out);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) log.writeLog("raltavik.GestioneRichieste.GestRichiesteFrameSet.processRequest:" + e.getMessage(), 3);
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
