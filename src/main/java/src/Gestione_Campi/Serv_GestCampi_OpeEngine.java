/*
 * Builds the per-operator state page. For a numeric hidWhere card it loads every field and the
 * user's current states through CGes_campo_stato.leggi. It then writes a form with one select per
 * field named stato_<iden>, which SL_PermissioniDBEngine reads back by that prefix. Without a
 * usable card only a label is shown.
 */
package src.Gestione_Campi;

import raltavik.http.baseClass.baseUser;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 * Stati dei campi di una scheda (hidWhere) per un operatore (hidUtente, se assente
 * l'utente collegato): un select per campo, registrato da SL_PermissioniDB.
 */
public class Serv_GestCampi_OpeEngine {

	private HttpServletRequest myRequest = null;
	private HttpSession mySession = null;
	private ServletContext myContext = null;

	public Serv_GestCampi_OpeEngine(HttpServletRequest request, HttpSession session, ServletContext context) {
		myRequest = request;
		mySession = session;
		myContext = context;
	}

	public String creaPaginaHtml() throws Exception {
		baseUser user = Global.getUser(mySession);
		// -1 marks a missing or non-numeric card; a negative hidWhere such as '-3' parses but also
		// leads to the label.
		int idenScheda = -1;
		try {
			idenScheda = Integer.parseInt(myRequest.getParameter("hidWhere").trim());
		} catch (Exception e) {
			idenScheda = -1;
		}
		String utente = myRequest.getParameter("hidUtente");
		// A missing or blank hidUtente falls back to the logged user's login.
		if (utente == null || utente.trim().equals(""))
			utente = user.login;
		utente = utente.trim();

		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title("Gestione campi - operatori"));
		doc.appendHead("<link href='std/css/normalBody.css' type='text/css' rel='stylesheet'>");
		Body body = new Body();
		StringBuffer sb = new StringBuffer();
		if (idenScheda < 0) {
			sb.append("<label>Scheda non indicata</label>");
		} else {
			CGes_campo_dettaglio campi = new CGes_campo_dettaglio(user.db.getWebConnection());
			campi.loadallData();
			// Maps field IDEN to stored state for this card and user; fields with no entry are
			// absent from the map.
			Hashtable<Integer, Integer> stati = CGes_campo_stato.leggi(user.db.getWebConnection(), idenScheda, utente);
			sb.append("<form name='formPermessi' action='SL_PermissioniDB' method='POST' target='_blank'>\n");
			sb.append("<input type='hidden' name='hidWhere' value='").append(idenScheda).append("'>\n");
			// The user box is editable, so submitting with a different name writes the states for
			// that user instead.
			sb.append("Utente <input type='text' name='hidUtente' value='").append(CGes_campo_stato.esc(utente)).append("'>\n");
			sb.append("<table class='classDataTable' id='tabStati'>\n<tr><th>Campo</th><th>Stato</th></tr>\n");
			for (int i = 0; i < campi.getData().size(); i++) {
				CGes_campo_dettaglio_Data d = campi.getData(i);
				Integer stato = stati.get(Integer.valueOf(d.m_iden));
				// A field with no stored state preselects "20"; for example field 7, missing from
				// stati, gets the option whose code is "20".
				String statoCorrente = stato == null ? "20" : stato.toString();
				// The stato_<iden> name is the contract with SL_PermissioniDBEngine, which strips
				// the 6-character prefix to recover the IDEN.
				sb.append("<tr><td>").append(CGes_campo_stato.esc(d.m_campo)).append("</td><td><select name='stato_").append(d.m_iden).append("'>");
				for (int k = 0; k < CGes_campo_stato.STATI.length; k++) {
					// STATI holds code and label pairs. The code is compared as a string, so a
					// stored state preselects an option only if its toString equals a code
					// exactly.
					sb.append("<option value='").append(CGes_campo_stato.STATI[k][0]).append("'")
						.append(CGes_campo_stato.STATI[k][0].equals(statoCorrente) ? " selected" : "").append(">")
						.append(CGes_campo_stato.STATI[k][1]).append("</option>");
				}
				sb.append("</select></td></tr>\n");
			}
			sb.append("</table>\n<input type='submit' value='Registra'>\n</form>\n");
		}
		body.addElement(sb.toString());
		doc.setBody(body);
		return doc.toString();
	}
}
