/*
 * Answers GET and POST alike through processRequest with HTML text. When a session exists it hands
 * the request to prenotazioneSospendiNoteRegistraGes and prints what gestione returns, a closing
 * script or an error message; otherwise it prints the page built by CSessionError. init keeps the
 * servlet context because every request needs it.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.registra;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet che si occupa della registrazione delle note e della sospensione
 * degli orari, con il ricalcolo dei minuti liberi dell'agenda.
 */
public class prenotazioneSospendiNoteRegistra extends HttpServlet {
	
	private static final String CONTENT_TYPE = "text/html";
	
	private ServletContext sCont = null;
	
	public void init(ServletConfig config) throws ServletException {
		
		super.init(config);
		sCont = config.getServletContext();
		
	}//init
	
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		String sRes = null;
		
		response.setContentType(CONTENT_TYPE);
		
		PrintWriter writer = response.getWriter();
		
		// getSession(false) creates no session, so a request without one gets the error page and
		// no update runs.
		if( request.getSession(false) != null ) {
			
			prenotazioneSospendiNoteRegistraGes ges = new prenotazioneSospendiNoteRegistraGes(sCont,request);
			writer.println(ges.gestione());
			
		} else {
			
			writer.println(CSessionError.buildHTML());
			
		}//if - else
		
		writer.close();
		
	}//processRequest
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request,response);
	}//doGet
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request,response);
	}//doPost
	
	public void destroy() {}
	
}//prenotazioneSospendiNoteRegistra
