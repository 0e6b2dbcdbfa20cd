/*
 * Servlet that answers GET and POST alike with the CDC booking page. Without an existing HTTP
 * session it writes the CSessionError page; otherwise it has prenotazioneCDCGestione build the
 * HTML and writes it.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC;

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

public class prenotazioneCDC extends HttpServlet {
  private static final String CONTENT_TYPE = "text/html";
	/**
	 * Kept so that each request can hand the servlet context to prenotazioneCDCGestione.
	 */
	private ServletContext sCont = null;
  public void init(ServletConfig config) throws ServletException {
  	super.init(config);
  	sCont = config.getServletContext();
  }
  //Process the HTTP Get and Post
  protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String htmlPage = null;
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    // false means no session is created here, so a request without one takes the error branch.
    HttpSession hSessione = request.getSession(false);
    if (!(hSessione != null)) {
      htmlPage = CSessionError.buildHTML();
      out.println(htmlPage);
    } else {
			prenotazioneCDCGestione pGestione = new prenotazioneCDCGestione(sCont,request);
			htmlPage = pGestione.gestione();
			out.println(htmlPage);
    }
    // Closing the writer ends the response after either branch.
    out.close();
  }
  public void destroy() {
  }
  //Process the HTTP Get
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }
  //Process the HTTP Post
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

}
