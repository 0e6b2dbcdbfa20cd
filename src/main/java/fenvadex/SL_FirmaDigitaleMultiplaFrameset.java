/*
 * Servlet that answers GET and POST alike with the frameset page of the multiple digital signature
 * screen. Without an existing session it writes the session error page. Otherwise it loads the
 * user, opens a log for the request, records the submitted form data and delegates the markup to
 * CFirmaDigitaleMultiplaFrameset. Any exception is printed and, once the log exists, written at
 * level 3; the client then keeps whatever output was already sent.
 */
package fenvadex;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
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

/**
 * <p>Title: SL_FirmaDigitaleMultiplaFrameset</p>
 * <p>Description: Servlet per il frameset della firma digitale multipla</p>
 */

public class SL_FirmaDigitaleMultiplaFrameset extends HttpServlet {
  private ServletConfig sConfig = null;
  private ServletContext context = null;

    /** Initializes the servlet.
     */
  @Override
  public void init(ServletConfig config) throws ServletException {
      super.init(config);
      // context is kept for processRequest, which loads the user from it together with the
      // session.
      sConfig = config;
      context = sConfig.getServletContext();
  }

    /** Destroys the servlet.
     */
  public void destroy() {
  }

    /** Processes requests for both HTTP GET and POST methods.
     * @param request servlet request
     * @param response servlet response
     */
  protected void processRequest(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
    // The content type is set before the writer is obtained, so the writer is created with it.
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    CLogError  log                  = null;

    try {
      CFirmaDigitaleMultiplaFrameset frames = null;
      // Passing false means no session is created, so a request without one gets the error page.
      HttpSession session = request.getSession(false);
      if (session == null) {
        out.println(CSessionError.buildHTML());
        out.close();
      } else {
        baseUser logged_user = new CVarContextSession(session,context).getBaseUser();

        log = new CLogError((logged_user).db.getWebConnection(), request, "SL_FirmaDigitaleMultiplaFrameset", logged_user.login);
        log.setClassName("fenvadex.SL_FirmaDigitaleMultiplaFrameset");
        log.setFileName("SL_FirmaDigitaleMultiplaFrameset.java");
        log.writeLog("Inizio della costruzione della pagina HTML per SL_FirmaDigitaleMultiplaFrameset",0);

          // Log del contenuto della form
        CUtility.datiFormLog("SL_FirmaDigitaleMultiplaFrameset", request, log);
        // The log is handed over already configured; the frameset builder sets its own class name
        // on it and uses it for its errors.
        frames = new CFirmaDigitaleMultiplaFrameset(log,request);
        out.println(frames.creaFrame());
        out.close();

      }

    }
    catch (Exception exc) {
      exc.printStackTrace();
      // log is still null if the failure came while loading the user or creating the log.
      if (log != null) {
        log.writeLog("fenvadex.SL_FirmaDigitaleMultiplaFrameset.processRequest "+ exc.getMessage(),3);
      }
    }
  }

      //Handles the HTTP <code>GET</code> method.
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  /** Handles the HTTP <code>POST</code> method.
   * @param request servlet request
   * @param response servlet response
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  public String getServletInfo() {
    return "Short description";
  }

}
