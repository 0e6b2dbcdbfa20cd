/*
 * Builds the patient-registration page for a user whose session already exists, or writes the
 * session-error page when there is none. processRequest loads the user, globals and PC
 * configuration from the session, creates a CRegistraAnag with them plus a logger, and lets it
 * fill the head and body. It then disables the context menu and prints the head and body wrapped
 * in one html element. If building fails, the error is logged when a logger exists, and whatever
 * the head and body hold is still printed.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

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

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;

public class SL_RegistraAnag extends HttpServlet{
    /**
     * Per-request state kept on the shared servlet instance and filled by getVarContextSession;
     * processRequest is synchronized around its use.
     */
    private ServletContext context = null;
    private HttpSession session = null;
    private baseUser logged_user = null;
    private baseGlobal v_globali = null;
    private basePC confPC = null;
    /**
     * Initializes the servlet.
     */
     public void init(ServletConfig sConfig) throws ServletException{
        super.init(sConfig);
        this.context = sConfig.getServletContext();
    }
    
    /** 
     * Destroys the servlet.
     */
    public void destroy() {
        
    }
    //-----------------------------------------------------
    // prende variabili di sessione
    //------------------------------------------------------
    private void getVarContextSession() throws RaltavikHttpException{
         CVarContextSession varSession = new CVarContextSession(session, context);
         logged_user = varSession.getBaseUser();
         // The PC configuration is read before the globals and is not guarded; only getBaseGlobal
         // is wrapped, and its exception is rethrown as a new RaltavikHttpException with the same
         // message.
         confPC = varSession.getBasePC();
         try{
            v_globali = varSession.getBaseGlobal();
         }catch (RaltavikHttpException ihe){
             ihe.printStackTrace();
             throw new RaltavikHttpException(ihe.getMessage());
         }
    }
    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        Head head = new Head();
        Body body = new Body();
        Html html = new Html();
        PrintWriter out = response.getWriter();
        // Both parameter helpers are built before the session check, so they exist even on the
        // session-error path.
        CClientParam clientParam = new CClientParam(request);
        CContextParam contextParam = new CContextParam(this);
        CLogError logger = null;
        session = request.getSession(false);
        // getSession(false) returns null when no session exists; that case produces the
        // CSessionError page and skips all database and logging work.
        if (session!=null){
            //costruisco il contentuto della pagina e la stampo
            try{
                // prendo i parametri di sessione
                getVarContextSession();
                //creo oggetto che scrive la pagina
                CRegistraAnag regAnag = new CRegistraAnag(logged_user, v_globali, confPC, session);
                // creo un oggetto per scrivere nel log dell'applicazione
                logger = new CLogError(logged_user.db.getWebConnection(), request, "SL_RegistraAnag", logged_user.login);
                CUtility.datiFormLog("SL_RegistraAnag",request, logger);
                regAnag.buildHTML(head,body, logged_user, clientParam, request, contextParam, logger);
            }catch (Exception e ){
                e.printStackTrace();
                if (logger != null) logger.writeLog("raltavik.GeTabAnag.SL_RegistraAnag.processRequest "+e.getMessage(), 3);
            }
            // The head and body are printed even after a failure above, so the client receives a
            // partially built page and no error status.
            html.addElement(head.toString()+"\n");
            try{
                classJsObject.setNullContextMenuEvent(body, logged_user);
            }catch (Exception e ){
                e.printStackTrace();
                logger.writeLog("raltavik.GeTabAnag.SL_RegistraAnag.processRequest():setNullContextMenuEvent "+e.getMessage(), 3);
            }
            html.addElement(body.toString()+"\n");
            out.println(html.toString());
        }else{
            out.println(CSessionError.buildHTML());
        }
        // The writer is closed on both the session and no-session paths.
        out.close();
    }
    
    /**
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET and POST share processRequest and produce the same page.
        processRequest(request, response);
    }
    
    /**
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /**
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
    
}
