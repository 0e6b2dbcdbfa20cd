/*
 * Servlet that handles GET and POST by writing the HTML of a Zenlatix_Worklist page. With no
 * session it sends the session error page. Otherwise it resolves the user from the session and
 * context, builds client and context parameters, and opens an error log on the user's web
 * connection. It records the request's form data in that log and passes all of these to
 * Zenlatix_Worklist, whose getHtml output is printed.
 */
package Zenlatix;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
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

public class SL_Zenlatix_Worklist extends HttpServlet{

	private ServletConfig sConfig = null;
	private ServletContext context = null;
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig = config;
		this.context = this.sConfig.getServletContext();
	}


	public void destroy() {
	
	}
	private baseUser getVarContextSession(HttpSession session) {
		CVarContextSession var = new CVarContextSession(session,this.context);
		return var.getBaseUser();
	}
	public String getServletInfo() {
		return "Short description";
	}

	protected void processRequest(HttpServletRequest request,HttpServletResponse response)throws ServletException, IOException {
		// The content type is set before getWriter is called, so the writer is created with it.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		try {

			// Passing false means no new session is made, and a missing session produces only the
			// error page.
			HttpSession session = request.getSession(false);
			if (session==null) {
				out.println(CSessionError.buildHTML());
				out.close();

			} else {

				baseUser var = this.getVarContextSession(session);
				CContextParam contextPar = new CContextParam(this);
				CClientParam clientPar = new CClientParam(request);
				String logG = null;
				if (contextPar.getParam("logGravity")==null) logG = String.valueOf(3);
				CLogError log = new CLogError(var.db.getWebConnection(), request,"SL_Log_errori_Tab_Worklist",var.login);
				log.setClassName("Zenlatix.SL_Zenlatix_Worklist");
				log.setFileName("SL_Zenlatix_Worklist.java");
				CUtility.datiFormLog("SL_Zenlatix_Worklist", request, log);
				Zenlatix_Worklist rColls = new Zenlatix_Worklist(clientPar,session,contextPar,log,var,request,this.context);
				out.println(rColls.getHtml());
				out.close();
				return;

			} 

		} catch (Exception de) {
		
			// Every failure, including errors building the log or the worklist, is wrapped in a
			// ServletException and left to the container.
			throw new ServletException(de);
		}
	}

	protected void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}


}
