/*
 * Servlet that writes the worklist filter window and treats GET and POST the same way. A request
 * without a session gets the session error page. Otherwise it builds the user, the context
 * parameters, an error log on the web connection and a database object of the type given by
 * TIPODB. It then lets CFilterWin fill the page head, a table and a form that posts to the
 * worklist servlet in the worklist frame. Exceptions raised after the session check are printed
 * into the page itself.
 */
package raltavik.winbuild;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.util.CVarContextSession;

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
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Table;

/**
 * Finestra dei filtri della worklist (CFilterWin), frame worklistTopFrame: i filtri scelti sono
 * inviati alla worklist del frame worklistMainFrame.
 */
public class SL_Filter extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		// Kept for CVarContextSession and CFilterWin, which both need the application context on
		// every request.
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
		// Passing false means no session is created, so null signals an expired session or a page
		// opened without a login.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			// Closing and returning here keeps anything else from being written after the error
			// page.
			out.close();
			return;
		}
		try {
			baseUser user = new CVarContextSession(session, context).getBaseUser();
			CContextParam param = new CContextParam(this);
			CLogError log = new CLogError(user.db.getWebConnection(), request, "SL_Filter", user.login);
			log.setClassName(getClass().getName());
			log.setFileName("SL_Filter.java");
			// A non-numeric TIPODB throws NumberFormatException, which the catch below turns into
			// a line of page text.
			CDataBaseIX db = new CDataBaseIX(user, Integer.parseInt(param.getParam("TIPODB")));
			db.connect();

			Document doc = new Document();
			classHeadHtmlObject head = new classHeadHtmlObject();
			Form form = new Form(CFilterWin.WRK_SERVLETWORKLIST, Form.POST);
			form.addAttribute("NAME", "formFiltri");
			form.addAttribute("ID", "formFiltri");
			form.addAttribute("TARGET", CFilterWin.WRK_FRAMEWORKLIST);
			Table tab = new Table();
			// getFilterWin fills the head, table and form it receives. Only afterwards is the
			// table put into the form and both into the document.
			new CFilterWin(db, user, log, request, context).getFilterWin(CFilterWin.TYPE_REF_WORKLIST, head, tab, form,
					new CFilterWinData(), param, session, request);
			form.addElement(tab);
			doc.setHead(head);
			doc.setBody(new Body().addElement(form));
			out.println(doc.toString());
		} catch (Exception e) {
			// The stack trace goes to the server output. The page gets the class name and message,
			// for example "raltavik.winbuild.SL_Filter -- message", after whatever was already
			// written.
			e.printStackTrace();
			out.println(getClass().getName() + " -- " + e.getMessage());
		}
		out.close();
	}
}
