/*
 * Handles GET and POST through one method that either saves a pathology or prints its card. After
 * the session check it sets up the user and a log, then builds CTabPatologie from the session,
 * context and request. The registra parameter decides which branch runs. Errors are printed,
 * logged at level 3 and sent as a 500 status while the response is still uncommitted.
 */
package raltavik.Tabelle.patologie;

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

/**
 * Start of CTabPatologie: the card of a pathology (hoperazioneTab INS or MOD, hidenTab); the page posts
 * back to it with registra set, then the row is written.
 */
public class SL_TabPatologie extends HttpServlet {

    private ServletContext context = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Kept for every request, where it is needed to read the session variables.
        context = config.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        // Without an existing session no work is done and only the error page is written.
        HttpSession session = request.getSession(false);
        if (session == null) {
            out.println(CSessionError.buildHTML());
            out.close();
            return;
        }
        CLogError log = null;
        try {
            baseUser logged_user = new CVarContextSession(session, context).getBaseUser();
            CContextParam context_param = new CContextParam(this);
            CClientParam client_param = new CClientParam(request);
            // Entries go through the user's web connection, with the class and file names set for
            // each entry.
            log = new CLogError(logged_user.db.getWebConnection(), request, "SL_TabPatologie", logged_user.login);
            log.setClassName("raltavik.Tabelle.patologie.SL_TabPatologie");
            log.setFileName("SL_TabPatologie.java");
            log.writeLog("Inizio della costruzione della pagina HTML per SL_TabPatologie", 0);
            CUtility.datiFormLog("SL_TabPatologie", request, log);
            // The table object gets the raw session, context and request rather than parsed
            // parameters.
            CTabPatologie tab = new CTabPatologie(session, context, request);
            // A non-empty registra saves through insert_update() and prints nothing to the
            // response. An empty one prints the card built by creaHtml().
            if (!client_param.getParam("registra").equals(""))
                tab.insert_update();
            else
                out.println(tab.creaHtml());
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.patologie.SL_TabPatologie.processRequest " + e.getMessage(), 3);
            // sendError is skipped once output has been committed, because the status can no
            // longer change.
            if (!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        // The writer is closed on both the success path and the handled-error path.
        out.close();
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }
}
