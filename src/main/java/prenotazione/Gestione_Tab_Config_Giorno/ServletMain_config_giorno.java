/*
 * Servlet that handles GET and POST the same way: it looks up the session user, prepares a logger
 * and writes either a session-error page or the frameset built by ServletMain_config_giornoEngine.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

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

public class ServletMain_config_giorno extends HttpServlet {

	private ServletConfig sConfig=null;
	private ServletContext myContext=null;
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig=config;
		// The context is kept so each request's engine can use it for the page header includes.
		this.myContext=this.sConfig.getServletContext();

	
		
		}

	   protected void processRequest(HttpServletRequest req, HttpServletResponse res)
	   throws ServletException,IOException{
		   CContextParam ContextParam = null;
		   CLogError log=null;
		   
		   // Passing false means no session is created, so a visitor without one gets the error
		   // page below.
		   HttpSession session=req.getSession(false);
		   baseUser  buUser = Global.getUser (session);
		   // Setup failures are swallowed, so log can stay null and every later use checks it.
		   try {
			   ContextParam = new CContextParam (this);
			   buUser = Global.getUser (session);
			   log = new CLogError (buUser.db.getWebConnection (), req, "Servlet_config_giorno", buUser.login);
			   log.setFileName ("Servlet_config_giorno");
			   log.setClassName ("Servlet_config_giorno");
		   } catch(Exception e){
		   }

		   PrintWriter out = res.getWriter();
		   if (session==null){
			   out.println(CSessionError.buildHTML());
			   out.close();
			   return;
		   }
		   try{
			   ServletMain_config_giornoEngine  engine = new ServletMain_config_giornoEngine(session,myContext,req,ContextParam); 
			   // println writes the text form of the Html object.
			   out.println(engine.creaDocumentoHtml());
			   }
		   catch (Exception e){
			  // On failure nothing from the engine is written; the problem is logged at level 3
			  // when a logger exists and the stack trace is printed.
			  if (log!=null) log.writeLog("Impossibile creare la pagina Html",3);
			  e.printStackTrace();
		   }
	   }
	   
	   
	   protected void doGet(HttpServletRequest req, HttpServletResponse res)
	   throws ServletException, IOException {
		   processRequest(req, res);
		}
		   
	   
	   
	   protected void doPost(HttpServletRequest req, HttpServletResponse res)
		   throws ServletException, IOException {
			   processRequest(req,res);
		   }
	   
	   


	public void destroy() {
	}

}
