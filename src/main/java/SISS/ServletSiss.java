/*
 * Serves the basic SISS page by putting an ECS Document together from the parts ServletSissEngine
 * provides. The head is built for the user stored in the session, and the body comes from
 * creaBody. The engine's top JavaScript is then appended to that body. The only check is that a
 * session exists. Any exception prints its stack trace and writes an error message into the page.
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

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

/**
 * Servlet della pagina SISS di base: testata (file inclusi per la classe), script iniziale e
 * corpo costruiti da ServletSissEngine
 */
public class ServletSiss extends HttpServlet {

	/**
	 * Set in init and passed to the engine on every request.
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
		// With false, an absent session stays null and leads to the error page rather than a fresh
		// session.
		HttpSession currentSession = request.getSession(false);
		PrintWriter outText = response.getWriter();

		if (currentSession == null) {
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)

		try {
			ServletSissEngine engine = new ServletSissEngine(currentSession, context, request, new CContextParam(this));
			Document doc = new Document();
			// The head depends on the user taken from the session, whatever getUser returns for
			// it.
			doc.setHead(engine.addHead(Global.getUser(currentSession)));
			Body body = engine.creaBody();
			// addElement appends, so the top script ends up after all the content that creaBody
			// put in the body.
			body.addElement(engine.addTopJScode());
			doc.setBody(body);
			// toString renders the whole document, head and body, into the HTML that is sent.
			outText.println(doc.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The message is written into the page after any output already printed, prefixed with
			// "Errore nella Generazione della pagina: ".
			outText.println("Errore nella Generazione della pagina: " + e.getMessage());
		}
	}

}// ServletSiss
