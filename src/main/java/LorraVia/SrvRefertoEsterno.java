/*
 * Servlet that answers GET and POST alike by building the external report page with
 * RefertoEsternoEngine and writing its HTML to the response. Requests without an existing session
 * get the CSessionError page instead, and any failure during building is logged and written out as
 * error text with the stack trace.
 */
package LorraVia;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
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

public class SrvRefertoEsterno extends HttpServlet {
	private ServletConfig sConfig = null;
	private ServletContext myContext = null;

	/**
	 * Keeps the servlet context, which processRequest passes to each new engine.
	 */
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.sConfig = sConfig;
		this.myContext = this.sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest req,HttpServletResponse res)throws ServletException, IOException {

		Object EngineMy=null;
		// Passing false keeps a new session from being created, so an absent or expired one leads
		// to the error page branch.
		HttpSession session =req.getSession(false);
		ElcoLoggerInterface LogMy=new ElcoLoggerImpl(SrvRefertoEsterno.class);
		PrintWriter out = res.getWriter();
		Object RisultatoElaborazione=null;
		if(session==null){
			LogMy.warn("Sessione nulla impossibile continuare");
			out.println(CSessionError.buildHTML());
			out.close();	
			return;		
		}else{
			try {
				EngineMy = new RefertoEsternoEngine(session, this.myContext, req, res);
				((RefertoEsternoEngine)EngineMy).elabora();
				out.println(((RefertoEsternoEngine)EngineMy).getHtml());
			} catch (Exception e) {
				LogMy.error(e.getMessage());
				out.println("Errore nella Generazione della pagina: ");
				out.println(e.getMessage());
				out.println(e.getLocalizedMessage());
        		out.println("**************                ************");
        		for(int el=0;el<e.getStackTrace().length;el++){
        			out.println(e.getStackTrace()[el].toString() );
        		}
			}					  	
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException {
		this.processRequest(req, res);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException {
		this.processRequest(req, res);
	}

	public void destroy() {
	}
}
