/*
 * Servlet that serves GET and POST through one processRequest, which hands the request, the
 * existing session and the servlet context captured in init to Serv_GestCampi_OpeEngine and prints
 * the HTML it returns. A CLogError logger is prepared first for the session's user; without a
 * session, a session-error page is written and the engine never runs.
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

public class Serv_GestCampi_Ope extends HttpServlet
{

 	private ServletConfig sConfig = null;
    private ServletContext myContext = null;

     @Override
     public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		this.sConfig = config;
		// Stored for later requests and passed to each new engine, so init must have run before
		// any request.
		this.myContext =  sConfig.getServletContext();
    }

   protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
	{
    	Serv_GestCampi_OpeEngine ccEngine = null;
		String out = null;
		Object doc = null;

		CLogError cLog = null;
		String cssurl = null;

		// Passing false means no session is created; a null result routes the request to the error
		// page.
		HttpSession session = request.getSession(false);
		CContextParam ccc = null;
		try
		{
			// Failures here are ignored and leave cLog null.
			ccc = new CContextParam(this);

			baseUser eu = Global.getUser(session);
			cLog = new CLogError(eu.db.getWebConnection(), request, "Serv_GestCampi_Ope", eu.login);
            cLog.setFileName("Serv_GestCampi_Ope");
            cLog.setClassName("src.Gestione_Campi.Serv_GestCampi_Ope");
        }
		catch (Exception e) {}

        PrintWriter out2 = response.getWriter();
        if (session == null) //se la sessione non e' valida stampa pagina di errore
        {
        	out2.println( CSessionError.buildHTML());
			out2.close();
			return;
		}

		try
		{
        	ccEngine = new Serv_GestCampi_OpeEngine(request, session, myContext);
			out2.println(	ccEngine.creaPaginaHtml());
		}
		catch (Exception e)
		{
			// Engine errors are not rethrown, so the client gets only what was already written,
			// and they are logged only when the logger was built.
			if (cLog != null)
				cLog.writeLog("Errore generale creazione Lista Lavori ", 3);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);
	}

	public void destroy()
	{}
}
