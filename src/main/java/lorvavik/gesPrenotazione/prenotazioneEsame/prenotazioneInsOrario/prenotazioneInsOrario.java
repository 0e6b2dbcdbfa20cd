/*
 * Servlet that answers GET and POST through the same method. With an existing session it writes
 * the page built by prenotazioneGesInsOrario; otherwise it writes the HTML from CSessionError. It
 * never creates a session itself.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneInsOrario;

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

public class prenotazioneInsOrario extends HttpServlet 
{
	private static final String CONTENT_TYPE = "text/html";
	/**
	 * Set once in init and handed to every handler instance; it stays null until init has run.
	 */
	private ServletContext sCont=null;

	//Initialize global variables
	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		sCont=config.getServletContext();
	}
	  
	//Process the HTTP request
	protected void processRequest(HttpServletRequest request,HttpServletResponse response)throws ServletException,IOException
	{
		HttpSession s = null;
		
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		// Passing false means a request without a session gets the error page rather than a new,
		// empty session.
		s=request.getSession(false);
		if(s != null){
			out.println(new prenotazioneGesInsOrario(sCont,request).gestione());
		}
		else{
			out.println(CSessionError.buildHTML());
		}
		out.close();
	}
	  
	protected void doGet(HttpServletRequest request,HttpServletResponse response)throws ServletException,IOException
	{
		processRequest(request,response);
	}
  	
	protected void doPost(HttpServletRequest request,HttpServletResponse response)throws ServletException,IOException 
	{
		processRequest(request,response);
	}
  	
	public void destroy(){}
}
