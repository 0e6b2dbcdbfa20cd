/*
 * When the request already has a session, prints the result of statisticheOpzioniGes.gestione(),
 * built from the servlet context and request; otherwise prints the CSessionError page. GET and
 * POST behave alike.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Start of statisticheOpzioniGes: the options of the statistics (frame frameOpzioni).
 */
public class statisticheOpzioni extends HttpServlet {
	/**
	 * The type carries no charset, so output is encoded with the container default.
	 */
	private static final String CONTENT_TYPE = "text/html";

	private ServletContext sCont = null;

	public void init(ServletConfig config) throws ServletException {
		// super.init runs first to keep the inherited configuration accessors working.
		super.init(config);
		sCont = config.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		// The lookup never creates a session; a null result means none exists.
		if (request.getSession(false) != null)
			out.println(new statisticheOpzioniGes(sCont, request).gestione());
		else
			out.println(CSessionError.buildHTML());
		// Closing the writer ends the response.
		out.close();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
