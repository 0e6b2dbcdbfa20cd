/*
 * Servlet that answers GET by letting cardioGesInizio build the page and writing the returned
 * string as text/html. The context saved in init is handed to each new helper. With no existing
 * session the helper returns the CSessionError page; with a session it returns an empty string, so
 * the body is blank.
 */
package lorvavik.gesCardio.cardioInizio;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class cardioInizio extends HttpServlet
{
	private static final String CONTENT_TYPE	= "text/html";
	private ServletContext sCont				= null;
  
	/*
	 * Init.
	 */
	public void init (ServletConfig config) throws ServletException
	{
		// super.init must run first so the base servlet keeps the config that getServletConfig
		// relies on.
		super.init (config);
		
		// Recupero il Context che ho al momento dell'init della classe
		this.sCont	= config.getServletContext ();
	}
	/*
	 * doGet.
	 */
	public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String 				htmlElenco	= new String ("");
		cardioGesInizio	 	gesInizio	= null;
		
		// Gestione della classe dei dati per Inizializzare la form
		gesInizio = new cardioGesInizio (sCont, request);
		// The helper gets the session via request.getSession(false), so no session is created
		// here.
		htmlElenco= gesInizio.gestione ();
		
		response.setContentType (CONTENT_TYPE);
		PrintWriter out = response.getWriter ();
		out.println (htmlElenco);
		// Closing the writer ends the response body.
		out.close ();
	}
	/*
	 * destroy.
	 */
	public void destroy ()	{ }
}
