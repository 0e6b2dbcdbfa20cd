/*
 * Servlet that runs agenda generation. It first streams the wait page, flushes it to the client
 * and pauses half a second. It then calls agendaGestione.genera and writes its result, a success
 * script or an error message, to the same response after the wait page's markup. Without a session
 * it writes the CSessionError page instead.
 */
package lorvavik.gesPrenotazione.generaAgenda;

import raltavik.winbuild.CSessionError;

import lorvavik.raltavik_function.obj.functionObj;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class agendaRegistra extends HttpServlet
{
    private ServletContext sCont = null;
    private Object writeMonitor  = null;
    
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        this.sCont = config.getServletContext();
    }
    
    public void destroy()
    {
        
    }
    
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        agendaAttesa  agenAtt = null;
        agendaGestione agendaGestione = null;
        PrintWriter out  = null;
        HttpSession sess = null;
        
        response.setContentType("text/html");
        out  = response.getWriter();
        // A new monitor is made for each request, so the synchronized block below does not
        // serialize different requests.
        this.writeMonitor = new Object();
        sess = request.getSession(false);
        if(sess != null)
        {
            agenAtt       = new agendaAttesa();
            agendaGestione = new agendaGestione(this.sCont,request,sess);
            synchronized (this.writeMonitor)
            {
                // Scrivo il codice di attesa
                out.println(agenAtt.draw(new functionObj(this.sCont,request)));
                out.flush();
                // Commits what has been written so the browser can show the wait page before the
                // stored procedures run.
                response.flushBuffer();
                try
                    {
                    Thread.currentThread();
                    // Pauses 500 ms; an interruption is ignored and processing continues.
                    Thread.sleep(500L); }
                catch (InterruptedException ie)
                {
                    
                }
                out.flush();
            }
            out.flush();
            response.flushBuffer();
            // Scrivo il risultato
            out = response.getWriter();
            // Runs the procedures synchronously; the output lands after the wait page's closing
            // HTML tag in the same response.
            out.println(agendaGestione.genera());
        }
        else
        {
            out.println(CSessionError.buildHTML());
        }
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
