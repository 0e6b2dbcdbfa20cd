/*
 * Handles GET and POST the same way. It builds a gesAccettazione from the servlet context, the
 * request and the existing session, and prints the HTML string that gestione() returns. When there
 * is no session, it prints the HTML from CSessionError.buildHTML() instead. The context is
 * captured once in init and shared by all requests.
 */
package lorvavik.geTabEsami.accettazione;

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
 * Start of gesAccettazione: the acceptance page of the exam Hiden_esame.
 */
public class accettazioneEsame extends HttpServlet {

    private ServletContext sContext = null;

    @Override
    public void init(ServletConfig conf) throws ServletException {
        // super.init must run first so GenericServlet keeps the config for getServletConfig and
        // its helpers.
        super.init(conf);
        sContext = conf.getServletContext();
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        // With false, an existing session is returned but none is created, so a request without
        // one gets null and takes the else branch.
        HttpSession session = request.getSession(false);
        PrintWriter out = response.getWriter();
        if (session != null) {
            out.println(new gesAccettazione(sContext, request, session).gestione());
        } else {
            out.println(CSessionError.buildHTML());
        }
        // Closing the writer ends the response body, so nothing can be printed after this line.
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
