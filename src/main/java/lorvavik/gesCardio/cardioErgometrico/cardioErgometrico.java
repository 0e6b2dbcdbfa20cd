/*
 * Servlet that answers GET requests with the ergometric page. init keeps the servlet context.
 * doGet builds a cardioGesErgometrico for each request, writes its gestione HTML as text/html and
 * closes the writer.
 */
package lorvavik.gesCardio.cardioErgometrico;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class cardioErgometrico extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
    private ServletContext sCont = null;
    
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The context is stored after super.init so each request can hand it to the page builder.
        sCont = config.getServletContext();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        cardioGesErgometrico c = new cardioGesErgometrico(sCont, request);
        
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println(c.gestione());

        out.close();
    }
    
    public void destroy() {
    }
}
