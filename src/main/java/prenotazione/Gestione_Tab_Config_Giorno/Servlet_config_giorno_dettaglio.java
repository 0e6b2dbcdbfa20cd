/*
 * Servlet that serves GET and POST through one method: it prepares a logger from the session user
 * and writes either a session-error page or the worklist HTML from
 * Servlet_config_giorno_dettaglioEngine.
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

public class Servlet_config_giorno_dettaglio extends HttpServlet {

	private ServletConfig sConfig=null;
	private ServletContext myContext=null;
	
	public void init(ServletConfig config) throws ServletException
	 {
		super.init(config);
		this.sConfig=config;
		// The context is handed to each engine for the worklist builder.
		this.myContext=this.sConfig.getServletContext();
	}

  protected void processRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException,IOException
   {
	   CContextParam ContextParam=null;
	   CLogError log=null;



	   HttpSession session = req.getSession(false);
	   baseUser  buUser=null;
	   String strUtenteEntrato=new String("");
	   try {
		     session = req.getSession(false);
		     ContextParam = new CContextParam (this);
		     buUser = Global.getUser (session);
		     // Setup errors, such as a missing session user, are swallowed here and leave log
		     // null.
		     log = new CLogError (buUser.db.getWebConnection(), req, "Servlet_config_giorno_dettaglioEngine", buUser.login);
		     log.setFileName ("Servlet_config_giorno_dettaglioEngine");
		     log.setClassName ("Servlet_config_giorno_dettaglioEngine");
	   }catch(Exception e){}
		 
	  PrintWriter out = res.getWriter();
	  // Without an existing session, only the error page is written and the stream is closed.
	  if (session==null){
		  out.println(CSessionError.buildHTML());
	    out.close();
		  return;
	  }
		try{
		  // Unlike the frameset servlet, this engine is given no CContextParam.
		  Servlet_config_giorno_dettaglioEngine engine =  new Servlet_config_giorno_dettaglioEngine(req,session,myContext);
 	    out.println(engine.creaPaginaHtml());
	    }
	    catch (Exception e){
			// A failure writes no page text; it is logged at level 3, or printed as a stack trace
			// only when no logger could be made.
			if (log!=null) log.writeLog("Errore generale creazione Lista Lavori ",3);
			else e.printStackTrace();
	    }
   }
   protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	  processRequest(req, res);
   }

   protected void doPost(HttpServletRequest req, HttpServletResponse res)
   throws ServletException, IOException {
	  processRequest(req,res);
   }

  public void destroy() {
  }

}
