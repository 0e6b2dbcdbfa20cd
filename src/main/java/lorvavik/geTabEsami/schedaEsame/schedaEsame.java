/*
 * Handles GET and POST alike in processRequest. It serves the exam form only when the request
 * already has a session, printing the HTML from gesEsame. Without a session it prints the page
 * from CSessionError instead. The servlet context is captured once in init and passed to each
 * gesEsame.
 */
package lorvavik.geTabEsami.schedaEsame;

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

public class schedaEsame extends HttpServlet {

    private ServletContext sContext = null;

    @Override
    public void init(ServletConfig conf) throws ServletException {
        // super.init must run so the inherited getServletConfig keeps working.
        super.init(conf);
        sContext = conf.getServletContext();
    }

    @Override
    public void destroy() {

    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        HttpSession session = null;
        // false keeps a session from being created here, so an expired or absent session gets the
        // error page.
        session = request.getSession(false);
        PrintWriter out = response.getWriter();
        if (session != null) {
            gesEsame gest = new gesEsame(sContext, request, session);
            out.println(gest.gestione());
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

    @Override
    public String getServletInfo() {
        return "Short description";
    }
}
