/*
 * Serves the frameset page for GET and POST alike, both passed to processRequest. It reuses an
 * existing HTTP session only, and without one writes the session-error HTML. With a session it
 * reads the baseUser through CVarContextSession and opens a CLogError on that user's web
 * connection. It then logs the form data and writes the markup returned by
 * CVersioniPrecedentiFrameset.creaFrame. Failures are printed, logged at level 3 when the logger
 * exists, and turned into a 500 if nothing has been sent yet.
 */
package raltavik.VersioniPrecedenti;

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

public class SL_VersioniPrecedentiFrameset extends HttpServlet 
{
  private HttpSession session = null;
  private ServletConfig sConfig = null;
  private ServletContext context = null;
  
  public void init(ServletConfig config) throws ServletException 
  {
    super.init(config);
    sConfig = config;
    // The context is kept so that each request can build CVarContextSession from it together with
    // that request's own session.
    context = sConfig.getServletContext();
    
  }
  
  public void destroy() 
  {
  }
  private baseUser getVarContextSession()
  {
    baseUser bu = null;
    CVarContextSession vcs = new CVarContextSession(session, context);
    bu = vcs.getBaseUser();
    return bu;
  }
  
  protected void processRequest(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException 
  {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    CLogError cerrLog = null;    
    try 
    {
      // false means a request without a session gets the error page instead of a fresh empty
      // session, which would hold no user.
      HttpSession session = request.getSession(false); // La sessione non viene creata
      if(session == null)
      {
        out.println(CSessionError.buildHTML());
        out.close();
      }
      else
      {
        baseUser bu = new CVarContextSession(session, context).getBaseUser();
        CContextParam contextParam = new CContextParam(this);
        CClientParam clientParam = new CClientParam(request);
        // The logger is created only after bu is read, so if reading the user fails the catch
        // below finds cerrLog null and skips logging.
        cerrLog = new CLogError(bu.db.getWebConnection(), request, "SL_VersioniPrecedentiFrameset", bu.login);
        cerrLog.setClassName("raltavik.VersioniPrecedenti.SL_VersioniPrecedentiFrameset");
        cerrLog.setFileName("SL_VersioniPrecedentiFrameset.java");
        cerrLog.writeLog("Inizio della costruzione della pagina HTML per SL_VersioniPrecedentiFrameset", 0);
        CUtility.datiFormLog("SL_VersioniPrecedentiFrameset", request, cerrLog);
        
        out.println(new CVersioniPrecedentiFrameset(clientParam, session, contextParam, cerrLog).creaFrame());
        out.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      if(cerrLog != null)
        cerrLog.writeLog("raltavik.VersioniPrecedenti.SL_VersioniPrecedentiFrameset.processRequest "
        + ex.getMessage(), 3);
      // Once output has been flushed the status line is already sent and sendError would throw
      // IllegalStateException, so it is only tried on an uncommitted response.
      if(!response.isCommitted())
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    } 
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
