/*
 * Servlet for the CDC booking page footer, with GET and POST both handled by processRequest. An
 * existing session gets the footer built by CDCFootGes; otherwise the CSessionError page is
 * written.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.foot;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class prenotazioneCDCFoot extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
    private ServletContext sCont = null;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sCont = config.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        PrintWriter out = null;
        response.setContentType(CONTENT_TYPE);
        out = response.getWriter();
        // Checking with getSession(false) avoids creating a session just to serve the footer, and
        // CDCFootGes is built only when a session was found at this point.
        if(request.getSession(false) != null) {
            // sessione attiva
            // lancio il metodo che disegna il piede
            CDCFootGes gestione = new CDCFootGes(this.sCont, request);
            out.println(gestione.gestione());
        }
        else {
            // sessione non attiva
            out.println(CSessionError.buildHTML());
        }

        // Closing the writer ends the response after the single line of HTML.
        out.close();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Nothing needs releasing here, as the servlet only holds a reference to its context.
     */
    public void destroy() {
    }
}
