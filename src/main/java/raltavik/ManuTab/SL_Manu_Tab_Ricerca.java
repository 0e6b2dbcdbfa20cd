/*
 * Servlet for the search page of the table maintenance; GET and POST are handled alike. With no
 * session it prints the session-error page. Otherwise it rebuilds the user from session and
 * context, opens a logger on the user's web connection and prints the page produced by
 * CManu_Tab_Ricerca from request, session, user and context.
 */
package raltavik.ManuTab;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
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
 * Pagina di ricerca della manutenzione tabelle (CManu_Tab_Ricerca), frame Ricerca di SL_Manu_Tab_Frameset.
 */
public class SL_Manu_Tab_Ricerca extends HttpServlet {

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
		response.setContentType("text/html");
		// Passing false means no new session is created, so an expired one ends at the error page.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			baseUser user = new CVarContextSession(session, context).getBaseUser();
			// A new logger per request, tied to the user's login; the connection is requested
			// inside the try, so a failure there is reported like any other.
			CLogError log = new CLogError(user.db.getWebConnection(), request, "SL_Manu_Tab_Ricerca", user.login);
			log.setClassName(getClass().getName());
			log.setFileName("SL_Manu_Tab_Ricerca.java");
			out.println(new CManu_Tab_Ricerca(new CClientParam(request), session, new CContextParam(this), log, user, context, request).creaPagina());
		} catch (Exception e) {
			// On any exception the class name and message are printed in place of the search page,
			// and the writer is still closed below.
			e.printStackTrace();
			out.println(getClass().getName() + " -- " + e.getMessage());
		}
		out.close();
	}
}
