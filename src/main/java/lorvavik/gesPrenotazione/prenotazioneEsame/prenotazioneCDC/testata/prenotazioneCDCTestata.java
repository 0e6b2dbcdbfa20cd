/*
 * Servlet for the header page, where GET and POST both go through processRequest. If a session
 * exists, the HTML comes from CDCTestataGes; otherwise CSessionError supplies an error page. init
 * keeps the ServletContext that each CDCTestataGes is built with.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.testata;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class prenotazioneCDCTestata extends HttpServlet
{

	  private static final String CONTENT_TYPE = "text/html";
	  private ServletContext sCont = null;
	  
  
  public prenotazioneCDCTestata()
  {
  }
  
  public void init(ServletConfig conf)
      throws ServletException
  {
      super.init(conf);
      // sCont stays null until init runs, and processRequest hands it to every CDCTestataGes.
      sCont = conf.getServletContext();
  }
  
  protected void processRequest(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
      CDCTestataGes prenotazioneCDCTestata2 = null;
      response.setContentType("text/html");
      PrintWriter out = response.getWriter();
      // With false, no session is created, so a request without one gets the error page rather
      // than a page built on a new empty session.
      if(request.getSession(false) != null)
      {
          prenotazioneCDCTestata2 = new CDCTestataGes(sCont, request);
          out.println(prenotazioneCDCTestata2.gestione());
      } else
      {
          out.println(CSessionError.buildHTML());
      }
      // Closing the writer ends the response after either branch.
      out.close();
  }
  
  protected void doGet(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException
  {
      processRequest(req, res);
  }
  
  protected void doPost(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException
  {
      processRequest(req, res);
  }
  
  public void destroy()
  {
  }
}
