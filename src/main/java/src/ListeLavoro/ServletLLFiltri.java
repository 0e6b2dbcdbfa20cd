/*
 * Serves GET and POST the same way, writing back an HTML page of print filters for the work list.
 * Each request first looks up the session user and builds an error logger, then hands the request,
 * session, servlet context and context parameters to ServletLLFiltriengine for the page. When no
 * session exists, it writes a session-error page instead.
 */
package src.ListeLavoro;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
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

/**
 * Servlet per creare i Filtri per stampare dalla Lista Lavori.
 */
public class ServletLLFiltri extends HttpServlet {
	private ServletConfig				sConfig			= null;
	private ServletContext		myContext		= null;

	/**
	 * Keeps the servlet context so each request can pass it to the engine.
	 */
	public void init(ServletConfig conf) throws ServletException {
		super.init(conf);
		sConfig = conf;
		myContext = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		CContextParam m_ContextParam = null;
		baseUser m_User = null;

		CLogError m_LogError = null;
		// Passing false means no new session is created, so a missing session stays null and is
		// caught below.
		HttpSession session = request.getSession(false);
		// Any exception here is swallowed, so objects not built before it stay null, and later
		// code must check m_LogError.
		try {
			m_ContextParam = new CContextParam(this);
			m_User = Global.getUser(session);

			m_LogError = new CLogError(m_User.db.getWebConnection(), request, "ServletLLFiltri", m_User.login);
			m_LogError.setFileName("ServletLLFiltri");
			m_LogError.setClassName("src.Sel_Stampa.ServletLLFiltri");
		} catch (Exception ex) {
			// Ignoro lo stesso
		}

		PrintWriter out = response.getWriter();
		if(session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}

		try {

			ServletLLFiltriengine engine = new ServletLLFiltriengine(request, session, myContext, m_ContextParam);
			out.println(engine.creaDocumentoHtml());
		} catch(Exception e) {
			out.println(e);
			if (m_LogError != null) {
				m_LogError.writeLog("Errore generale creazione Lista Lavori ", 3);
			}
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void destroy() {}

}
