/*
 * Servlet that answers GET and POST the same way. If the request already has a session, it creates
 * a prenotazioneSospendiNoteGes and writes the HTML that gestione returns. Otherwise it writes the
 * page from CSessionError.buildHTML. The ServletContext is saved once in init and shared by all
 * requests. It is only passed on to each new handler.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class prenotazioneSospendiNoteInizio extends HttpServlet
{
	private static final String CONTENT_TYPE = "text/html";
	private ServletContext sCont = null;

	// ##################################
	public void init ( ServletConfig config ) throws ServletException
	{
		// super.init keeps the config, which HttpServlet's config-based methods need.
		super.init ( config );
		// ------ prendo il ServletContext
		sCont = config.getServletContext ();
	}
	
	// ##################################
	protected void processRequest ( HttpServletRequest request,
			HttpServletResponse response )
			throws ServletException, IOException
	{
		// ================================
		// variabili
		// ================================
		prenotazioneSospendiNoteGes iGS = null; // gestione

		// ================================
		// parto con l'output
		// ================================
		response.setContentType ( CONTENT_TYPE );
		// The content type is set before the writer is obtained, so it applies to everything
		// written to it.
		PrintWriter out = response.getWriter ();

		// ================================
		// compilo
		// ================================
		if ( request.getSession ( false ) != null )
		{
			// ------------- gestione richiesta
			iGS = new prenotazioneSospendiNoteGes ( sCont, request );
			// The session check above uses getSession(false), which never creates a session. The
			// handler's constructor calls it again and so receives the same existing session.
			out.println ( iGS.gestione () );
		} else
		{
			// ------------- sessione non trovata
			out.println ( CSessionError.buildHTML () );
		}

		// ================================
		// chiudo
		// ================================
		out.close (); 
	}

	//#########################################
	protected void doGet ( HttpServletRequest request, HttpServletResponse response )
			throws ServletException, IOException
	{
		// GET and POST go through the same processRequest path and produce the same result.
		processRequest ( request, response );
	}
	
	//#########################################
	protected void doPost ( HttpServletRequest request, HttpServletResponse response )
			throws ServletException, IOException
	{
		// Delegates in the same way as doGet, so form posts are treated like plain requests.
		processRequest ( request, response );
	}

	//#########################################
	public void destroy () {}
}
