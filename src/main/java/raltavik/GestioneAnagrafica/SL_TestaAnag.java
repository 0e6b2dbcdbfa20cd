/*
 * Serves the patient header page for GET and POST. With an existing session it takes the logged
 * user through CVarContextSession and has CTestaAnag fill a head and body. It then adds the
 * label-fill script and the context-menu setup and prints the page. A failure inside the window
 * builder is logged at level 3, but the page is still printed with whatever had been added to it.
 * Without a session it prints the CSessionError page.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;

/** <b>Servlet di accesso a Testa anagrafica del paziente</b>
 * 
 ***/

public class SL_TestaAnag extends HttpServlet 
{
	/**
	 * Set in init and shared by all requests. processRequest keeps its per-request data in locals,
	 * so it needs no synchronization.
	 */
	private ServletContext	context      	= null;
	private HttpSession		session		 	= null;

	/**************************************************************************************************
	 */

	@Override
	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		this.context = config.getServletContext();
	}

	private baseUser getVarContextSession() 
	{
		CVarContextSession var = null;

		var = new CVarContextSession(this.session, this.context);

		return var.getBaseUser();
	}

	public void destroy() 
	{

	}

	/**************************************************************************************************
	 */

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException 
	{
		/** Attributi di input servlet
		 ***/

		baseUser 				utente				= null;

		response.setContentType("text/html");

		classHeadHtmlObject 	testata	   = new classHeadHtmlObject();
		Body  					corpoHtml  = new Body();
		Html   					paginaHtml = new Html();
		PrintWriter          	out        = null;

		CLogError				log		   = null;
		CContextParam			tipi_com   = null;

		out = response.getWriter();

		//******************************************************************************************
		HttpSession session = request.getSession(false);

		if (session != null) {
			utente	 = new CVarContextSession(session, this.context).getBaseUser();
			// Built from this servlet and handed to CTestaAnag together with the log and the user.
			tipi_com = new CContextParam(this);

			try {
				// Logging goes through the user's web connection. If the user lookup gave null,
				// this line throws before log is set, and the catch can then only print the error.
				log = new CLogError(utente.db.getWebConnection(), request, "SL_TestaAnag", utente.login);
				// Registro i dati in ingresso alla servlet
				CUtility.datiFormLog("SL_TestaAnag", request, log);

				//**************************************************************************************
				//*** Inizio costruzione pagina ********************************************************
				CTestaAnag win = new CTestaAnag(log, utente, tipi_com);
				// Fills testata and corpoHtml in place; the lines after the catch read them
				// whether or not this call completed.
				win.buildHTML(testata, corpoHtml, utente, request, this.context, session);
			} catch (Exception e) {
			    e.printStackTrace();
				if (log != null) log.writeLog("raltavik.GeTabAnag.SL_TestaAnag.processRequest " + e.getMessage(), 3);
			}

			paginaHtml.addElement(testata.toString() + "\n");
			// Calls fillLabels with arrayLabelName and arrayLabelValue, so those arrays must be
			// defined by the head markup before this body script runs.
			corpoHtml.addElement("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</SCRIPT>\n");

			// Kept in its own try so that a failure here still lets the page be printed.
			try {
				classJsObject.setNullContextMenuEvent(corpoHtml, utente);
			} catch (Exception e) {
			    e.printStackTrace();
				if (log != null) log.writeLog("raltavik.GeTabAnag.SL_TestaAnag.processRequest() setNullContextMenuEvent " + e.getMessage(), 3);
			} 

			paginaHtml.addElement(corpoHtml.toString() + "\n");
			//*************************************************************************************
			//*************************************************************************************
			out.println(paginaHtml.toString());

		} else {
			out.println(CSessionError.buildHTML());
		}

		// Closed on both branches.
		out.close();
	}

	/** Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{
		// GET and POST share the same handling.
		processRequest(request, response);
	}

	//************************************************************************************************
	/** Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{
		processRequest(request, response);
	}

	//************************************************************************************************
	/** Returns a short description of the servlet.
	 */

	public String getServletInfo() {
		return "Short description";
	}
	//************************************************************************************************
}
//****************************************************************************************************
