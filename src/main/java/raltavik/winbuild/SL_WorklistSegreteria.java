/*
 * Servlet that writes the secretary worklist and treats GET and POST alike. Without a session it
 * writes the session error page. Otherwise it builds the user and an error log on the user's web
 * connection, then writes the output of CWorklistSegreteria. That output depends on the request
 * parameter operazione_segreteria. Exceptions are reported as page text.
 */
package raltavik.winbuild;

import raltavik.a_sql.CLogError;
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
 * Worklist di segreteria (CWorklistSegreteria): consegne, archiviazioni o visioni dei pazienti.
 */
public class SL_WorklistSegreteria extends HttpServlet {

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
		// false keeps a session from being created, so a missing one is detected rather than
		// replaced with an empty session.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			baseUser user = new CVarContextSession(session, context).getBaseUser();
			CLogError log = new CLogError(user.db.getWebConnection(), request, "SL_WorklistSegreteria", user.login);
			log.setClassName(getClass().getName());
			log.setFileName("SL_WorklistSegreteria.java");
			// operazione_segreteria is passed as read and is null when the request lacks it. The
			// whole page comes from creaOutput.
			out.println(new CWorklistSegreteria(request, context, session, false, request.getParameter("operazione_segreteria"), log, user).creaOutput());
		} catch (Exception e) {
			// The stack trace goes to server output, and the class name plus message is written
			// into the page.
			e.printStackTrace();
			out.println(getClass().getName() + " -- " + e.getMessage());
		}
		out.close();
	}
}
