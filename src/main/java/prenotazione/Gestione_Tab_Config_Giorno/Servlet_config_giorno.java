/*
 * Servlet entry point for the page that chooses the day of an area. GET and POST share
 * processRequest. Without a session it writes the session error page. Otherwise it writes the
 * document built by config_giornoEngine from the session, the context, the request and a new
 * CContextParam wrapping this servlet.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import raltavik.a_util.CContextParam;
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
 * Start of config_giornoEngine: the choice of the day of the area iden_are (frame SelGiorno of
 * ServletMain_config_giornoEngine).
 */
public class Servlet_config_giorno extends HttpServlet {

	private ServletContext myContext=null;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// The context is stored once here and reused on every request.
		this.myContext=config.getServletContext();
	}

	protected void processRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		HttpSession session=req.getSession(false);
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		// The session was read with getSession(false), which never creates one, so a missing
		// session takes the error branch before any engine is built.
		if (session==null)
			out.println(CSessionError.buildHTML());
		else
			out.println(new config_giornoEngine(session,myContext,req,new CContextParam(this)).creaDocumentoHtml());
		out.close();
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		processRequest(req, res);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		processRequest(req, res);
	}
}
