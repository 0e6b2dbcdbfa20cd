/*
 * Servlet that answers GET and POST the same way by writing an HTML print page. A request without
 * an existing session gets the session-error page. Otherwise the "parametri_pc" session attribute
 * decides the outcome. A non-empty report directory, or the stampaReparto parameter, builds the
 * page through elabStampaEngine; failing both, Errore_Configurazione renders a configuration-error
 * page. Any exception in that step is written out as a minimal error document carrying the
 * message, and is logged.
 */
package src.Sel_Stampa;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.basePC;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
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

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

/** 
 * builds the print page, or the configuration error page
 */
public class elabStampa extends HttpServlet {

	private ServletConfig sConfig=null;
	private ServletContext myContext=null;
	private ElcoLoggerInterface log = null;

	/**
	 * Request parameter whose mere presence forces the print page even when no report directory is
	 * configured.
	 */
	public static final String stampaReparto = "stampaReparto";
	/**
	 * <p>initialize the service, 
	 * <br/> save the servlet config
	 * <br/> get the servletContext
	 * </p> 
	 */
	public void init(ServletConfig sConfig) throws javax.servlet.ServletException {
		super.init(sConfig);
		this.sConfig = sConfig;

		myContext = this.sConfig.getServletContext();
		log = new ElcoLoggerImpl(this.getClass());
	}

	/**
	 * <p>Process the HTTP  request</p>
	 * writes the print page built by the engine
	 */
	protected void processRequest(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		CContextParam q=null;
		PrintWriter servletOut=null;

		// getSession(false) never creates a session, so a missing one is detected below and
		// answered with the session-error page.
		HttpSession session = request.getSession(false);

					

		// q is built from this servlet and passed to the engine or error page; exceptions here,
		// including from Global.getUser, are ignored and can leave q null.
		try{
			 q=new CContextParam(this);
			 Global.getUser(session);
		} catch (Exception g){
		}  

		log.info("Inizializzata Servlet ElabStampa");

		// The writer is obtained before the session check so the same stream serves the error page
		// and normal output.
		servletOut=response.getWriter();
		if (session == null)    {	     		
			servletOut.println(CSessionError.buildHTML());
			servletOut.close();

			return;
		}


		try{

			// If the attribute is absent, pc is null and the resulting exception is answered by
			// the generic error document below.
			basePC pc = (basePC) session.getAttribute("parametri_pc");

			// Example: DIRECTORY_REPORT "" with no stampaReparto parameter gives the
			// configuration-error page; any non-empty directory or stampaReparto=x goes to the
			// engine.
			if ((pc.DIRECTORY_REPORT != null && !pc.DIRECTORY_REPORT.equalsIgnoreCase("")) || request.getParameter(stampaReparto) != null)	{

				elabStampaEngine engineServlet = new elabStampaEngine(session, myContext, request,q);

				servletOut.println(engineServlet.creaHtml());

			}
			else	{

				Errore_Configurazione errConf = new Errore_Configurazione(session, request, "elabStampa","noConf",q);
				servletOut.println(errConf.creaDocumentoHtml());

			}

		} catch(Exception e) {
			// The fallback page is assembled with ECS Document and Body, and the exception message
			// is embedded directly in the HTML.
			Document error = new Document();
			Body body = new Body();
			body.addElement("Errore generale creazione stampa <BR/>" + e.getMessage() );
			error.setBody(body);
			servletOut.println(error);
			log.error("Errore generale creazione stampa" + e.getMessage());
		}

	}

	/**
	 * GET and POST share processRequest, so both methods accept the same parameters.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException {
		processRequest(request, response);
	}
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	/** Destroys the servlet. <p>*/

	public void destroy() {

	}
}
