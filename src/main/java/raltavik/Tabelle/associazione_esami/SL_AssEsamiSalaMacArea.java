package raltavik.Tabelle.associazione_esami;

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

/**
 * The Class SL_AssEsamiSalaMacArea.
 */
public class SL_AssEsamiSalaMacArea extends HttpServlet {

	
	 /** The config. */
 	private ServletConfig sConfig = null;
	 
	 /** The context. */
 	private ServletContext context = null;
	 
	 /** The session. */
 	private HttpSession session = null;
	 
	 /** The logged_user. */
 	private baseUser logged_user = null;
	
	 /**
 	 * Inits the servlet.
 	 * 
 	 * @throws ServletException the servlet exception
 	 */
 	@Override
 	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();
	}
	
	/**
	 * Destroy.
	 */
	public void destroy() {
	}
	
	/**
	 * Gets the var context session.
	 */
	private void getVarContextSession() {
		CVarContextSession vcs = new CVarContextSession(session, context);
		logged_user = vcs.getBaseUser();
	}
	/**
	 * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
	 * methods.
	 *
	 * @param request the request
	 * @param response the response
	 *
	 * @throws ServletException the servlet exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter pw = response.getWriter();
		CLogError l = null;
		
		try {
					//
					// Se session e' vuota non apro la pagina
					//
					HttpSession session = request.getSession(false);
		
					if (session == null) {
						pw.println(CSessionError.buildHTML());
						pw.close();
					}
					else{
						baseUser logged_user = new CVarContextSession(session, context).getBaseUser();
						CContextParam cp = new CContextParam(this);
						CClientParam clp = new CClientParam(request);
					
						l = new CLogError(logged_user.db.getWebConnection(), request, "SL_AssEsamiSalaMacArea", logged_user.login);
						
						l.setClassName("raltavik.Tabelle.associazione_esami.SL_AssEsamiSalaMacArea");
						l.setFileName("SL_AssEsamiSalaMacArea.java");
						l.writeLog("Inizio della costruzione della pagina HTML per SL_AssEsamiSalaMacArea", 0);
						CUtility.datiFormLog("SL_AssEsamiSalaMacArea", request, l);
						
						CAssEsamiSalaMacAreaFrameset af = new CAssEsamiSalaMacAreaFrameset(l, clp);
						
						pw.println(af.creaFrame());
						pw.close();
					}
		}
		catch(Exception e) {
			e.printStackTrace();
			if (l != null)
				l.writeLog("raltavik.Tabelle.associazione_esami.SL_AssEsamiSalaMacArea.processRequest " + e.getMessage(), 3);
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			
		}
	}
	
	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
/**
	 * Handles the HTTP <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 *
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	
	/**
	 * Handles the HTTP <code>POST</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 *
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	
	/** Returns a short description of the servlet.
	 *
	 * @return A string containing servlet description
	 */
	public String getServletInfo() {
		return "Short description";
	}// </editor-fold>
}
