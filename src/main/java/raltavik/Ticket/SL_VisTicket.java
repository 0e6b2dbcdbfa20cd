/*
 * Builds the ticket-display HTML page for both GET and POST requests. When a session exists, it
 * resolves the logged user from the session and the servlet context and opens a database
 * connection of the type named by the TIPODB context parameter. It logs the request's form data
 * and then lets CVisTicket fill the shared head and body elements. After that it appends the
 * label-filling script and the context-menu handling to the body and writes the assembled
 * document. Failures while building are only logged, so whatever head and body hold at that point
 * is still sent. Without a session, the session-error page is sent instead.
 */
package raltavik.Ticket;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;
import raltavik.winbuild.CVisTicket;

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

@SuppressWarnings("serial")
public class SL_VisTicket extends HttpServlet 
{
    private ServletContext context = null;
    private HttpSession session = null;
    
    /** 
     * Initializes the servlet.
     */
    public void init(ServletConfig config) throws ServletException 
    {
        super.init(config);
        
        // Kept so that each request can resolve its logged user through CVarContextSession.
        context =config.getServletContext();
    }
    
   /**
    * Destroys the servlet.
    */
    public void destroy() 
    {
        
    }
    
    private baseUser getVarContextSession()
    {
          return new CVarContextSession(session, context).getBaseUser();
    }
    
    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
        // Set before getWriter is called, since the content type has to be fixed before any output
        // is written.
        response.setContentType("text/html");
        Head        head         = new Head();
        Body        body         = new Body();
        Html        html         = new Html();
        PrintWriter out          = response.getWriter();
        CClientParam ClientParam = new CClientParam(request);
        
        // Passing false never creates a session, so a request without a login session gets null
        // here and falls through to the session-error page.
        HttpSession session = request.getSession(false);
        
        if (session != null)
        {    
             baseUser        baseUser    = new CVarContextSession(session, context).getBaseUser();
             CContextParam  ContextParam = new CContextParam(this) ;
             ElcoLoggerInterface elcoLogger   = new ElcoLoggerImpl(this.getClass());
             
             
             try
             {
                   // TIPODB is parsed as an int; a missing or non-numeric value throws
                   // NumberFormatException, which the catch below logs, and the page is then
                   // emitted without CVisTicket's content.
                   CDataBaseIX dataBaseIX = new CDataBaseIX(baseUser,Integer.parseInt(ContextParam.getParam("TIPODB")));
                   dataBaseIX.connect();
                 
                   CVisTicket VisTicket = new CVisTicket(baseUser);
               
                   CUtility.datiFormLog("SL_VisTicket", request,elcoLogger); 
                   // Fills the head and body objects in place; they are serialised only after this
                   // try block.
                   VisTicket.buildHTML(head,body,baseUser,ClientParam,ContextParam);
            }
            catch(Exception e)
            {
                  // Any failure in connecting, logging or building is only recorded here;
                  // rendering continues with the partly filled head and body.
                  elcoLogger.error("raltavik.Ticket.SL_VisTicket.processRequest "+e.getMessage());
            }
           
            html.addElement(head.toString()+"\n");
            // Appended after CVisTicket's markup, so the inline call runs once the preceding body
            // content has been parsed.
            body.addElement("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</SCRIPT>\n");
            
          
            try
            {
                 // A failure here is printed and logged but does not stop the page from being
                 // written.
                 classJsObject.setNullContextMenuEvent(body,baseUser);
            }
            catch(Exception ex)
            {
                   ex.printStackTrace();
                   elcoLogger.error("raltavik.EvsaVia.gesUtenti.SL_InsModGroup.processRequest "+ex.getMessage());
            }
            
            // Head is added first and body last, then the whole document goes out in one println.
            html.addElement(body.toString()+"\n");
            out.println(html.toString());
        }
        else
             out.println(CSessionError.buildHTML());
        // Closes the writer on both the session and the no-session path.
        out.close();
    }
    
    /** 
    * Handles the HTTP <code>GET</code> method.
    * @param request servlet request
    * @param response servlet response
    */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
           // GET and POST share the same handling.
           processRequest(request, response);
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
           // Same path as doGet.
           processRequest(request, response);
    }
    
    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() 
    {
           return "Short description";
    }
    
   
}
