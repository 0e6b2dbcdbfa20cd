/*
 * Serves one HTML page for both GET and POST by sending each request through processRequest. It
 * takes the existing session, the servlet context saved in init and the context parameters. It
 * then has Servlet_GestCampiEngine build the page and writes the result. When there is no session,
 * it writes a session-error page instead. When page building fails, it records a log entry if a
 * logged-in user allowed one to be created.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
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

import whale.core.Global;

public class Servlet_GestCampi extends HttpServlet
{
  private ServletConfig sConfig = null;
  private ServletContext myContext=null;

  public Servlet_GestCampi()
  {
  }

  public void init(ServletConfig sConfig) throws ServletException
  {
    super.init(sConfig);
    this.sConfig = sConfig;
    // The context is stored once so each request can hand it to the engine, so init must have run
    // before any request is processed.
    myContext = this.sConfig.getServletContext();
  }

  protected void processRequest(HttpServletRequest Request, HttpServletResponse Response) throws ServletException, IOException
  {
    //Variabili generali
    CLogError     errorLog = null;
    CContextParam currentParams = null;



    // Passing false returns null instead of creating a session, and that null later selects the
    // session-error page.
    HttpSession Session = Request.getSession(false);
    Global.getUser(Session);

    // Any failure in this block is swallowed, so currentParams or errorLog may still be null
    // afterwards.
    try
    {
        currentParams=new CContextParam(this);

        baseUser user=Global.getUser(Session);
        // With no logged-in user no error log exists, and a page failure is then only printed as a
        // stack trace.
        if(user!=null)
        {
          errorLog=new CLogError(user.db.getWebConnection(),Request,"Servlet_GestCampi",user.login);
          errorLog.setFileName("Servlet_GestCampi");
          errorLog.setClassName("src.Sel_Stampa.Servlet_GestCampi");
        }


    } catch(Exception exc) {  }


    PrintWriter Out = Response.getWriter();

    if(Session==null){
      Out.println(CSessionError.buildHTML());
      Out.close();
      return;
    }

    // Only the engine's complete HTML is written, so an exception while building leaves the
    // response without page content.
    try {
      Servlet_GestCampiEngine currentEngine=new Servlet_GestCampiEngine(Session, myContext, Request, currentParams);

      Out.println(currentEngine.creaDocumentoHtml());
    } catch (Exception ex) {
      if(errorLog!=null)
        errorLog.writeLog("Impossibile creare la pagina Html",3);
      ex.printStackTrace();
    }

  }

  //Gestisce la ricezione dei parametri da pagina HTML in metodo get
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,       IOException
  {
    processRequest(request, response);
  }

  //Gestisce la ricezione dei parametri da pagina HTML in metodo post
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,      IOException
  {
    processRequest(request, response);
  }

  public void destroy()
  {
  }
}
