/*
 * Serves the start page for both GET and POST by sharing one handler. It asks the container for a
 * session, creating one if needed, then writes HTML from either HomeEngine or an inizioEngine
 * built for the request. A RaltavikWorklistException is written into the same response as HTML.
 */
import raltavik.http.baseClass.baseUser;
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

import whale.core.Global;
import whale.core.HomeEngine;

import worklist.RaltavikWorklistException;

public class inizioServlet extends HttpServlet {

	private ServletConfig sConfig = null;
	private ServletContext context = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.sConfig = sConfig;
		// Kept so processRequest can read global attributes and init parameters.
		this.context = this.sConfig.getServletContext();

	}

	@Override
	public void destroy() {
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession(false);
		if (session != null) {
			baseUser whUser = Global.getUser(session);
			Object param = session.getAttribute("parametri_pc");
			// If the user, the per-session parameters or the global parameters are missing, the
			// session is requested again with creation allowed.
			if (whUser == null || param == null || context.getAttribute("parametri_globali") == null) {
				session = request.getSession(true);
			}
		} else
			session = request.getSession(true);

		PrintWriter out = response.getWriter();
		// Writes the session-error page only when the container gives no session.
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}

		try {
			// Built before the branch, so its constructor runs even when the HomeEngine page is
			// chosen.
			inizioEngine engine = new inizioEngine(session, context, request, response);
			baseUser whUser = Global.getUser(session);
			// The user's own flag wins when set: "s" picks HomeEngine and "N" picks the engine
			// whatever HOME2012 says. A null flag defers to HOME2012.
			if (whUser.home2012 != null && "S".equalsIgnoreCase(whUser.home2012) || whUser.home2012 == null && "S".equalsIgnoreCase(context.getInitParameter("HOME2012"))) {
				out.println(new HomeEngine(context, request).gestione());
			} else {
				out.println(engine.creaDocumentoHtml());
			}
		} catch (RaltavikWorklistException exc) {
			out.println(exc.toHTMLText());
			exc.printStackTrace();
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	@Override
	public String getServletInfo() {
		return "Short description";
	}
}
