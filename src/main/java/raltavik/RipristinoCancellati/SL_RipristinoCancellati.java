/*
 * Servlet for the restore operations. GET and POST both go to processRequest, which needs an
 * existing session and builds the user, the server and client parameter holders and an error log.
 * It then dispatches on the "operazione" parameter to one of the three restore methods of
 * CRipristinoCancellati. A missing or unknown operation does nothing, and no page is printed
 * except when the session is missing.
 */
package raltavik.RipristinoCancellati;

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

public class SL_RipristinoCancellati extends HttpServlet 
{
  private HttpSession session = null;
  private ServletConfig sConfig=null;
  private ServletContext context=null;
  private baseUser logged_user=null;
  

  /**
   * The servlet context stored here is needed by CVarContextSession to find the logged user in
   * processRequest.
   */
  @Override
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    sConfig = config;
    context = sConfig.getServletContext();
  } 
    
  @Override
  public void destroy() 
  {
    
  }
  
  /**Funzione che istanzia un oggetto di tipo CVarContextSession
  *  per recuperare il baseUser.
  */
 private void getVarContextSession() 
 {
   logged_user=
     (new CVarContextSession(session,context)).getBaseUser();
 }
 
  protected void processRequest(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
  {
    
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    CLogError log=null;
    HttpSession session = null;
    baseUser logged_user = null;

    try 
    {
      
      // getSession(false) does not create a session, so a request without one gets the
      // session-error HTML and no restore is run.
      if((session=request.getSession(false))==null) 
      {
        out.println(CSessionError.buildHTML()); 
        out.close();
      }   
      else 
      {
        // Recupero i parametri di sessione
        logged_user =
          (new CVarContextSession(session,context)).getBaseUser();
        // prendo i parametri di contesto
        CContextParam context_param = new CContextParam(this);
        // prendo i parametri del client
        CClientParam client_param = new CClientParam(request);
        // inizializzo il gestore degli errori
        log = new CLogError
          (logged_user.db.getWebConnection(), request, 
              "SL_RipristinoCancellati", logged_user.login) ;
        // The log writes through the user's web connection and is tagged with the login;
        // CRipristinoCancellati later sets its own class name on the same log object.
        log.setClassName("raltavik.RipristinoCancellati.SL_RipristinoCancellati");
        log.setFileName("SL_RipristinoCancellati.java");
        log.writeLog("Inizio servlet SL_RipristinoCancellati",0);
         
        // The submitted form data are logged before any restore runs.
        CUtility.datiFormLog("SL_RipristinoCancellati",request,log); 
        // Preparo l'oggetto CRipristinoCancellati x fare l'aggiornamento
        CRipristinoCancellati c_ripristino;
        c_ripristino=new CRipristinoCancellati(logged_user,client_param,context_param,log);
        
       
        // The match ignores case, so "RIPRISTINA_ESAMI" also calls ripristina_esami.
        if (client_param.getParam("operazione") != null) 
        {
          if (client_param.getParam("operazione").equalsIgnoreCase("ripristina_utente"))
            c_ripristino.ripristina_utente(); 
          else if (client_param.getParam("operazione").equalsIgnoreCase("ripristina_esami"))
            c_ripristino.ripristina_esami(); 
          else if (client_param.getParam("operazione").equalsIgnoreCase("ripristina_referto"))
            c_ripristino.ripristina_referto(); 
        }
        out.close();
      }
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      if (log != null)
        log.writeLog("raltavik.RipristinoCancellati." +
            "SL_RipristinoCancellati.processRequest "+e.getMessage(), 3);
      // Closing the writer commits the response, so an exception after that point is only logged
      // and no error status is sent.
      if (!response.isCommitted())
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    } 
        
  }
    
 
  /**
   * GET is handled exactly like POST.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
  {
    processRequest(request, response);
  }
    
  /**
   * POST takes the same path as GET.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
  {
    processRequest(request, response);
  }
    
  @Override
  public String getServletInfo() 
  {
    return "Short description";
  }
}
