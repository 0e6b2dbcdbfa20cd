/*
 * Serves the SISS patient identification page. GET and POST both reach processRequest. It requires
 * an existing session and then prints the HTML that ServletSissIdentificaPazienteEngine builds
 * from the session, context, request and a CContextParam of this servlet. There is no error
 * handling here, so any exception the engine throws propagates to the container.
 */
package SISS;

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
 * Servlet della pagina di identificazione del paziente SISS (smart card, codice fiscale,
 * tessera, id apc) tramite ServletSissIdentificaPazienteEngine
 */
public class ServletSissIdentificaPaziente extends HttpServlet {

	/**
	 * Taken from the config in init and passed to every engine this servlet builds.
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
		response.setContentType("text/html");
		// false keeps this from opening a session, so a request without one reaches the error
		// page.
		HttpSession currentSession = request.getSession(false);
		PrintWriter outText = response.getWriter();

		// Only the session's existence matters here; the engine gets the session without a prior
		// user check.
		if (currentSession == null) {
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)

		// Construction and page generation happen in one expression, so an exception from either
		// leaves this method with nothing printed.
		outText.println(new ServletSissIdentificaPazienteEngine(currentSession, context, request, new CContextParam(this)).creaDocumentoHtml());
	}

}// ServletSissIdentificaPaziente
