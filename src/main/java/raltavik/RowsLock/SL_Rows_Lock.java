/*
 * Servlet that releases row locks through CRows_Lock for GET and POST alike. Each request needs an
 * existing HTTP session; without one it writes CSessionError's page and stops. With a session it
 * logs the start and the form data through CLogError on the web connection, then picks one scope
 * from the parameters: a single record, every lock of a user, or every lock of the current
 * session. The deletes run on the data connection, nothing is written to the response on success,
 * and any exception is printed and logged instead of being passed on.
 */
package raltavik.RowsLock;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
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

public class SL_Rows_Lock extends HttpServlet
{
   private HttpSession session = null;
   private ServletConfig sConfig = null;
   private ServletContext context = null;
   private baseUser logged_user = null;
  
// -------------------------------------------------------------------------

   public void init(ServletConfig config) throws ServletException 
   {
	 // super.init must run first so that the HttpServlet base class keeps the config for
	 // getServletConfig and related calls.
	 super.init(config);
     sConfig = config;
     // context is shared by all requests and is read in processRequest to build
     // CVarContextSession.
     context = sConfig.getServletContext();
   }

// -------------------------------------------------------------------------

	public void destroy()	{	}

// -------------------------------------------------------------------------

	private void getVarContextSession()
	{
		logged_user = (new CVarContextSession(session, context)).getBaseUser();
	}

// -------------------------------------------------------------------------
/**
* Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
* riceve tabella e id del record da sbloccare, oppure ute_lock, oppure nulla per sbloccare la session
*
*/

  	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError log = null;
		
		try
		{
			// Passing false means no new session is created, so a caller without a session gets
			// the error page instead of an empty new session.
			HttpSession session = request.getSession(false);
			
			if (session == null)
			{
				out.println(CSessionError.buildHTML());
				
				out.close();
			}
			else
			{
				baseUser logged_user = (new CVarContextSession(session, context)).getBaseUser();
			
				new CContextParam(this);
				CClientParam cparam = new CClientParam(request);
							
			//* _________________________ LOG ___________________        
		  
			log = new CLogError(logged_user.db.getWebConnection(), 
								request, 
								"SL_Rows_Lock", 
								logged_user.login);
				  
			log.setClassName("raltavik.RowsLock.SL_Rows_Lock");
			log.setFileName("SL_Rows_Lock.java");
		  
			// Level 0 is used for this start entry, while the catch block below logs failures at
			// level 3.
			log.writeLog("Inizio servlet SL_Rows_Lock", 0);
            
			CUtility.datiFormLog("SL_Rows_Lock", request, log);
			
// _______________________ MAIN _________________________
			String tab_name = cparam.getParam("tab_name");
			String tab_iden_str = cparam.getParam("tab_iden");
			int tab_iden = 0;
			String ute_lock = cparam.getParam("ute_lock");
			
			// tab_iden stays 0 when the parameter is missing; a non-numeric value makes parseInt
			// throw, and the outer catch logs the error, so nothing is deleted.
			if (tab_iden_str != null && !tab_iden_str.equalsIgnoreCase(""))
				tab_iden = Integer.parseInt(tab_iden_str);
				
			// livello row x quel record
			if (tab_iden != 0 && tab_name != null && !tab_name.equalsIgnoreCase(""))
			{
				// Chosen only when both tab_iden is non-zero and tab_name is non-empty; for
				// example tab_name=ESAMI with tab_iden=0 falls through to the ute_lock check.
				CRows_Lock.delete(logged_user.db.getDataConnection(), 
					tab_name, tab_iden);
			}
			// livello log 
			else if (ute_lock != null && !ute_lock.equalsIgnoreCase(""))
			{
				// Integer.parseInt throws on a non-numeric ute_lock, which is caught and logged
				// below.
				CRows_Lock.delete_all_for_user_log(logged_user.db.getDataConnection(), 
					Integer.parseInt(ute_lock));
			}
			// livello session
			else
			{
				// The session id matches the ute_session value that CRows_Lock.insert stores, so
				// this clears every lock taken in this session.
				CRows_Lock.delete_session(logged_user.db.getDataConnection(), 
					session.getId());
			}
        }
      }
	   catch (Exception e)
		{
			e.printStackTrace();
        
			// log is still null when the failure happens before CLogError is built, for example
			// while reading the user, so such errors are only printed.
			if (log != null)
				log.writeLog("raltavik.RowsLock.SL_Rows_Lock.processRequest "+ e.getMessage(), 3);
        	
		  }
    }

// -------------------------------------------------------------------------------------
// -------------------------------------------------------------------------------------
	/** Handles the HTTP <code>GET</code> method.
	* @param request servlet request
	* @param response servlet response
	*/
  
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{ processRequest(request, response); }
  
	/** Handles the HTTP <code>POST</code> method.
	* @param request servlet request
	* @param response servlet response
	*/
  
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException 
	{ processRequest(request, response); }
  
	/** Returns a short description of the servlet.
	*/
  
	public String getServletInfo() 
	{ return "Short description"; }
}
