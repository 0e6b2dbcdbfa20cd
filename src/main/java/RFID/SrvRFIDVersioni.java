/*
 * Serves the history of RFID checks for an exam. GET and POST both run processRequest, which only
 * requires a session to exist. RFIDVersioniEngine gets the session, context, request and also the
 * response. Its elabora must run before getHtml, since the page is read only after processing. On
 * an exception the stack trace goes to standard error and a message with the exception text is
 * written into the page.
 */
package RFID;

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
 * Servlet dello storico delle verifiche RFID di un esame (iframe "SrvRFIDVersioni" di RFIDEngine)
 * tramite RFIDVersioniEngine
 */
public class SrvRFIDVersioni extends HttpServlet {

	/**
	 * Assigned in init and passed to each RFIDVersioniEngine.
	 */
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
		// false keeps a missing session null instead of creating a new one.
		HttpSession currentSession = request.getSession(false);
		PrintWriter outText = response.getWriter();

		// Only the presence of a session is checked; there is no user check here.
		if (currentSession == null) {
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)

		try {
			// Unlike most engines here, this one also receives the response object.
			RFIDVersioniEngine engine = new RFIDVersioniEngine(currentSession, context, request, response);
			// elabora does the work and getHtml then returns the result, so swapping the two calls
			// would read the page before it is built.
			engine.elabora();
			outText.println(engine.getHtml());
		} catch (Exception e) {
			e.printStackTrace();
			// The user sees "Errore nella Generazione della pagina: " followed by the exception
			// message, or "null" when there is none.
			outText.println("Errore nella Generazione della pagina: " + e.getMessage());
		}
	}

}// SrvRFIDVersioni
