package worklist;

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
 * classe per il caricamento iniziale della pagina consolle.html in
 * versione servlet
 */
public class consolleInizio extends HttpServlet {

	private static final String CONTENT_TYPE = "text/html";
	// Servlet Configuration
	private ServletConfig sConfig = null;

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {

		super.init(sConfig);
		
		this.sConfig = sConfig;
		context = sConfig.getServletContext();
		
	}//init

	/**
	 * Process the HTTP Get request
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)	throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Process the HTTP Post request
	 */
	public void doPost(HttpServletRequest request,	HttpServletResponse response) throws ServletException,	IOException {
		processRequest(request, response);
	}

	/**
	 * GET and POST are handled the same way.
	 */
	protected void processRequest(HttpServletRequest request,HttpServletResponse response) throws ServletException,	IOException {

		consolleInizioEngine inizioEngine = null;
		// getSession(false) never creates a session. A request without one gets the session error
		// page and nothing else.
		HttpSession currentSession = request.getSession(false);
		PrintWriter outText = null;

		response.setContentType(CONTENT_TYPE);
		outText = response.getWriter();

		if (currentSession == null) {
			
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)
		
		//creo la pagina tramite il motore della consolle
		try {
			// On RaltavikWorklistException, the exception's HTML is written in place of the page.
			// Other exceptions propagate to the container.
			inizioEngine = new consolleInizioEngine(currentSession, context,request);
			outText.println(inizioEngine.creaDocumentoHtml());

		} catch (RaltavikWorklistException eccRaltavik) {
			
				outText.println(eccRaltavik.toHTMLText());
				eccRaltavik.printStackTrace();
			
			}//catch(RaltavikWorklistException eccRaltavik)
	}

	/**
	 * Clean up resources
	 */
	public void destroy() {
	}

}// consolleInizio
