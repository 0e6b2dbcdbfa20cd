/*
 * Servlet that handles GET and POST alike by rendering the SISS patient search page. Without an
 * existing session it sends the session error page. Otherwise SissRicercaPazienteEngine builds the
 * document with elabora, and its markup is written out.
 */
package SISS;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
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

public class ServletSissRicercaPaziente extends HttpServlet {

	private ServletConfig sConfig = null;
	private ServletContext myContext = null;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig = config;
		this.myContext = this.sConfig.getServletContext();

	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Passing false keeps the servlet from creating a new session, so an expired or absent
		// session is caught here.
		HttpSession session = request.getSession(false);
		ElcoLoggerInterface myLog=null;
		myLog = new ElcoLoggerImpl(ServletSissRicercaPaziente.class);
		PrintWriter out = response.getWriter();
		
		
		if (session == null) {
			myLog.warn("Sessione nulla impossibile continuare");
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {

			// elabora must run before getHtml, because getHtml serializes the document that
			// elabora creates.
			SissRicercaPazienteEngine engine = new SissRicercaPazienteEngine(session,this.myContext,request, response);
			engine.elabora();
			out.println(engine.getHtml());
			
		} catch (Exception E) {
			// The client sees only a generic error line. The message, the localized message and
			// every stack frame go to the logger.
			myLog.error(E.getMessage());
			out.println("Errore nella Generazione della pagina: ");
			myLog.error(E.getMessage());
			myLog.error(E.getLocalizedMessage());
			myLog.error("**************                ************");
			for (int i = 0; i < E.getStackTrace().length; i++) {
				myLog.error(E.getStackTrace()[i].toString());
			
			}
		}

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);

	}

	public void destroy() {

	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);

	}

}
