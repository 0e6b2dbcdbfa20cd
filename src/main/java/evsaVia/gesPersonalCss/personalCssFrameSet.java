/*
 * Servlet that answers GET and POST alike: it renders the frameset page through
 * personalCssFrameSetEngine, or writes a session error page when the request has no session.
 */
package evsaVia.gesPersonalCss;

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

import worklist.RaltavikWorklistException;

/**
 * Servlet che costruisce il frameset per la scelta del css personale
 */
public class personalCssFrameSet extends HttpServlet
{
	private HttpSession session = null;
	private ServletConfig sConfig = null;
	private ServletContext sContext = null;
	/**
	 * Keeps the servlet context from the configuration; every request served by this instance
	 * shares it.
	 */
	public void init(ServletConfig conf) throws ServletException
	{
		super.init(conf);
		sConfig = conf;
		sContext = sConfig.getServletContext();
	}

	public void destroy()
	{
	}

	protected void doElabora(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// With false no new session is created, so a request without a session is detected rather
		// than given a new one.
		HttpSession sessione = request.getSession(false);
		personalCssFrameSetEngine controller = null;
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		if (sessione == null)
		{
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try
		{
			// qui vanno passati il servlet context e la request
			controller = new personalCssFrameSetEngine(sessione, sContext, request);
			out.println(controller.creaDocumentoHtml());
		} catch (RaltavikWorklistException mEx)
		{
			// Engine failures are written into the response as HTML rather than sent as an HTTP
			// error status.
			out.println(mEx.toHTMLText());
			mEx.printStackTrace();
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doElabora(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doElabora(request, response);
	}
}
