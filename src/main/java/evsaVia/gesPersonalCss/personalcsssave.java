/*
 * Servlet that hands every GET and POST to personalCssSaveEngine. The engine's HTML document,
 * built from the session, the context kept by init and the request, becomes the response. A
 * request without an existing session gets the session-error page, because getSession(false) never
 * creates one here. When the engine throws RaltavikWorklistException, the exception's HTML text is
 * sent in place of the page and the stack trace is printed.
 */
package evsaVia.gesPersonalCss;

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

import worklist.RaltavikWorklistException;

/**
 * Start of personalCssSaveEngine: saves the personal style cssProfileCode of the user (form frmMain of personalcssfilter).
 */
public class personalcsssave extends HttpServlet {

	private ServletContext context = null;

	/**
	 * Keeps the servlet context for the engine; processRequest relies on init having run,
	 * otherwise context is still null.
	 */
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
		response.setContentType("text/html");
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			out.println(new personalCssSaveEngine(session, context, request).creaDocumentoHtml());
		} catch (RaltavikWorklistException ex) {
			out.println(ex.toHTMLText());
			ex.printStackTrace();
		}
		out.close();
	}
}
