/*
 * Servlet that returns the "Associazione Metodiche" page for both GET and POST. processRequest
 * needs an existing session. It reads the user and global data from that session, opens a
 * CLogError and writes out the HTML from CGestioneMetodiche.buildHTML. When there is no session it
 * writes CSessionError's page instead, and any exception during the build ends in a 500 response.
 * The session, user and globals are instance fields shared by all requests, and processRequest is
 * synchronized, so only one request at a time uses them.
 */
package raltavik.GestioneRichieste.GestioneMetodiche;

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

public class SL_Gestione_Metodiche_Richieste extends HttpServlet {

    private ServletContext context = null;
    private HttpSession session = null;
    private baseUser logged_user = null;
    private baseGlobal v_globali = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The servlet context is stored once here and reused by every request.
        context = config.getServletContext();
    }

    @Override
    public void destroy() {
    }

    /**
     * Reads the session field, so it must run after processRequest has set that field. A failure
     * while reading the globals is rethrown as a RaltavikHttpException with the same message.
     */
    private void getVarContextSession() throws RaltavikHttpException {
        CVarContextSession varsession = new CVarContextSession(session, context);
        logged_user = varsession.getBaseUser();
        try {
            v_globali = varsession.getBaseGlobal();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }

    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CGestioneMetodiche gestioneMetodicheClass = null;
        CLogError log = null;
        String html = null;
        // getSession(false) does not create a session, so a visitor without one gets the
        // session-error page.
        session = request.getSession(false);
        if (session != null) {
            try {
                getVarContextSession();
                // The log is opened on the user's web connection. If anything before this line
                // fails, log stays null and the failure is not logged.
                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_Gestione_Metodiche_Richieste", logged_user.login);
                log.setClassName("raltavik.GestioneRichieste.GestioneMetodiche.SL_Gestione_Metodiche_Richieste");
                log.setFileName("SL_Gestione_Metodiche_Richieste.java");
                log.writeLog("Inizio della costruzione della pagina HTML per SL_Gestione_Metodiche_Richieste", 0);
                // Writes the request's form data to the log before the page is built.
                CUtility.datiFormLog("SL_Gestione_Metodiche_Richieste", request, log);
                gestioneMetodicheClass = new CGestioneMetodiche(session, context, request, logged_user, log);
                html = gestioneMetodicheClass.buildHTML();
            } catch (Exception e) {
                e.printStackTrace();
                if (log != null) {
                    log.writeLog("raltavik.GestioneRichieste.GestioneMetodiche.SL_Gestione_Metodiche_Richieste.processRequest" + e.getMessage(), 3);
                }
                // Any failure while building the page, including one in getVarContextSession, ends
                // with a 500 response and no page body.
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                return;
            }
            out.println(html);
        } else {
            out.println(CSessionError.buildHTML());
        }
        out.close();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }
}
