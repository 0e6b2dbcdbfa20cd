package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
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
import org.apache.ecs.html.Html;

/**
 * Homonym list page, built by CListaOmonimiWin. Logging uses the logged user's own web connection.
 */
public class SL_ListaOmonimi extends HttpServlet {
    private ServletContext context = null;
    private HttpSession session = null;
    private baseUser logged_user = null;
    private baseGlobal v_globali = null;
    /**
     * Initializes the servlet.
     * @param config 
     * @throws javax.servlet.ServletException 
     */
     public void init(ServletConfig config) throws ServletException{
        super.init(config);
        this.context = config.getServletContext();
    }
    
    /** 
     * Destroys the servlet.
     */
    public void destroy() {
        
    }
    
    /**
     * A failure while loading the globals is rethrown as RaltavikHttpException. processRequest then
     * skips building the list instead of running with null globals.
     */
    private void getVarContextSession() throws RaltavikHttpException{
         CVarContextSession varSession = new CVarContextSession(session, context);
         logged_user = varSession.getBaseUser();
         try {
            v_globali = varSession.getBaseGlobal();
         }catch (Exception e){
             e.printStackTrace();
             throw new RaltavikHttpException(e.getMessage());
         }
     }
    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        classHeadHtmlObject head = new classHeadHtmlObject();
        Body body = new Body();
        Html html = new Html();
        PrintWriter out = response.getWriter();
        CLogError logger = null;
        // A missing session is not created. The session error page is sent instead.
        session = request.getSession(false);
        if (session!=null){
            //costruisco il contentuto della pagina e la stampo
            try{
                // prendo i parametri di sessione
                getVarContextSession();
                // creo un oggetto per scrivere nel log dell'applicazione
                logger = new CLogError(logged_user.db.getWebConnection(), request, "SL_ListaOmonimi", logged_user.login);
                logger.setClassName("raltavik.GeTabAnag.SL_ListaOmonimi");
                logger.setFileName("SL_ListaOmonimi.java");
                logger.writeLog("Inizio della costruzione della pagina HTML per SL_ListaOmonimi", 0);
                CUtility.datiFormLog("SL_ListaOmonimi",request, logger);
                //creo l'oggetto che costruisce la lista degli omonimi
                CListaOmonimiWin listaOmonimi = new CListaOmonimiWin(logger);
                listaOmonimi.buildHTML(head,body, logged_user, request, context, session);
            }catch (Exception e ){
                e.printStackTrace();
                if (logger != null)
                    logger.writeLog("raltavik.GeTabAnag.SL_ListaOmonimi.processRequest "+e.getMessage(), 3);
            }
            // This is reached even after a failure above, so a partial or empty page is still
            // sent.
            html.addElement(head.toString()+"\n");
            // Added after buildHTML, so the call follows the list content in the body.
            body.addElement("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</SCRIPT>\n");
            try{
                classJsObject.setNullContextMenuEvent(body, logged_user);
            }catch (Exception e){
                e.printStackTrace();
                logger.writeLog("raltavik.GeTabAnag.SL_ListaOmonimi.processRequest "+e.getMessage(), 3);
            }
            html.addElement(body.toString()+"\n");
            out.println(html.toString());
        }else{
            out.println(CSessionError.buildHTML());
        }
        out.close();
    }
    
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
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
