/*
 * Answers GET and POST alike by printing the string from gesCardioGenerate.generate_page(), built
 * from the servlet context and the request. Unlike the other servlets here, it makes no session
 * check: every request reaches the generator. The context is stored once in init.
 */
package lorvavik.gesCardio.gesCardiologia;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet della scheda cardiologica: gesCardioGenerate disegna la pagina della sequenza
 * (sequenza, ordine) configurata in CARDIOMN.VIEW_PAGINA_SETUP; la chiave della scheda arriva
 * all'inizio della sequenza.
 */
public class gesCardiologia extends HttpServlet
{
	/**
	 * Applied before getWriter, because the writer's character encoding is fixed when it is
	 * obtained.
	 */
	private static final String CONTENT_TYPE	= "text/html";
	private ServletContext sCont				= null;

	public void init (ServletConfig config) throws ServletException
	{
		super.init (config);
		// Read by each request; assigned only here, after super.init has stored the config.
		this.sCont	= config.getServletContext ();
	}

	public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		processRequest (request, response);
	}

	public void doPost (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		processRequest (request, response);
	}

	protected void processRequest (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		response.setContentType (CONTENT_TYPE);
		PrintWriter out = response.getWriter ();
		out.println (new gesCardioGenerate (sCont, request).generate_page ());
		// Ends the response; nothing is written after the generated page.
		out.close ();
	}
}
