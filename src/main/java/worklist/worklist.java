/*
 * Serves the worklist list frame. processRequest, shared by GET and POST, answers requests without
 * a session with an error page. Otherwise it prints the HTML document built by worklistEngine,
 * which also receives the tipowk request parameter.
 */
package worklist;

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
 * classe per il caricamento della lista della worklist (frame worklistMainFrame)
 * tramite worklistEngine
 */
public class worklist extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		context = sConfig.getServletContext();
	}//init

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// getSession(false) yields null rather than a new session, which sends the request to the
		// error page below.
		HttpSession currentSession = request.getSession(false);
		PrintWriter outText = response.getWriter();

		if (currentSession == null) {
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)

		try {
			// tipowk is passed exactly as getParameter returns it, so the engine receives null
			// when the parameter is absent.
			outText.println(new worklistEngine(currentSession, context, request, request.getParameter("tipowk")).creaDocumentoHtml());
		} catch (RaltavikWorklistException eccRaltavik) {
			// The exception's toHTMLText output replaces the page, and its stack trace is printed
			// to standard error.
			outText.println(eccRaltavik.toHTMLText());
			eccRaltavik.printStackTrace();
		}//catch(RaltavikWorklistException eccRaltavik)
	}

}// worklist
