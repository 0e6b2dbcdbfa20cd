/*
 * Servlet that runs a worklist database update for the logged-in user and then returns a page that
 * closes the appropriateness forms. GET and POST both go through processRequest. With no existing
 * session it prints the session-error HTML and does no database work. Otherwise it builds the
 * context and client parameters and reads the user from the session. It opens a log on the user's
 * web connection and passes everything to Updating.upate_on_db. Any exception is printed to the
 * response and, when the log exists, logged at level 3.
 */
package raltavik.GestioneWorklist;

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

public class Update
  extends HttpServlet
{
  public Update() {}
  
  /**
   * Set at the start of each request and read by getVarContextSession. It is shared across
   * requests, and processRequest being synchronized keeps one request at a time assigning and
   * reading it.
   */
  private HttpSession session = null;
  private ServletConfig sConfig = null;
  private ServletContext context = null;
  
  /**
   * Keeps the servlet context, which getVarContextSession and Updating use to look up session and
   * global data.
   */
  public void init(ServletConfig sConfig) throws ServletException
  {
    super.init(sConfig);
    
    this.sConfig = sConfig;
    this.context = this.sConfig.getServletContext();
  }
  
  public void destroy() {}
  
  private baseUser getVarContextSession()
  {
    CVarContextSession vSession = new CVarContextSession(this.session, this.context);
    return vSession.getBaseUser();
  }
  
  protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    
    CLogError log = null;
    baseUser logged_user = null;
    CContextParam context_param = null;
    CClientParam client_param = null;
    try
    {
      // false means no session is created, so a request without a login session gets the error
      // page instead of reaching the database.
      this.session = request.getSession(false);
      if (this.session == null)
      {
        out.println(CSessionError.buildHTML());
      }
      else
      {
        context_param = new CContextParam(this);
        client_param = new CClientParam(request);
        
        logged_user = getVarContextSession();
        
        // If the user lookup or this constructor throws, log stays null and the catch below skips
        // logging.
        log = new CLogError(logged_user.db.getWebConnection(), request, "SL_Update", logged_user.login);
        
        log.setClassName("raltavik.GestioneWorklist.SL_Update");
        log.setFileName("SL_Update.java");
        log.writeLog("Operazioni su db SL_Update", 0);
        
        CUtility.datiFormLog("SL_Update", request, log);
        
        Updating update = new Updating(this.session, this.context, client_param, context_param, logged_user, log);
        // The closing page below is written only when this call returns normally. An exception
        // escaping it goes to the catch, which prints the message instead.
        update.upate_on_db();
        
        String htmlHeader = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
        htmlHeader = htmlHeader + "<html xmlns=\"http://www.w3.org/1999/xhtml\">";
        
        String htmlBody = htmlHeader + "<head>";
        htmlBody = htmlBody + "<script type='text/javascript' src='std/jscript/Appropriatezza/chiudi.js' language='JavaScript'></script>";
        htmlBody = htmlBody + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />";
        htmlBody = htmlBody + "<title>Untitled Document</title>";
        htmlBody = htmlBody + "</head>";
        
        htmlBody = htmlBody + "<body>";
        // The page has no content of its own. It only calls the close function from the script
        // loaded in the head.
        htmlBody = htmlBody + "<SCRIPT>chiudi_schede_appropriatezza();</SCRIPT>";
        htmlBody = htmlBody + "</body>";
        
        String htmlFooter = "</html>";
        
        out.println(htmlBody + htmlFooter);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      out.print(getClass().getName() + " --- " + ex.getMessage());
      
      if (log != null) {
        log.writeLog("raltavik.GestioneWorklist.Update.processRequest " + ex.getMessage(), 3);
      }
    }
    // Reached on both the success and error paths, so the writer is always closed.
    out.close();
  }
  
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    processRequest(request, response);
  }
  
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    processRequest(request, response);
  }
  
  public String getServletInfo()
  {
    return "Short description";
  }
}
