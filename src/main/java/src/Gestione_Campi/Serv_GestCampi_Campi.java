/*
 * Servlet that answers GET and POST alike with an HTML page built by Serv_GestCampi_CampiEngine
 * from the request, the current session and the servlet context saved in init. processRequest
 * first tries to set up a CLogError logger for the session's user. It then writes a session-error
 * page and stops if there is no session, or otherwise prints the engine's page to the response
 * writer.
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

public class Serv_GestCampi_Campi extends HttpServlet
{

	private ServletConfig sConfig = null;
    private ServletContext myContext = null;

     @Override
     public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
        this.sConfig = config;
        // Kept so each request can pass the shared application context to the engine; it stays
        // null until the container calls init.
        this.myContext = sConfig.getServletContext();
    }


	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
		Serv_GestCampi_CampiEngine ccEngine = null;
        String out = null;
        Object doc = null;

		CLogError cLog = null;
		String cssurl = null;

		// Passing false creates no session, so a request without one gets null here and receives
		// the error page below.
		HttpSession session = request.getSession(false);
        CContextParam ccc = null;
		String uri = new String("");


		try
		{
	        // Any exception while building the logger is swallowed, leaving cLog null; the
	        // engine's catch block checks for that before logging.
	        ccc = new CContextParam(this);

            baseUser eu = Global.getUser(session);
            cLog = new CLogError(eu.db.getWebConnection(), request, "Serv_GestCampi_Campi", eu.login);
            cLog.setFileName("Serv_GestCampi_Campi");
            cLog.setClassName("src.Gestione_Campi.Serv_GestCampi_Campi");

        } catch (Exception e) {}

        PrintWriter out2 = response.getWriter();

        if (session == null) //se la sessione non e' valida stampa pagina di errore
        {
			out2.println( CSessionError.buildHTML());
            out2.close();
            return;
		}


        try
        {
	        ccEngine = new Serv_GestCampi_CampiEngine(request, session, myContext);
	        out2.println(  ccEngine.creaPaginaHtml());
        }

        catch (Exception e)
		{
			// Engine errors are logged when a logger exists and not rethrown, so the response ends
			// with no page content.
			if (cLog != null)
				cLog.writeLog("Errore generale creazione Lista Lavori ", 3);
		}
	}

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
		// GET and POST share one path, so links and form submissions reach the same page.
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
