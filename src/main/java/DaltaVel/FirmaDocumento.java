/*
 * Servlet that handles GET and POST the same way: it builds the EngineFirmaDocumento page for the
 * current session and writes its HTML to the response. If there is no existing session, it writes
 * the shared session-error page instead. Any exception from the engine is written to the response
 * as message text followed by the stack trace.
 */
package DaltaVel;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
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

public class FirmaDocumento extends HttpServlet {
    private ServletConfig sConfig = null;
    private ServletContext myContext = null;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sConfig = config;
        myContext = sConfig.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        HttpSession session = null;
        // getSession(false) never creates a session, so a request without one stops at the
        // session-error page.
        session = request.getSession(false);
        ElcoLoggerInterface elcolog = new ElcoLoggerImpl(FirmaDocumento.class);
        PrintWriter out = null;
        out = response.getWriter();
        EngineFirmaDocumento engine = null;

        if (session == null) {
            elcolog.warn("Sessione nulla impossibile continuare");
            out.println(CSessionError.buildHTML());
            out.close();
            return;
        }

        try {
            engine = new EngineFirmaDocumento(session, myContext, request, response);
            // The page is fully generated before anything is printed, so a failure leaves only the
            // error text in the response.
            engine.elabora();
            out.println(engine.getHtml());
        } catch (Exception e) {
            elcolog.error(e.getMessage());
            out.println("Errore nella Generazione della pagina: ");
            out.println(e.getMessage());
            out.println(e.getLocalizedMessage());
            out.println("**************                ************");

            // The stack frames are written one per line after the separator, in the order
            // getStackTrace returns them.
            for (int i = 0; i < e.getStackTrace().length; i++) {
                out.println(e.getStackTrace()[i].toString());
            }
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    public void destroy() {
    }
}
