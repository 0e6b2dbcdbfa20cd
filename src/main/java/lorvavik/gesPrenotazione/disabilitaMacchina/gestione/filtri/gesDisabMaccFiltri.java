/*
 * Servlet that answers GET and POST in the same way through processRequest. When the request
 * already has a session, it writes the filter page built by gesDisabMaccFiltriGes; otherwise it
 * writes the session error page.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri;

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

/**
 * The gesDisabMaccFiltri servlet returns the filter page of the machine disabling management,
 * or the session error page when there is no session.
 */
public class gesDisabMaccFiltri extends HttpServlet {

	  private static final String CONTENT_TYPE = "text/html";
	  private ServletContext sCont 	= null;
	  
	  public void init(ServletConfig config) throws ServletException {
		  super.init(config);
		  // The context is kept so each request can pass it to the page builder.
		  this.sCont = config.getServletContext();
	  }
	  
	  protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		  HttpSession 			session  = null;
		  response.setContentType(CONTENT_TYPE);
		  PrintWriter out = response.getWriter();
		  // getSession(false) never creates a session, so a request without one always gets the
		  // error page instead of the filters.
		  if ((session = request.getSession(false)) != null) {
			  gesDisabMaccFiltriGes gDisabMaccFiltriGes = new  gesDisabMaccFiltriGes(this.sCont, request);
			  out.println(gDisabMaccFiltriGes.gestione());
		  }
		  else{
			  out.println(CSessionError.buildHTML());
		  }
		  // The writer is closed after either branch, which ends the response.
		  out.close();
	  }
	  
	  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		  processRequest(request, response);
	  }

	  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		  processRequest(request, response);
	  }

	  public void destroy() {
	  }
}
