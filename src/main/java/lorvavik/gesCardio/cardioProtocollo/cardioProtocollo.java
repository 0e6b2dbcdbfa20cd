/*
 * Servlet for the protocol form. Each GET builds a cardioGesProtcollo from the context saved in
 * init and the request, then writes its result as text/html. Without an existing session that
 * result is the CSessionError page. Otherwise cardioGesFields loads the "PROTOCOLLO" data and
 * cProtocolloHtml draws the whole page as one string. Only doGet is overridden, so other HTTP
 * methods get HttpServlet's default handling.
 */
package lorvavik.gesCardio.cardioProtocollo;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class cardioProtocollo extends HttpServlet 
{
	private static final String CONTENT_TYPE = "text/html";
	private ServletContext sCont = null;
	
	/*
	 * Init.
	 */
	public void init (ServletConfig config) throws ServletException
	{
		// Without super.init the base servlet would not hold the config.
		super.init (config);
		
		// Recupero il Context che ho al momento dell'init della classe
		this.sCont	= config.getServletContext ();
	}
    /*
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
		cardioGesProtcollo 	gesProtocollo 	= null;
		String			 	htmlElenco		= new String ("");
		
		// Gestione della classe dei dati per Inizializzare la form
		gesProtocollo = new cardioGesProtcollo (sCont, request);
		// The helper calls getSession(false), so a request without a session gets the error page
		// rather than a new session.
		htmlElenco = gesProtocollo.gestione ();
        
        response.setContentType (CONTENT_TYPE);
        PrintWriter out = response.getWriter ();
        out.println (htmlElenco);
        out.close ();
    }
	
	/*
	 * destroy.
	 */
	public void destroy () 
	{ }
}
