/*
 * Servlet that answers GET and POST the same way through processRequest. It finds the session user
 * and builds a log, then writes the session-error page when there is no session, or otherwise runs
 * SL_PermissioniDBEngine. The engine's creaPaginaHtml text is shown in a JavaScript alert, after
 * which the page closes its own window. Errors from the engine are only logged, so with no log
 * they pass silently.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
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

import whale.core.Global;

public class SL_PermissioniDB  extends HttpServlet {
    
    /* Le variabili di Contesto */
    private ServletConfig sConfig = null;
    private ServletContext myContext = null;
    
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sConfig = config;
        myContext = sConfig.getServletContext();
        
    }
    
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) 
    				throws ServletException, IOException {

    	// prima mi ricavo il web user se esiste 
    	baseUser logged_user = null;
    	CLogError log = null;
    	HttpSession mySession = null;
    	String Risultato = "";
    	///recupero la sessione di lavoro
		mySession = request.getSession(false);
		///recupero l'utente connesso.
		try{
		    // Exceptions here are ignored, so logged_user may be null afterwards.
		    logged_user = Global.getUser(mySession);

		}catch(Exception E){

		}

    	//////////////////////////////////
    	// imposto il parametro di contesto
    	///////////////////////////////////
		try{
			CContextParam param = new CContextParam(this);
			//impostato log
			log = new CLogError( logged_user.db.getWebConnection(),request,"SL_PermissioniDB",logged_user.login);
			log.setFileName("SL_PermissioniDB" );
			log.setClassName("src.Gestione_Campi.SL_PermissioniDB");

		} catch(Exception E){
				

		}
		PrintWriter out = response.getWriter();
		// The session check comes after getWriter, so the error page goes to the same response and
		// the stream is closed before returning.
		if (mySession == null){
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try{

			SL_PermissioniDBEngine engine = new SL_PermissioniDBEngine(request,log);

			out.println("<html ><head></head><body><script>alert('"+ engine.creaPaginaHtml() +"');self.close();</script></body></html>");
		}catch (Exception E){
			// The exception is not rethrown. If log is null, nothing is written and the response
			// has no body.
			if (log != null)
				log.writeLog("Errore generale creazione Lista Lavori ",3);
		}
        
	}
    
    
    /**
     * GET and POST share processRequest, so both give the same response.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) 
    	throws ServletException, IOException {
    	processRequest(request,response);
    }
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    	processRequest(request, response);
    }
    
    public void destroy(){
        
    }
}
