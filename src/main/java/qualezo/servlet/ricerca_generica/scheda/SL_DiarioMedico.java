/*
 * Renders the medical diary page as HTML by setting up a CDiarioMedico with the request, session
 * and servlet context, then writing what its draw method returns. Requests without an existing
 * session get the session error page. POST is handled like GET, and PUT and DELETE do nothing.
 */
package qualezo.servlet.ricerca_generica.scheda;

import qualezo.html.ricerca_generica.scheda.CDiarioMedico;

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

public class SL_DiarioMedico extends HttpServlet 
{
    private static final String CONTENT_TYPE = "text/html";
    private HttpSession session = null;
    private ServletContext context = null;
    private ServletConfig sConfig = null;
    
    /**
     * Stores the context so each CDiarioMedico can be given it.
     */
    public void init(ServletConfig config) throws ServletException 
    {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }
    
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        PrintWriter out = null;
        CDiarioMedico cDiario = null;
        
        try 
        {
                // The content type is set before getWriter so the writer uses it.
                response.setContentType(CONTENT_TYPE);
                out = response.getWriter();        
                // Passing false means no session is created; null means the caller has none.
                HttpSession session = request.getSession(false);
                if (session == null ) 
                {
                    out.println(CSessionError.buildHTML());
                }
                else 
                {
                    cDiario = new CDiarioMedico();
                    // The request, session and context are set before draw, which builds the page
                    // from them.
                    cDiario.setHttpServletRequest(request);
                    cDiario.setHttpSession(session);
                    cDiario.setServletContext(context);
                    out.println(cDiario.draw());
                }
            } 
            catch (Exception e)
            {
                e.printStackTrace();
                // On error, the page shows this class name and the exception message.
                out.println(this.getClass().getName()+" -- "+e.getMessage());
            }
        // Runs after both the success and the error branch, closing the response writer.
        out.close();
    }
    
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // POST uses the GET handling.
        doGet(request, response);
    }
    /**
     * These empty overrides replace HttpServlet's default error reply, so PUT and DELETE return an
     * empty response.
     */
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }
    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }
    public void destroy() 
    {
    }
}
