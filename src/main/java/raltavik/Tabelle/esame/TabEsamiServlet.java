/*
 * Handles GET and POST the same way. It checks for an existing session, builds the logged user and
 * an error log, then prints the HTML that EsamiLayout builds from the request parameters. A
 * failure is printed and logged at level 3, and becomes a 500 status if nothing has been sent yet.
 */
package raltavik.Tabelle.esame;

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
 * Start of EsamiLayout, the card of an exam of TAB_ESA (hop INS or MOD, iden), the page posts back to it.
 */
public class TabEsamiServlet extends HttpServlet {

    private ServletContext context = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The context is captured once here and used on every request to read the session
        // variables.
        context = config.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        // false stops an absent session from being created, so the session error page is sent
        // instead.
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
            // The log writes through the web connection of the user's db and is tagged with this
            // servlet and the login.
            log = new CLogError(logged_user.db.getWebConnection(), request, "TabEsamiServlet", logged_user.login);
            log.setClassName("raltavik.Tabelle.esame.TabEsamiServlet");
            log.setFileName("TabEsamiServlet.java");
            log.writeLog("Inizio della costruzione della pagina HTML per TabEsamiServlet", 0);
            CUtility.datiFormLog("TabEsamiServlet", request, log);
            // iden goes through toInt, so a missing or bad value becomes 0. filtro_cdc comes from
            // the session's global data.
            out.println(new EsamiLayout(client_param.getParam("hcodice_dec"), toInt(client_param.getParam("iden")), client_param.getParam("hop"),
                client_param.getParam("registrazione"), logged_user, new CVarContextSession(session, context).getBaseGlobal().filtro_cdc, session, context, request).write());
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.esame.TabEsamiServlet.processRequest " + e.getMessage(), 3);
            // Once part of the page has been flushed the status can no longer change, so sendError
            // is tried only before that.
            if (!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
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

    /**
     * Trims and parses the text. Null, empty or non-numeric input such as "12a" yields 0, while "
     * 12 " yields 12.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
