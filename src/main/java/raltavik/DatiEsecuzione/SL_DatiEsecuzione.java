/*
 * Servlet that serves the lower frame of the execution-data page for GET and POST alike. For an
 * existing session it loads the user and the global data through CVarContextSession into instance
 * fields. It then opens a CLogError on the user's web connection and writes the HTML returned by
 * CDatiEsecuzione.buildHTML. Because session, logged_user and v_globali are fields shared by every
 * request on this servlet instance, processRequest is synchronized so that each request fills and
 * reads them alone. Errors are logged only once the log exists, and are not rethrown.
 */
package raltavik.DatiEsecuzione;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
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

public class SL_DatiEsecuzione extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    private baseGlobal v_globali = null;

    /**
     * Initializes the servlet.
     */
    public void init(final ServletConfig config) throws javax.servlet.ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }

    /**
     * Destroys the servlet.
     */
    public void destroy() {
    }

    /**
     * Reads the session field, so it must run after processRequest has assigned it. Any failure
     * from getBaseGlobal is rethrown as a RaltavikHttpException that keeps only the message.
     */
    private void getVarContextSession() throws RaltavikHttpException {
    	CVarContextSession cntxtVar = new CVarContextSession(session, context);
    	logged_user = cntxtVar.getBaseUser();
    	try {
    		v_globali = cntxtVar.getBaseGlobal();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		throw new RaltavikHttpException(ex.getMessage());
    	}
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError log = null;
        try {
            // Stored in the field rather than a local, because getVarContextSession reads it from
            // there.
            session = request.getSession(false);
            if (session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                getVarContextSession();
                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_DatiEsecuzione", logged_user.login);
                log.setClassName("raltavik.DatiEsecuzione.SL_DatiEsecuzione");
                log.setFileName("SL_DatiEsecuzione.java");
                log.writeLog("Inizio della costruzione del frame HTML per SL_DatiEsecuzione", 0);
                CUtility.datiFormLog("SL_DatiEsecuzione", request, log);

                CDatiEsecuzione dat = new CDatiEsecuzione(log, request,context, session);
                out.println(dat.buildHTML(logged_user, v_globali));

                out.close();
            }
        } catch (Exception _exc_2) {
            _exc_2.printStackTrace();
            // Errors from getVarContextSession or from creating the log itself happen while log is
            // still null, so they reach only the stack trace.
            if (log != null) {
                log.writeError("raltavik.DatiEsecuzione.SL_DatiEsecuzione.processRequest " + _exc_2.getMessage());
            }
        }

    }

    /**
     * Handles the HTTP <code>GET</code> method.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
}
