package raltavik.Esecuzione;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CAnnullaEsecEsame;
import raltavik.winbuild.CSessionError;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;

/**
 * Builds the page through CAnnullaEsecEsame. GET and POST are handled identically by
 * processRequest.
 */
public class SL_AnnullaEsecEsame extends HttpServlet {

   private ServletContext context = null;
   /**
    * These fields are reassigned on every request, and one servlet instance serves all requests,
    * so processRequest is synchronized: one request at a time uses them.
    */
   private HttpSession session = null;
   private baseUser logged_user = null;
   private baseGlobal v_globali = null;
    
   /**
		* Init.
		*
		* @param config ServletConfig
		* @throws ServletException
		*/
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    context = config.getServletContext();
  }
  
   /**
		* Destroy.
		*/
  public void destroy() {
  }
  
  /**
   * getVarContextSession
   *
   * @throws RaltavikHttpException
   */
  private void getVarContextSession() throws RaltavikHttpException {
    CVarContextSession co = new CVarContextSession(this.session, this.context);
    logged_user=co.getBaseUser();
    try {
      v_globali = co.getBaseGlobal();
    } catch (RaltavikHttpException ex) {
      ex.printStackTrace();
      // The new exception carries only the message, so the original stack trace is visible only in
      // the print above.
      throw new RaltavikHttpException(ex.getMessage());
    }
  }

  /**
   * 
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */  
  protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");  //pagina di risposta HTML
    PrintWriter out=null;
    CDataBaseIX db=null;
  	CLogError lge=null;
  	Head head = new Head();
    Body body = new Body();
    Html html = new Html();
    CClientParam clientParam=null;
    CAnnullaEsecEsame f=null;
    CContextParam cpar=null;
    
    session = request.getSession(false); //recupera la sessione corrente senza crearne una nuova se e' assente
    if(session!=null) {
      //la sessione e' attiva 
    	try {
    		out = response.getWriter();//ottenimento del riferimento allo stream su cui scrivere la pagina
    		clientParam = new CClientParam(request); //creazione dell'oggetto che memorizza i parametri inviati dal cliente
    		getVarContextSession(); //ricavo le variabili globali
    		f = new CAnnullaEsecEsame(v_globali,context,request,session); //oggetto per la visualizzazione della form   	  	
    	    cpar = new CContextParam(this);
  		 // The TIPODB context parameter must parse as an integer. If it does not, the
  		 // NumberFormatException is caught below and the page is still sent.
  		 db = new CDataBaseIX(logged_user, Integer.parseInt(cpar.getParam("TIPODB")));
  		 db.connect(); //connessione al db
  		// The logger uses the web connection, so it must be created after db.connect().
  		lge=new CLogError(db.m_dbWeb.getConnection() , request, "SL_AnnullaEsecEsame", logged_user.login);
  		lge.setClassName("raltavik.Esecuzione.SL_AnnullaEsecEsame"); //seleziono la classe che contiene il punto di errore
  		lge.setFileName("SL_AnnullaEsecEsame.java"); //seleziono il file che contiene il punto di errore
  	   	lge.writeLog("Inizio della costruzione della pagina HTML per SL_AnnullaEsecEsame",0);
  		CUtility.datiFormLog("SL_AnnullaEsecEsame",request, lge ); //scrivo dati 		
    		f.buildHTML(head,body,logged_user,db,clientParam,cpar,lge);
    		
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		// Failures before lge is created reach only the stack trace, not the log.
    		if (lge != null) {
      		lge.writeLog("raltavik.Esecuzione.SL_AnnullaEsecEsame.processRequest "+ex.getMessage() ,3);
    		}

    	} 
    	// This also runs after a caught exception, so the client always gets an HTML page,
    	// possibly with an empty body, and never an error status.
    	html.addElement(head.toString() + "\n");    	
        // The context menu handler must be set before the body is turned into a string on the next
        // line.
        classJsObject.setNullContextMenuEvent(body, logged_user);       
        html.addElement(body.toString() + "\n");
        out.println(html.toString());
    } else {
      //la sessione non e' attiva 
      out = response.getWriter();
      out.println(CSessionError.buildHTML()); //creazione HTML di un errore di sessione non valida
    } // else
    // Both branches reach this line, so the writer is closed whether or not the session was valid.
    out.close(); //chiudo l'oggetto PrintWriter  	
  }

  /**
   * Handles the HTTP <code>GET</code> method.
   * @param request servlet request
   * @param response servlet response
   * @throws ServletException if a servlet-specific error occurs
   * @throws IOException if an I/O error occurs
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  /** 
   * Handles the HTTP <code>POST</code> method.
   * @param request servlet request
   * @param response servlet response
   * @throws ServletException if a servlet-specific error occurs
   * @throws IOException if an I/O error occurs
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  /** 
   * Returns a short description of the servlet.
   * @return a String containing servlet description
   */
  public String getServletInfo() {
    return "Short description";
  }
}
