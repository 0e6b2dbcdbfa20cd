/*
 * Servlet that serves the agenda-generation form for GET and POST alike. It needs an existing
 * session: without one it writes the CSessionError page. With one it builds an agendaGestione for
 * the request and prints the page from gestisci.
 */
package lorvavik.gesPrenotazione.generaAgenda;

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

public class agendaInizio extends HttpServlet
{
    private ServletContext  sCont = null;
    
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        // Kept so each request can pass the context to agendaGestione.
        this.sCont = config.getServletContext();
    }
    
    public void destroy()
    {
        
    }
    
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        /**
         * @PrintWriter out : oggetto out per la scrittura
         * @HttpSession sess
         */
        agendaGestione agendaGestione = null;
        PrintWriter out = null;
        HttpSession sess = null;
        
        out  = response.getWriter();
        // false means no session is created, so an absent or expired session yields null and the
        // error page.
        sess = request.getSession(false);
        if(sess != null)
        {
            agendaGestione = new agendaGestione(this.sCont,request,sess);
            response.setContentType("text/html");
        
            out.print(agendaGestione.gestisci());
        }
        else
            out.println(CSessionError.buildHTML());
        // Closes the writer on both branches, ending the response.
        out.close();
    }
    
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }
    
    public String getServletInfo()
    {
        return "Short description";
    }
}
