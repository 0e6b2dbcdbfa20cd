/*
 * Servlet entry point for merging two patients. GET and POST both go to processRequest, which
 * needs an existing session and then builds a mergeGestione from the stored context and the
 * request. Whether the a_esami parameter is present picks the action: registraMerge when it is
 * there, gestisciMerge otherwise. The returned HTML is written out and the writer is closed in
 * both branches.
 */
package lorvavik.raltavik_merge;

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
 * Start of mergeGestione: the page of the two patients (iden_sorgente, iden_destinazione) and, when it
 * posts back the chosen exams (a_esami), their merge.
 */
public class gestioneMerge extends HttpServlet {

    private ServletContext sContext = null;

    @Override
    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        // The context is stored once at init and then shared by every request, each of which gets
        // its own mergeGestione.
        sContext = conf.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        // With false the call never creates a session, so a caller whose session is missing or has
        // expired gets the session error page.
        HttpSession session = request.getSession(false);
        PrintWriter out = response.getWriter();
        if (session != null) {
            mergeGestione merge = new mergeGestione(sContext, request);
            // Only absence counts here: a present but empty a_esami still takes the registration
            // branch, and only a request without the parameter shows the page.
            if (request.getParameter("a_esami") != null)
                out.println(merge.registraMerge());
            else
                out.println(merge.gestisciMerge());
        } else {
            out.println(CSessionError.buildHTML());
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
