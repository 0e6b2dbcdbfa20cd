/*
 * Serves the filter page: GET and POST both go through processRequest. processRequest prepares the
 * context parameters, the logged user and an error logger, and stores any setup failure in
 * setupErr instead of throwing. It then writes, in order of precedence, the session error page,
 * the setup error, or the HTML built by ACC_MUL_Filtri.
 */
package LorneDex;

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

public class SL_ACC_MULFiltri extends HttpServlet {
    
 private ServletConfig sConfig=null;
 private ServletContext myContext=null;

 public void init(ServletConfig  sConfig) throws ServletException{
        super.init(sConfig);
        this.sConfig=sConfig;
        myContext=this.sConfig.getServletContext();
    }

public SL_ACC_MULFiltri() {
        super();
    }    

protected void processRequest(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException {

	 CContextParam myparams=null;
     baseUser user=null;
        CLogError myLogErr=null;
        String html=null;
        Exception setupErr=null;

	// Passing false means no new session is created, so an expired or absent session shows up as
	// null.
	HttpSession session = request.getSession(false);
        try{
                myparams=new CContextParam(this);
                 user = Global.getUser(session);
                 myLogErr=new CLogError(user.db.getWebConnection(),request, "ServletLLFiltri",user.login);
                 myLogErr.setFileName("ServletLLFiltri");
                myLogErr.setClassName("src.Sel_Stampa.ServletLLFiltri");
        }
        catch (Exception e){ setupErr=e; }

		PrintWriter out = response.getWriter();

    	// This check comes before the setup-error check, so a request without a session gets the
    	// session error page whatever setup did.
    	if (session == null){
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		if (setupErr != null){
			out.println(setupErr);
			out.close();
			return;
		}

			try {
			                        // The document is fully built as a string before anything is
			                        // printed, so a failure while building prints the exception
			                        // instead of a partial page.
			                        html=new  ACC_MUL_Filtri(request, session,myContext,myparams).creaDocumentoHtml().toString();
					out.println(html);
				}catch (Exception e) {
					out.println(e);
                                        // The logger is null when setup failed before it was
                                        // built, and logging is then skipped.
                                        if (myLogErr != null) myLogErr.writeLog("Errore generale creazione Lista Lavori ", 3);
				}
}
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}

public void destroy(){
    }

}
