/*
 * Servlet that returns the statistics chart. GET and POST both go through processRequest. If the
 * request belongs to an existing session, a new statisticheGraficoGes is built for that request
 * and writes the image. Without a session, the servlet replies with the HTML error page from
 * CSessionError.
 */
package lorvavik.gesPrenotazione.statistiche.grafico;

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

public class statisticheGrafico extends HttpServlet
{

  private static final String CONTENT_TYPE = "text/html";
  private static final String CONTENT_IMAGE = "image/jpeg";
  
  private ServletContext sCont=null;

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    // Kept so that each request's handler gets the servlet context.
    this.sCont=config.getServletContext();
  }
  
  protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    PrintWriter           out = null;
    statisticheGraficoGes graficoGes=null;
    // Passing false means no session is created. A request without one is answered with the error
    // page.
    HttpSession           session = request.getSession(false); 
    
    
    if(session!=null)
    {
        graficoGes=new statisticheGraficoGes(sCont,request);
        graficoGes.gestione(response);
    }
    else
    {
        response.setContentType(CONTENT_TYPE);
        out = response.getWriter();
        out.println(CSessionError.buildHTML());
    }           
    
   
  }
 
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    processRequest(request, response);      
  }
  
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    processRequest(request, response);  
  }
  
  public void destroy()
  {
  
  }
}
