package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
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
 * Patient exemptions page. The content is built by CEsenzioniPaziente on a database connection
 * opened for each request.
 */
public class SL_EsenzioniPaziente extends HttpServlet {
    
    private ServletContext context = null;
    private HttpSession session = null;
    private baseUser logged_user = null;
    private baseGlobal v_globali = null;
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
    
    /**
     * A failure while loading the globals is rethrown as RaltavikHttpException. processRequest then
     * skips building the page instead of running with null globals.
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
                //leggo IL TIPO DI DATABASE passato come parametro
                CContextParam cont_param = new CContextParam(this);
                // TIPODB selects the database type and must be an integer. If it is missing or not
                // numeric, parseInt throws, and the page is sent with whatever head and body were
                // built up to that point.
                String tipoDB = cont_param.getParam("TIPODB");
                //creo ORA LA CONNESSIONE CON IL database DI INTEREZSE
                CDataBaseIX db_connection = new CDataBaseIX(logged_user, Integer.parseInt(tipoDB));
                // connect() must come before the logger, which writes through this connection's
                // web database.
                db_connection.connect();
                // creo un oggetto per scrivere nel log dell'applicazione
                logger = new CLogError(db_connection.m_dbWeb.getConnection(), request, "SL_EsenzioniPaziente", logged_user.login);
                logger.setClassName("raltavik.GeTabAnag.SL_EsenzioniPaziente");
                logger.setFileName("SL_EsenzioniPaziente.java");
                logger.writeLog("Inizio della costruzione della pagina HTML per SL_EsenzioniPaziente", 0);
                CUtility.datiFormLog("SL_EsenzioniPaziente",request, logger);
                //creo l'oggetto che mi costruisce il corpo della  pagina
                CEsenzioniPaziente esenzioniPaz = new CEsenzioniPaziente(logger);
                esenzioniPaz.buildHTML(head, body, logged_user,db_connection, request, v_globali, context, session);
            }catch (Exception e ){
                e.printStackTrace();
                if (logger != null) logger.writeLog("raltavik.GeTabAnag.SL_EsenzioniPaziente.processRequest "+e.getMessage(), 3);
            }
            // This is reached even after a failure above, so a partial or empty page is still
            // sent.
            html.addElement(head.toString()+"\n");
            /*
             Anche qui aggiungo alcune funzioni JS per le gestione della pagina come la funzione di gestione
            dei messaggi pilota e delle labels
             */
            body.addElement("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</SCRIPT>\n");
            try{
                classJsObject.setNullContextMenuEvent(body, logged_user);
            }catch (Exception e){
                e.printStackTrace();
                logger.writeLog("raltavik.GeTabAnag.SL_EsenzioniPaziente.processRequest() setNullContextMenuEvent "+e.getMessage(), 3);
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
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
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
