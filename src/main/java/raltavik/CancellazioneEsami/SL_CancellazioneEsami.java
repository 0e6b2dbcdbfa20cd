/*
 * Servlet that serves both GET and POST through one synchronized handler. It loads the logged user
 * from the session and sets up logging. It then either deletes the exams named by idenEsame or,
 * when no ids are sent, writes the reason-entry page. All the work is delegated to a
 * CCancellazioneEsami created for each request.
 */
package raltavik.CancellazioneEsami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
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

/* ---------------------------------------------------------------------------------- */
/* Servlet per la cancellazione degli esami                                           */
/* ---------------------------------------------------------------------------------- */
public class SL_CancellazioneEsami extends HttpServlet
{
 /**
  * These fields belong to the servlet, not to a request; processRequest is synchronized so that
  * only one request at a time uses session and logged_user.
  */
 private HttpSession session = null;
 private ServletConfig sConfig = null;
 private ServletContext context = null;
 private baseUser logged_user = null;

 /**
  * Keeps the servlet context for building the user and the page in later requests.
  */
 public void init(ServletConfig config) throws ServletException 
 {
  super.init(config);
  sConfig = config;
  context = sConfig.getServletContext();
 }

 public void destroy()
 {
 }

 /**
   * Carico gli elementi del Login
   * @param out
 */
 private void getVarContextSession(PrintWriter out)
 {
  // Fills the shared logged_user field from the session and context.
  CVarContextSession var_cont_sess = new CVarContextSession(session, context);
  logged_user = var_cont_sess.getBaseUser();
 }

  /** 
   * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
   * @param request servlet request
   * @param response servlet response
   */
 protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
 {
  response.setContentType("text/html");
  PrintWriter out = response.getWriter();
  
  CClientParam client_param = null;
  CContextParam context_param = null;
  CCancellazioneEsami esami = null;
  CLogError log = null;
  
  try
  {
   // getSession(false) never creates a session, so a request without one gets the session error
   // page and nothing else runs.
   session = request.getSession(false);
   if (session == null)
   {
    out.println(CSessionError.buildHTML());
   }
   else
   {
    getVarContextSession(out);
    context_param = new CContextParam(this);
    client_param = new CClientParam(request);
    // A missing logged user fails here while log is still null, so the catch below prints the
    // stack trace but logs nothing.
    log = new CLogError(logged_user.db.getWebConnection(), request, "SL_CancellazioneEsami", logged_user.login);
    log.setClassName("raltavik.CancellazioneEsami.SL_CancellazioneEsami");
    log.setFileName("SL_CancellazioneEsami.java");
    log.writeLog("Inizio servlet SL_CancellazioneEsami", 0);
    CUtility.datiFormLog("SL_CancellazioneEsami", request, log);
    esami = new CCancellazioneEsami(client_param, context_param, log, logged_user, session, context, request);
    // A non-empty idenEsame means delete with no response body; otherwise the reason form is
    // written.
    if (client_param.getParam("idenEsame") != null && !client_param.getParam("idenEsame").equalsIgnoreCase(""))
     esami.delete();
    else
     out.println(esami.insert_motivazione());
   }   
  }
  catch(Exception ex)
  {
   ex.printStackTrace();
   if (log != null)
    log.writeError("raltavik.CancellazioneEsami.SL_CancellazioneEsami.processRequest " + ex.getMessage());
  }
  // Closed on every path, including after a caught exception.
  out.close();
 }

  /** 
   * Handles the HTTP <code>GET</code> method.
   * @param request servlet request
   * @param response servlet response
   */
 protected void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
  {
   processRequest(request, response);
  }

  /** 
   * Handles the HTTP <code>POST</code> method.
   * @param request servlet request
   * @param response servlet response
   */
 protected void doPost(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException 
  {
   processRequest(request, response);
  }

  /** 
   * Returns a short description of the servlet.
   */
 public String getServletInfo() 
 {
  return "Short description";
 }
}
