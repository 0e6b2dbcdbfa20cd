/*
 * Serves the machine-disabling list page and handles GET and POST the same way. When the request
 * already has a session, disabilitaMacchinaElencoGes builds the page. Without one, the servlet
 * writes the HTML returned by CSessionError.buildHTML.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.elenco;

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

public class disabilitaMacchinaElenco extends HttpServlet {
	
	private static final String CONTENT_TYPE = "text/html";

	private ServletContext sCont = null;

	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		// The servlet context is captured once here and passed to every request's handler.
		sCont = config.getServletContext(); 
	}
	
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		response.setContentType(CONTENT_TYPE);
		PrintWriter out = null;
		out = response.getWriter();

		
		String a_html = null;
		// getSession(false) never creates a session, so a request without one gets the
		// session-error page.
		HttpSession session = request.getSession(false);
		if ( session != null ) {

			disabilitaMacchinaElencoGes fObj = 
				new disabilitaMacchinaElencoGes(sCont,request);
			
			a_html = fObj.gestione();			 
		}
		else {
			a_html = CSessionError.buildHTML();
		}

		// The writer is closed after the single println, so nothing else can be written to this
		// response.
		out.println(a_html);
		out.close();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		processRequest(request, response);
	}
	

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		processRequest(request, response);
	}

	/**
	 * Nothing is released, since only the context reference is held.
	 */
	public void destroy(){
		
	}
}
