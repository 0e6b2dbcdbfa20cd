/*
 * Servlet that runs the report cancellation for the session's user and treats GET and POST the
 * same way. Without an existing session it writes the session-error HTML. Otherwise it builds the
 * client and context parameters and a CLogError on the user's web connection, logs the form data,
 * and calls CCancellazioneReferto.delete(). On success the response is left empty; exceptions are
 * logged when a log exists and are not rethrown.
 */
package raltavik.CancellazioneReferto;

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

public class SL_CancellazioneReferto extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;

    public void init(final ServletConfig config) throws javax.servlet.ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }

    public void destroy() {
    }

    private void getVarContextSession(PrintWriter out) {
        logged_user = (new CVarContextSession(session, context)).getBaseUser();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError log = null;

        try {
            // false means no new session is created, so an expired session is reported instead of
            // silently starting an empty one.
            HttpSession session = request.getSession(false);
            if (session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                baseUser logged_user = (new CVarContextSession(session, context)).getBaseUser();
                CContextParam context_param = new CContextParam(this);
                CClientParam client_param = new CClientParam(request);
                // Anything that throws before this line leaves log null, which is why the catch
                // below checks it before writing.
                log = new CLogError(logged_user.db.getWebConnection(), request,
                        "SL_CancellazioneReferto", logged_user.login);
                log.setClassName("raltavik.CancellazioneReferto.SL_CancellazioneReferto");
                log.setFileName("SL_CancellazioneReferto.java");
                log.writeLog("Inizio servlet SL_CancellazioneReferto", 0);
                CUtility.datiFormLog("SL_CancellazioneReferto", request, log);
                CCancellazioneReferto cancellazione = new CCancellazioneReferto(client_param, context_param,
                        log, logged_user);

                // delete() returns nothing and reports its own failures only to the log, so the
                // response body carries no outcome.
                cancellazione.delete();
            }
        } catch (Exception _exc_2) {
            _exc_2.printStackTrace();
            if (log != null)
            log.writeError("raltavik.CancellazioneReferto.SL_CancellazioneReferto.processRequest "
                    + _exc_2.getMessage());
        }
        // Reached on every path, including after an exception.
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
