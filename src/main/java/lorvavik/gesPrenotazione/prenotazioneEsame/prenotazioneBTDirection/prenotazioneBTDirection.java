/*
 * Servlet that answers GET and POST alike with the direction bar page. Without an existing HTTP
 * session it writes the CSessionError page; otherwise it has prenotazioneBTDirGes build the HTML
 * and writes it.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneBTDirection;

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

public class prenotazioneBTDirection extends HttpServlet {
	private static final String CONTENT_TYPE = "text/html";
	private ServletContext sCont = null;
  public void init(ServletConfig config) throws ServletException {
  	super.init(config);
  	// Kept so that each request can hand the servlet context to the page builder.
  	sCont = config.getServletContext();
  }

  //Process the HTTP Get and Post
  protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String strHtml = null;
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    // false means no session is created here, so a request without one takes the error branch.
    HttpSession hSessione = request.getSession(false);
    if (!(hSessione != null)) {
      strHtml = CSessionError.buildHTML();
      out.println(strHtml);
    } else {
			prenotazioneBTDirGes pDirection = new prenotazioneBTDirGes(sCont,request);
			strHtml = pDirection.gestione();
			out.println(strHtml);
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
