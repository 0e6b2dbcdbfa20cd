/*
 * Servlet that renders a request page for GET and POST alike. Without an existing session it
 * prints the session-error page. Otherwise it builds CVisualizzaRichiesta from the request and
 * session and, when registrazione is non-empty, saves the request before producing the html.
 */
package raltavik.GestioneRichieste;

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
 * Pagina di una richiesta (CVisualizzaRichiesta, parametro iden): il form della pagina si rimanda
 * qui con registrazione valorizzata per inserire o aggiornare la richiesta.
 */
public class SL_VisualizzaRichiesta extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		context = sConfig.getServletContext();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Passing false means no new session is created, so an expired or missing one leads to the
		// error page instead of an empty session.
		HttpSession session = request.getSession(false);
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		CVisualizzaRichiesta pagina = new CVisualizzaRichiesta(request, context, session);
		// The save runs before creaPaginaHtml, so the page is generated after the insert or
		// update. A missing or empty registrazione only shows the page.
		if (request.getParameter("registrazione") != null && !request.getParameter("registrazione").equals(""))
			pagina.insert_update();
		out.println(pagina.creaPaginaHtml());
		out.close();
	}
}
