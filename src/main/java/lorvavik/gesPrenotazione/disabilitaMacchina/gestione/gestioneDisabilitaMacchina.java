package lorvavik.gesPrenotazione.disabilitaMacchina.gestione;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the frameset page for disabling a machine, handling GET and POST the same way. If no
 * session already exists, it prints the session error page instead of the frames.
 */
public class gestioneDisabilitaMacchina extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
    // Struttura Servlet Context
    private ServletContext sCont = null;
  
    // Inizializza la Servlet
    public void init(ServletConfig config) throws ServletException {
        // super.init stores the config. Without it, the inherited getServletConfig and
        // getServletContext would have no config to return.
        super.init(config);
        // Valorizzo il Servlet Context
        sCont = config.getServletContext();
    }

    // Gestisce le richieste HTTP
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        // Dichiaro il PrintWriter
        PrintWriter out=null;
        // Dichiaro la classe gestione
        gestioneDisabilitaMacchinaFrame gfr=null;
        
        // Impostazione del MIME dei dati a html
        response.setContentType(CONTENT_TYPE);
        // Attivazione del canale per l'output della pagina
        out=response.getWriter();
        
        // Se esiste una sessione allora è possibile la generazione della pagina
        if(request.getSession(false) != null)
        {
            // Creo la classe di gestione
            gfr=new gestioneDisabilitaMacchinaFrame(sCont,request);
            // Genero la pagina
            out.println(gfr.gestione());
        }
        else
            out.println(CSessionError.buildHTML());
        // Closing the writer ends the response, so nothing may be written after this point.
        out.close();
    }
  
    // Gestisce il GET
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        // GET and POST share processRequest, so the request values are read the same way for
        // either method.
        processRequest(request,response);
    }
  
    // Gestisce il POST
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        processRequest(request,response);
    }
  
    // Deinizializza la servlet
    public void destroy() {
    }
}
