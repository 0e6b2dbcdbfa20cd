package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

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
 * Start of CConfiguraPC: the configuration of the pc hidenTab (its ip; empty for a new one) with
 * the operation hoperazioneTab (MOD, INS), as the table maintenance worklist sends them. The
 * report layouts' folders (Pdf/Report/<reparto>) are the choices of DIRECTORY_REPORT.
 */
public class PCServlet extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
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
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			baseUser logged_user = Global.getUser(session);
			basePC pc = new basePC(classStringUtil.checkNull(request.getParameter("hidenTab")));
			pc.loadInitValue(logged_user.db.getWebConnection());
			out.println(new CConfiguraPC(context.getRealPath("/Pdf/Report"), pc, classStringUtil.checkNull(request.getParameter("hoperazioneTab")),
					logged_user, (basePC) session.getAttribute("parametri_pc"), baseRetrieveBaseGlobal.getBaseGlobal(context, session),
					context, request, session).write());
		} catch (Exception ex) {
			out.println(ex.getMessage());
			ex.printStackTrace();
		}
		out.close();
	}
}
