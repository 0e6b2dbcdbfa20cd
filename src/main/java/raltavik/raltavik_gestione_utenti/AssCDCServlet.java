/*
 * Serves GET and POST alike for the cost-centre association page. With no existing session it
 * writes the session-error page. Otherwise it builds UTAssociaCDCLayout from the session user, the
 * operazione parameter, the session, the servlet context and the request, and prints its writeHtml
 * output for the webuser and cdc_scelti parameters.
 */
package raltavik.raltavik_gestione_utenti;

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

import raltavik.http.RaltavikHttpException;

import rendaBex.classStringUtil;

import whale.core.Global;

/**
 * Start of UTAssociaCDCLayout: the cost centres of the user webuser (form form_associa_cdc of UTDocumentSetLayout).
 */
public class AssCDCServlet extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		// Kept so each request can hand the servlet context to the layout.
		context = sConfig.getServletContext();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		// With false, a request without a session gets the error page instead of a new, empty
		// session.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			out.println(new UTAssociaCDCLayout(Global.getUser(session), classStringUtil.checkNull(request.getParameter("operazione")), session, context, request)
					.writeHtml(request.getParameter("webuser"), classStringUtil.checkNull(request.getParameter("cdc_scelti"))));
		} catch (RaltavikHttpException ex) {
			// Only RaltavikHttpException is caught: its message replaces the page content and its
			// stack trace goes to standard error.
			out.println(ex.getMessage());
			ex.printStackTrace();
		}
		out.close();
	}
}
