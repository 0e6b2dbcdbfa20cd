/*
 * Servlet that answers with the HTML page built by ImmagineEsameEngine and needs an existing
 * session. Without a session it logs a warning and writes the page from CSessionError. Errors
 * during page building are logged, and their message and stack trace are written into the
 * response.
 */
package AppImage;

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

public class SrvImmaginiEsame extends HttpServlet {

	private ServletConfig sConfig = null;
	private ServletContext myContext = null;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig = config;
		myContext = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		HttpSession s = null;

		// false: no new session is started, so an expired one leads to the error page.
		s = request.getSession(false);
		ElcoLoggerInterface eli = new ElcoLoggerImpl(SrvImmaginiEsame.class);
		// The writer is taken before branching so that both paths write through it.
		PrintWriter out = response.getWriter();

		String html = null;
		if (s == null) {
			eli.warn("Sessione nulla impossibile continuare");

			html = CSessionError.buildHTML();

			out.println(html);

			// The writer is closed and the method returns before any engine is created.
			out.close();

			return;
		}
		
		try {
			ImmagineEsameEngine engine = new ImmagineEsameEngine(s, myContext, request, response);
			// elabora must run before getHtml, which returns the page it produced.
			engine.elabora();
			out.println(engine.getHtml());
		} catch (Exception e) {
			eli.error(e.getMessage());
			
			html = "Errore nella Generazione della pagina: ";

			out.println(html);
			out.println(e.getMessage());
			out.println(e.getLocalizedMessage());
			out.println("**************                ************");
			// Writes one line per stack frame after the messages.
			for (int i = 0; i < e.getStackTrace().length; i++) {
				out.println(e.getStackTrace()[i].toString());
			}
		}
		

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET and POST share the same handling.
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void destroy() {
	}
}
