/*
 * Builds an HTML 4.01 page listing every field loaded by CGes_campo_dettaglio, one row per field
 * with three escaped columns. Below the list is a form that posts campo, descrizione, campo_check
 * and scheda to SL_RegistraDB. The session gives the user, and the user gives the web connection
 * used for loading.
 */
package src.Gestione_Campi;

import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 * Elenco dei campi gestibili (GES_CAMPO_DETTAGLIO) con la form che registra un nuovo campo
 * o una nuova scheda (SL_RegistraDB).
 */
public class Serv_GestCampi_CampiEngine {

	private HttpServletRequest myRequest = null;
	private HttpSession mySession = null;
	private ServletContext myContext = null;

	public Serv_GestCampi_CampiEngine(HttpServletRequest request, HttpSession session, ServletContext context) {
		myRequest = request;
		mySession = session;
		myContext = context;
	}

	/**
	 * Failures in obtaining the connection or loading the data propagate to the caller as
	 * exceptions.
	 */
	public String creaPaginaHtml() throws Exception {
		baseUser user = Global.getUser(mySession);
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title("Gestione campi - campi"));
		doc.appendHead("<link href='std/css/normalBody.css' type='text/css' rel='stylesheet'>");
		Body body = new Body();
		CGes_campo_dettaglio campi = new CGes_campo_dettaglio(user.db.getWebConnection());
		campi.loadallData();
		StringBuffer sb = new StringBuffer();
		sb.append("<table class='classDataTable' id='tabCampi'>\n");
		sb.append("<tr><th>Campo</th><th>Descrizione</th><th>Campo di controllo</th></tr>\n");
		// Rows appear in the order in which loadallData filled getData().
		for (int i = 0; i < campi.getData().size(); i++) {
			CGes_campo_dettaglio_Data d = campi.getData(i);
			// Each stored value passes through CGes_campo_stato.esc before it enters the markup.
			sb.append("<tr><td>").append(CGes_campo_stato.esc(d.m_campo)).append("</td><td>")
				.append(CGes_campo_stato.esc(d.m_descrizione)).append("</td><td>")
				.append(CGes_campo_stato.esc(d.m_campo_check)).append("</td></tr>\n");
		}
		sb.append("</table>\n");
		// target='_blank' shows the insert result in a new window, so this list keeps its old
		// content until it is reloaded.
		sb.append("<form name='formRegistra' action='SL_RegistraDB' method='POST' target='_blank'>\n");
		sb.append("Campo <input type='text' name='campo'> Descrizione <input type='text' name='descrizione'>");
		sb.append(" Campo di controllo <input type='text' name='campo_check'><br>\n");
		sb.append("Nuova scheda <input type='text' name='scheda'>\n");
		sb.append("<input type='submit' value='Registra'>\n</form>\n");
		body.addElement(sb.toString());
		doc.setBody(body);
		return doc.toString();
	}
}
