/*
 * Serves GET and POST through one method that either saves a medical-form type or prints its card.
 * It checks for a session, sets up the user and a log, builds CTabTipoModMed from the session,
 * context and request, and branches on registra. On failure the error is logged at level 3 and
 * rethrown as ServletException for the container to report.
 */
package raltavik.Tabelle.tab_tipo_mod_med;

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
 * Start of CTabTipoModMed: the card of a type of medical form (hoperazioneTab INS or MOD, hidenTab); the page
 * posts back to it with registra set, then the row is written.
 */
public class SL_TabTipoModMed extends HttpServlet {

    private ServletContext context = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The context is stored once and used on every request for the session lookups.
        context = config.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        HttpSession session = request.getSession(false);
        // getSession(false) does not create a missing session, so only the error page is written.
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
            // Entries are logged through the user's web connection, tagged with this servlet and
            // the login.
            log = new CLogError(logged_user.db.getWebConnection(), request, "SL_TabTipoModMed", logged_user.login);
            log.setClassName("raltavik.Tabelle.tab_tipo_mod_med.SL_TabTipoModMed");
            log.setFileName("SL_TabTipoModMed.java");
            log.writeLog("Inizio della costruzione della pagina HTML per SL_TabTipoModMed", 0);
            CUtility.datiFormLog("SL_TabTipoModMed", request, log);
            CTabTipoModMed tab = new CTabTipoModMed(session, context, request);
            // A non-empty registra saves with insert_update() and writes no body; otherwise the
            // card from creaHtml() is printed.
            if (!client_param.getParam("registra").equals(""))
                tab.insert_update();
            else
                out.println(tab.creaHtml());
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.tab_tipo_mod_med.SL_TabTipoModMed.processRequest " + e.getMessage(), 3);
            // Rethrowing skips the close below, so it runs only on success. The original exception
            // is kept as the cause.
            throw new ServletException(e);
        }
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
