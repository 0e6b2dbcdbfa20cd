/*
 * Builds the main field-management page as an ECS Document. It loads every card from
 * CGes_campo_scheda and writes one row per card with its escaped name and a link to
 * Serv_GestCampi_Ope that carries the card IDEN as hidWhere. A single link to Serv_GestCampi_Campi
 * follows the table. The Document is returned unrendered, so serialising it is left to the caller.
 */
package src.Gestione_Campi;

import raltavik.a_util.CContextParam;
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
 * Pagina principale della gestione campi: elenco delle schede (GES_CAMPO_SCHEDA); per ogni
 * scheda il link agli stati dei campi per utente (Serv_GestCampi_Ope) e il link ai campi
 * (Serv_GestCampi_Campi).
 */
public class Servlet_GestCampiEngine {

	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;
	private CContextParam myParams = null;

	public Servlet_GestCampiEngine(HttpSession session, ServletContext context, HttpServletRequest request, CContextParam params) {
		mySession = session;
		myContext = context;
		myRequest = request;
		myParams = params;
	}

	/**
	 * Failures in getting the connection or loading the cards propagate as exceptions.
	 */
	public Document creaDocumentoHtml() throws Exception {
		baseUser user = Global.getUser(mySession);
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title("Gestione campi"));
		doc.appendHead("<link href='std/css/normalBody.css' type='text/css' rel='stylesheet'>");
		Body body = new Body();
		CGes_campo_scheda schede = new CGes_campo_scheda(user.db.getWebConnection());
		// Must run before getData() below, which supplies the table rows.
		schede.loadAllData();
		StringBuffer sb = new StringBuffer();
		sb.append("<table class='classDataTable' id='tabSchede'>\n");
		sb.append("<tr><th>Scheda</th><th>&nbsp;</th></tr>\n");
		for (int i = 0; i < schede.getData().size(); i++) {
			CGes_campo_scheda_Data d = schede.getData(i);
			sb.append("<tr><td>").append(CGes_campo_stato.esc(d.m_scheda)).append("</td>");
			// hidWhere carries the IDEN, which Serv_GestCampi_OpeEngine parses as an integer to
			// pick the card.
			sb.append("<td><a href='Serv_GestCampi_Ope?hidWhere=").append(d.m_iden).append("'>Stati per utente</a></td></tr>\n");
		}
		sb.append("</table>\n");
		sb.append("<a href='Serv_GestCampi_Campi'>Campi e schede</a>\n");
		body.addElement(sb.toString());
		doc.setBody(body);
		return doc;
	}
}
