/*
 * Looks up the stock quantity and minimum stock for one article in one warehouse, then answers
 * with a page whose script copies the two values into the opener window's form_mg_mov form and
 * closes itself. processRequest checks the session, sets up logging, reads the articolo and
 * magazzino parameters, runs cerca_mg_giacenze only when both are non-empty, and then builds the
 * page through creaPaginaHtml and addTopJScode. The request data moves between these methods
 * through instance fields on the single servlet instance, so processRequest is synchronized to let
 * one request at a time use them.
 */
package raltavik.GesMagazzino;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.util.CVarContextSession;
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

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class AssociaArtMagaGiacenze extends HttpServlet {
	private HttpSession session = null;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private baseUser logged_user = null;
	private String iden_articolo=null;
	private String iden_magazzino=null;	
	private String giacenza=null;
	private String scorta_minima=null;	

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.sConfig = sConfig;
		this.context = this.sConfig.getServletContext();
	}

	public void destroy() {
	}

	private void getVarContextSession() {
		CVarContextSession s_v_context_session = new CVarContextSession(session, context);
		logged_user = s_v_context_session.getBaseUser();
	}

	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError lge = null;
		try {
			session = request.getSession(false);
			if (session == null) {
				out.println(CSessionError.buildHTML());
				out.close();
			} else {
				getVarContextSession();
				new CContextParam(this);
				new CClientParam(request);
				// The log writes through the logged user's web connection, while the stock query
				// in cerca_mg_giacenze uses its data connection.
				lge = new CLogError(logged_user.db.getWebConnection(),request, "SL_AssociaArtMagaGiacenze", logged_user.login);
				lge.setClassName("raltavik.GesMagazzino.SL_AssociaArtMagaGiacenze");
				lge.setFileName("SL_AssociaArtMagaGiacenze.java");
				lge.writeLog("Inizio SL_AssociaArtMagaGiacenze", 0);
				CUtility.datiFormLog("SL_AssociaArtMagaGiacenze", request,lge);
				iden_articolo = request.getParameter("articolo");
				iden_magazzino = request.getParameter("magazzino");
				// These fields keep their values from the previous request, so they are reset
				// here; otherwise a request that skips the lookup would show the earlier article's
				// numbers.
				this.giacenza = null;
				this.scorta_minima = null;

				// Empty strings also skip the lookup, but they are not null, so addTopJScode still
				// writes empty values into the opener instead of just closing.
				if (iden_articolo!=null && iden_magazzino!=null && !iden_articolo.equalsIgnoreCase("") && !iden_magazzino.equalsIgnoreCase("") ) {
					
			    	this.cerca_mg_giacenze(iden_articolo,iden_magazzino,lge);
					
				}

				String s = creaPaginaHtml(lge);
				out.println(s);
				out.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (lge != null) {
				lge.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.processRequest: " + ex.getMessage(), 3);
			}
		}

	}

	private void cerca_mg_giacenze(String p_iden_articolo,String p_iden_magazzino,CLogError lge ) {
	
         try {
        	// gli identificativi vengono concatenati nella query: si accettano solo valori numerici
        	if (!p_iden_articolo.matches("-?\\d+") || !p_iden_magazzino.matches("-?\\d+")) {
        		throw new IllegalArgumentException("identificativo non numerico");
        	}
        	String sql_select = null;
        	TableResultSet trs = new TableResultSet();
        	sql_select = "select giacenza, scorta_minima from mg_giacenze"+
        	             " where iden_art = "+p_iden_articolo+
        	             " and iden_magazzino = "+p_iden_magazzino;
        	trs.getResultSet(logged_user.db.getDataConnection(), sql_select);
			try {
			// Only the first matching row is read. With no row, empty strings are stored, so the
			// opener's fields are cleared rather than left as they were.
			if (trs.rs.next()) {
			  this.giacenza=trs.rs.getString("giacenza");
			  this.scorta_minima=trs.rs.getString("scorta_minima");
			}else{
				this.giacenza="";
				this.scorta_minima="";
			}
			} finally {
				// The result set is closed in finally, so it is released whether or not reading
				// the row throws.
				trs.close();
			}
			
		} catch (Exception e) {
		  e.printStackTrace();
		  lge.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.cerca_mg_giacenze(): "+e.getMessage(),3);
		}

	}//cerca_mg_giacenze
	

	public String creaPaginaHtml(CLogError lge) {
		Document doc = new Document();
		try {
			Body body = new Body();
			doc.setHead(new classHeadHtmlObject());
			doc.appendHead(this.addTopJScode(lge));
			// The body holds only an empty form; the script in the head does the work.
			body.addElement(new classFormHtmlObject("form_movimenti", "", "POST").toString());
			classJsObject.setNullContextMenuEvent(body, logged_user);
			doc.setBody(body);
		} catch (Exception ecc) {
			ecc.printStackTrace();
			lge.writeError("raltavik.GesMagazzino.AssociaArtMagaGiacenze.creaPaginaHtml() " + ecc.getMessage());
		}
		return doc.toString();
	}

	private String addTopJScode(CLogError lge) {
		StringBuffer str = new StringBuffer();

		try {
			// A failed or skipped lookup leaves these fields null, and without this step the
			// script would print the text null into the opener's fields.
			if (this.giacenza == null) this.giacenza = "";
			if (this.scorta_minima == null) this.scorta_minima = "";

			str.append("<SCRIPT>\n");
			
			// Both parameters being present is enough, even if the lookup failed; the values
			// written are then the empty strings set above.
			if (iden_articolo != null && iden_magazzino != null) {
				// imposta giacenza e scorta nella finestra chiamante e chiude la finestra
				str.append("opener.document.form_mg_mov.giacenza.value = '"+this.giacenza+"';");
				str.append("opener.document.form_mg_mov.scorta.value = '"+this.scorta_minima+"';");
				str.append("self.close();");
			}else {
				// articolo o magazzino non passati: chiude la finestra
				str.append("self.close();\n");
			}
			str.append("</SCRIPT>");
		} catch (Exception ex) {
			ex.printStackTrace();
			lge.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.addTopJScode(): " + ex.getMessage(), 3);

		}

		return  str.toString();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public String getServletInfo() {
		return "Short description";
	}

}
