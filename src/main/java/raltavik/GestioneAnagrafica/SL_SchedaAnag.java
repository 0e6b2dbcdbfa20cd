/*
 * Serves the personal-data record page for GET and POST. With an existing session it reads the
 * logged user and the application globals, lets CSchedaAnagWin fill the head and body, and appends
 * a startup script; without a session it prints the CSessionError page. The user and globals sit
 * in instance fields that getVarContextSession sets and processRequest reads. processRequest is
 * synchronized because one servlet instance serves every request, and a second request would
 * otherwise overwrite those fields while a page is being built. The start and end of each request
 * go to CLogError at level 0, and failures at level 3.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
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
import org.apache.ecs.html.Title;

import src.raltavik_gestione_campi.gestioneCampi;

/** Servlet di accesso alla gestione della scheda anagrafica
  ***/
public class SL_SchedaAnag extends HttpServlet 
{
	/**
	 * Set once in init and reused by every request to build CVarContextSession.
	 */
	private ServletContext				context      = null;
	/**
	 * The session of the current request, kept in a field so getVarContextSession can read it;
	 * processRequest assigns it before calling that method.
	 */
	private HttpSession					session      = null;
	/**
	 * Filled by getVarContextSession, then passed to the window builder, the field reader and the
	 * log. It belongs to the request that currently holds the lock.
	 */
	private baseUser					logged_user  = null;
	private baseGlobal					v_globali    = null;

	@Override
	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		this.context = config.getServletContext();
	}

	/** Metodo di accesso alle variabili di contesto
	 * @throws RaltavikHttpException
	 */
	private void getVarContextSession() throws RaltavikHttpException 
	{
		CVarContextSession cvar      = null;

		cvar        = new CVarContextSession(this.session, this.context);
		logged_user = cvar.getBaseUser();

		// getBaseUser runs outside the try, so its exceptions pass through unchanged; a failure
		// reading the globals is printed and rethrown as RaltavikHttpException with only its message.
		try {
			v_globali   = cvar.getBaseGlobal(); 
		} catch (Exception e) {
		    e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}

	public void destroy() 
	{

	}

	/** Processo le richieste
	 ***/
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException 
	{
		response.setContentType("text/html");

		classHeadHtmlObject 	testata   		           = new classHeadHtmlObject();
		Body                  	corpoHtml                  = new Body();
		Html                  	paginaHtml                 = new Html();

		PrintWriter         	out              = null;
		String              	array_check      = null;
		String              	campi_check      = "";

		CSchedaAnagWin			win		         = null;
		CLogError				log				 = null;
		gestioneCampi			campi			 = null;

		out = response.getWriter();

		// Passing false means a missing or expired session is not recreated; a null result leads
		// to the session-error page instead of an empty record.
		this.session = request.getSession(false);

		if (session != null) {
			try {
				getVarContextSession();
				// The window builder gets the user here, so getVarContextSession must already have
				// run.
				win           = new CSchedaAnagWin(logged_user);

				// The log writes through the user's web connection and is tagged with the servlet
				// name and login. Until this line runs, an error reaching the catch below is only
				// printed, not logged.
				log           = new CLogError(logged_user.db.getWebConnection(), request, "SL_SchedaAnag", logged_user.login);
				log.setClassName("raltavik.GestioneAnagrafica.SL_SchedaAnag");
				log.setFileName("SL_SchedaAnag.java");
				// Records the incoming form data before the page is built.
				CUtility.datiFormLog("SL_SchedaAnag", request, log);
				log.writeLog("INIZIO servlet SL_SchedaAnag", 0);

				// -- Elemento js che contiene i valori globali dell'applicazione
				testata.addElement(classJsObject.javaClass2jsClass(v_globali));

				//*** Inizio costruzione pagina ****************************************************************
				win.buildHTML(testata, corpoHtml, logged_user, request, v_globali, this.context, log, this.session);
				//**********************************************************************************************
				//**********************************************************************************************
				paginaHtml.addElement(testata.toString() + "\n");

				paginaHtml.addElement(new Title("Gestione Scheda Anagrafica"));
				//*** Inicializzo elementi ******************************************************************
				array_check = "<SCRIPT>";
				array_check = array_check + "fillLabels(arrayLabelName,arrayLabelValue);";
				array_check = array_check + "initbaseGlobal();";
				array_check = array_check + "try{document.frmDati.strCogn.focus();}catch(e){}";
				array_check = array_check + "calcolo_peso_ideale();";
				// The field checks for the ANAGRAFICA record are optional: if reading them fails,
				// the error is only printed and campi_check stays empty. The script still ends
				// with gestioneEventiCampi.
				try {
					campi   = new gestioneCampi(logged_user);
					campi.readScheda("ANAGRAFICA");
					campi_check = campi.getArrayCheck();
				} catch (Exception e1) {
				    e1.printStackTrace();
				}

				array_check = array_check + campi_check;
				array_check = array_check + "gestioneEventiCampi();";
				array_check = array_check + "</SCRIPT>\n";

				corpoHtml.addElement(array_check);
				classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);
				paginaHtml.addElement(corpoHtml.toString());
				//********************************************************************************************
				out.println(paginaHtml.toString());
				//**********************************************************************************************
				log.writeLog("FINE servlet SL_SchedaAnag", 0);
			} catch (Exception e) {
			    // A failure anywhere above skips the println, so the response carries no page; out
			    // is still closed after the branch.
			    e.printStackTrace();
				if (log != null)
					log.writeLog("raltavik.GestioneAnagrafica.SL_SchedaAnag.processRequest " + e.getMessage(), 3);
			}

		} else {
			out.println(CSessionError.buildHTML());
		}
		out.close();
	}

	//************************************************************************************
	/** Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{
		// GET and POST share one code path.
		processRequest(request, response);
	}

	/** Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{
		processRequest(request, response);
	}

	/** Returns a short description of the servlet.
	 */
	public String getServletInfo() 
	{
		return "Short description";
	}
}
//**********************************************************************************************************************
