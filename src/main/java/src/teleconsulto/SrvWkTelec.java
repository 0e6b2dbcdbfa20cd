/*
 * Servlet that answers GET and POST with the same handler. Without an existing session it prints
 * the CSessionError page. Otherwise it builds a WkTelecEngine from the session, the servlet
 * context and the request, and prints what creaWorklist returns. The context is captured once in
 * init and shared by every request.
 */
package src.teleconsulto;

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
 * La worklist del teleconsulto (WkTelecEngine, WK_AMB_TELECONSULTO; condizione cl_where).
 */
public class SrvWkTelec extends HttpServlet
{
	private ServletContext myContext = null;

	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		myContext = config.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// getSession(false) never creates a session, so a missing or expired one leads to the
		// error page.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null)
			out.println(CSessionError.buildHTML());
		else
			out.println(new WkTelecEngine(session, myContext, request).creaWorklist());
		out.close();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		processRequest(request, response);
	}
}
