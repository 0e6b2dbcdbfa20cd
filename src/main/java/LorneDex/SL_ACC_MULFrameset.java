/*
 * Serves the frameset page: GET and POST both go through processRequest. With a live session, it
 * builds the user from the session, creates an error logger and logs the start of the build. It
 * also hands the request and logger to CUtility.datiFormLog, then writes the frameset markup
 * produced by ACC_MUL_Frameset. Without a session, it writes the session error page instead.
 */
package LorneDex;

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

public class SL_ACC_MULFrameset extends HttpServlet {
    
	private ServletConfig sConfig=null;
	private ServletContext context=null;
	
	public void init(ServletConfig  sConfig) throws ServletException{
		super.init(sConfig);
		this.sConfig=sConfig;
		context=this.sConfig.getServletContext();
	}
	
	public void destroy(){ 
	}
	
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		// The content type is set before getWriter so that it applies to the writer.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError err=null;
		HttpSession session=null;
		baseUser logged_user=null;
		try {
		// false keeps a new session from being created, so a missing login is detected here.
		if((session= request.getSession(false))==null) {
			out.println(CSessionError.buildHTML());
			out.close();
		}else{
		logged_user=new CVarContextSession(session,context).getBaseUser();
		err=new CLogError (logged_user.db.getWebConnection(),request,"SL_ACC_MULFrameset",logged_user.login);
		err.setClassName("fenvadex.SL_ACC_MULFrameset");
		err.setFileName("SL_ACC_MULFrameset.java");
		err.writeLog("Inizio della costruzione della pagina HTML per SL_ACC_MULFrameset",0);
		CUtility.datiFormLog("SL_ACC_MULFrameset",request,err);
			out.println(new ACC_MUL_Frameset(err,request).creaFrame());
			out.close();
		}
		} catch (Exception e ){
                e.printStackTrace();
	    if(err!=null) err.writeLog("fenvadex.SL_FirmaDigitaleMultiplaFrameset.processRequest "+e.getMessage(),3);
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
	
	/** Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Short description";
	}
}
