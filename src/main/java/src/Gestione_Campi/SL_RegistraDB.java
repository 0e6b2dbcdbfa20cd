/*
 * Servlet that, for GET or POST, resolves the session user and a log. It writes the session-error
 * page when there is no session, and otherwise shows the result of
 * SL_RegistraDBEngine.creaPaginaHtml in a JavaScript alert before the page closes its own window.
 * An engine failure is logged when a log exists and is otherwise rethrown as a ServletException
 * for the container to handle.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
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

import whale.core.Global;

public class SL_RegistraDB  extends HttpServlet {

	/* Le variabili di Contesto */
	private ServletConfig sConfig = null;
	private ServletContext myContext = null;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		sConfig = config;
		myContext = sConfig.getServletContext();

	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException {

		// prima mi ricavo il web user se esiste 
		baseUser logged_user = null;
		CLogError log = null;
		HttpSession mySession = null;
		String Risultato = "";
		///recupero la sessione di lavoro
		mySession = request.getSession(false);
		///recupero l'utente connesso.
		try{
			// Failures are ignored, so logged_user may stay null.
			logged_user = Global.getUser(mySession);

		}catch(Exception E){

		}

		//////////////////////////////////
		// imposto il parametro di contesto
		///////////////////////////////////
		try{
			CContextParam param = new CContextParam(this);
			//impostato log
			log = new CLogError( logged_user.db.getWebConnection(),request,"Serv_RegistraDB",logged_user.login);
			log.setFileName("Serv_GestCampi_Campi" );
			log.setClassName("src.Gestione_Campi.Serv_GestCampi_Campi");

		} catch(Exception E){


		}
		PrintWriter out = response.getWriter();
		// Without a session the engine is never created: the session-error HTML is written and the
		// writer is closed.
		if (mySession == null){
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try{

			SL_RegistraDBEngine engine = new SL_RegistraDBEngine(request,log);

			out.println("<html ><head></head><body><script>alert('"+ engine.creaPaginaHtml() +"');self.close();</script></body></html>");
		}catch (Exception E){
			// With a log, only a level-3 entry is written and the response stays empty. Without
			// one, the ServletException makes the container answer with an error.
			if (log != null){
				log.writeLog("Errore generale creazione Lista Lavori ",3);
			} else {
				throw new ServletException(E);
			}
		}

	}


	/**
	 * GET and POST both go through processRequest.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException {
		processRequest(request,response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}

	public void destroy(){

	}
}
