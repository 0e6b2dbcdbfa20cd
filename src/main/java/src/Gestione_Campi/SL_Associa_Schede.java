/*
 * Servlet that answers GET and POST alike. It checks that a session already exists, then writes
 * the HTML built by SL_Associa_SchedeEngine from the request and the servlet context captured in
 * init.
 */
package src.Gestione_Campi;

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
 * Start of SL_Associa_SchedeEngine: the fields of the card hidWhere associated with the user hidUtente.
 */
public class SL_Associa_Schede extends HttpServlet {

	/**
	 * Assigned in init from the ServletConfig and passed to each engine; it is null until init has
	 * run.
	 */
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
		// The content type is set before the session check, so both the session error page and the
		// engine output go out as text/html.
		response.setContentType("text/html");
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		// No session: the CSessionError page replaces the engine output, and the engine is never
		// built.
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		out.println(new SL_Associa_SchedeEngine(request, context).creaDocumentoHtml());
		out.close();
	}
}
