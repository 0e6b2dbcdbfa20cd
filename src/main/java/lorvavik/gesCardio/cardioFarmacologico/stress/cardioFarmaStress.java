/*
 * Answers GET requests for the pharmacological stress page by giving each request to a new
 * cardioGesFarmaStress and writing the HTML string it returns as the response body.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class cardioFarmaStress extends HttpServlet
{
	private static final String CONTENT_TYPE = "text/html";
	private ServletContext sCont = null;

	//Initialize global variables
	public void init(ServletConfig config) throws ServletException
	{
	   super.init(config);
 	  // Kept for the servlet's lifetime, because doGet passes this same context to the handler it
 	  // builds for each request.
 	  sCont = config.getServletContext();
	}

  //Process the HTTP Get request
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // One handler per request, so the only state shared between requests is the servlet context.
    cardioGesFarmaStress fStress = new cardioGesFarmaStress(sCont, request);

    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    out.println(fStress.gestione());
    out.close();
  }

	//Clean up resources
  public void destroy() {}
}
