/*
 * Serves the list page for both GET and POST requests. Without a session it writes the
 * session-error page. Otherwise it resolves the logged user, opens a per-request CLogError on the
 * user's web connection and logs the request's form data. It then prints the result of
 * CElencoVersPrec.creaElenco, which shares the same log object. Exceptions are printed, logged
 * when the log already exists, and rethrown to the container as a ServletException.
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

public class SL_ElencoVersPrec extends HttpServlet 
{
   private HttpSession    session    = null;
   /**
    * Filled in init and used only to reach the servlet context.
    */
   private ServletConfig  sConfig    = null;
   /**
    * Used for every request to resolve the logged user through CVarContextSession.
    */
   private ServletContext context    = null;
   
   /**
    * Initializes the servlet.
    */
   public void init(ServletConfig config) throws ServletException 
   {
      super.init(config);
      sConfig = config;
      context = sConfig.getServletContext();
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
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError   log = null;
        
        try 
        {
           // Passing false never creates a session, so a missing one leads to the session-error
           // page.
           HttpSession session = request.getSession(false);
           if (session == null)
           {
              out.println(CSessionError.buildHTML()); 
              out.close();
           }   
           else
           {
               baseUser        baseUser    = new CVarContextSession(session, context).getBaseUser(); 
               CContextParam  ContextParam = new CContextParam(this);
               CClientParam   ClientParam  = new CClientParam(request);
    
               // Created per request and passed to CElencoVersPrec, whose constructor retags the
               // same object with its own class name.
               log = new CLogError(baseUser.db.getWebConnection(),request,"SL_ElencoVersPrec",baseUser.login);
               log.setClassName("raltavik.VersioniPrecedenti.SL_ElencoVersPrec");
               log.setFileName("SL_ElencoVersPrec.java");
               
               // Logged at level 0, while the error paths in this package use level 3.
               log.writeLog("Inizio della costruzione della pagina HTML per SL_ElencoVersPrec",0);
               
               CUtility.datiFormLog("SL_ElencoVersPrec", request,log);
               CElencoVersPrec objElenco = new CElencoVersPrec(baseUser, ClientParam, session, ContextParam, log, context, request);
               // creaElenco turns its own failures into an empty string, so those reach the client
               // as an empty page rather than an exception.
               out.println(objElenco.creaElenco());
               
               out.close();
           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // log is still null when the failure happens before it is created, for example while
            // resolving the session or the user.
            if (log != null)
            {
                log.writeLog("raltavik.VersioniPrecedenti.SL_ElencoVersPrec.processRequest "+e.getMessage(), 3);
            }
            // Hands the failure to the container as a ServletException.
            throw new ServletException(e);
        }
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
