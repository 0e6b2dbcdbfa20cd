/*
 * Servlet that renders the CRicercaEsami search page, with GET and POST both routed to
 * processRequest. Without an existing session it writes the CSessionError page and returns.
 * Otherwise it reads the user from session and context, opens a CLogError on the user's web
 * connection, records the start and the request, and prints the HTML returned by creaRicerca. A
 * caught exception is printed and, if the log exists by then, logged; the writer is closed after
 * success and failure alike.
 */
package raltavik.Tabelle.associazione_esami;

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
 * Start of CRicercaEsami, the upper frame of SL_AssEsamiSalaMacArea.
 */
public class SL_RicercaEsami extends HttpServlet {

    /**
     * Filled in by init and needed by both the user lookup and CRicercaEsami.
     */
    private ServletContext context = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        context = config.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        // Passing false means no session is created here, so a missing one produces the error
        // page.
        HttpSession session = request.getSession(false);
        if (session == null) {
            out.println(CSessionError.buildHTML());
            out.close();
            return;
        }
        // Declared before the try so the catch can reach it. It is null until the log constructor
        // succeeds, so earlier failures are only printed.
        CLogError log = null;
        try {
            baseUser logged_user = new CVarContextSession(session, context).getBaseUser();
            CContextParam context_param = new CContextParam(this);
            CClientParam client_param = new CClientParam(request);
            log = new CLogError(logged_user.db.getWebConnection(), request, "SL_RicercaEsami", logged_user.login);
            log.setClassName("raltavik.Tabelle.associazione_esami.SL_RicercaEsami");
            log.setFileName("SL_RicercaEsami.java");
            log.writeLog("Inizio della costruzione della pagina HTML per SL_RicercaEsami", 0);
            CUtility.datiFormLog("SL_RicercaEsami", request, log);
            // CRicercaEsami gets the same objects as the other frame's page, and its full HTML is
            // printed in one call.
            out.println(new CRicercaEsami(log, logged_user, client_param, context_param, session, context, request).creaRicerca());
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.associazione_esami.SL_RicercaEsami.processRequest " + e.getMessage(), 3);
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
