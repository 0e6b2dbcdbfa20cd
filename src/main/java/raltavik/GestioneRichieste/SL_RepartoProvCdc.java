package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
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

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;

/**
 * Servlet that returns a page which loads gesRichieste.js. It then runs the script produced by
 * CAssRepartoProvCdc, followed by a call to elenco_provenienze().
 */
public class SL_RepartoProvCdc extends HttpServlet {

   private HttpSession session=null;
   private ServletConfig sConfig = null;
   private ServletContext context = null;
   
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
     
   private baseUser getVarContextSession(){
        CVarContextSession cvs = new CVarContextSession(session,context);
       return cvs.getBaseUser();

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
  
            // Passing false never creates a session. Without an existing one, only the session
            // error page is written.
            HttpSession session = request.getSession(false);
            //Controllo la presenza della sessione
            if(session==null){
                out.println(CSessionError.buildHTML());
                out.close();
            }else{
                // The user comes from the local session. getVarContextSession reads the session
                // field instead, and processRequest never assigns that field.
                baseUser logged_user = new CVarContextSession(session,context).getBaseUser();
                
                log = new CLogError(logged_user.db.getWebConnection(), 
                                    request,"SL_RepartoProvCdc",logged_user.login);
                log.setClassName("raltavik.GestioneRichieste.SL_RepartoProvCdc");
                log.setFileName("SL_RepartoProvCdc.java");
                log.writeLog("Inizio SL_RepartoProvCdc",0);
                CUtility.datiFormLog("SL_RepartoProvCdc", request, log);
                CAssRepartoProvCdc ass_rep_prov_cdc=new CAssRepartoProvCdc(session,context,request,log,logged_user);

                Head head = new Head();
                Body body = new Body();
                Html html = new Html();
                
                // The external script goes in the head, so it is loaded before the inline script
                // in the body runs.
                head.addElement("<script type='text/javascript' src='std/jscript/GestioneRichieste/gesRichieste.js' language='JavaScript'></script>");
                // Head and body are added as already rendered strings, each followed by a newline,
                // so the page is head first, then body.
                html.addElement(head.toString()+"\n");
                // Order matters inside this block: the code from addJsBottom runs first, and only
                // then is elenco_provenienze() called.
                String js_funct="<SCRIPT>\n";
                js_funct+=ass_rep_prov_cdc.addJsBottom()+"\n";
                js_funct+="elenco_provenienze();\n";
                js_funct+="</SCRIPT>\n";
                
                body.addElement(js_funct);
                
                html.addElement(body.toString()+"\n");
                out.println(html.toString());
                
 
                out.close();
                
            }
            
        } catch(Exception e) {
            e.printStackTrace();
            if(log!=null)
                log.writeLog("raltavik.GestioneRichieste.SL_RepartoProvCdc.processRequest " + e.getMessage(), 3);
        }   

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
