package lorvavik.gesCardio.cardioSPECT.spect;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Il raganzzamento generale dei dati dell'ultima immagine di scintigrafia cardiaca
 */
public class cardioSPECT extends HttpServlet {

	/**
	 * Tipo di contenuto della risposta
	 */
	private static final String CONTENT_TYPE = "text/html";
	
	/**
	 * Contesto del server
	 */
	private ServletContext sCont = null;
	
		
	
	/**
	 * Inizializza la servlet con la configurazione richiesta dal server
	 *
	 * @param config the <code>ServletConfig</code> object that contains configutation information for this servlet
	 */
	public void init(ServletConfig config) throws ServletException{
		super.init(config);
		
		// Kept so that each request can build its manager with the application context.
		sCont = config.getServletContext();
	}

	
	/**
	 * Destroys the servlet.
	 */
	public void destroy() {
	}

	/**
	 * Processes requests for the HTTP <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException{
		// A new manager is built for every request, because the servlet instance is shared and
		// holds no per-request state.
		cardioGesSPECT body_gen = new cardioGesSPECT(sCont, request);
		
		// genero la pagina
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.println( body_gen.gestione() );
		
		// Closing the writer ends the response, so nothing can be written after this.
		out.close();
	}

}
