/*
 * Builds a warning page titled with nomePagina. A tipoErrore of 'noConf', in any letter case,
 * selects the missing-report-folder message; any other value selects a generic configuration
 * error.
 */
package src.Sel_Stampa;

import raltavik.a_util.CContextParam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Pagina di errore di configurazione della stampa (es. pc senza DIRECTORY_REPORT).
 */
public class Errore_Configurazione {

	private HttpSession mySession = null;
	private HttpServletRequest myRequest = null;
	private String nomePagina = "";
	private String tipoErrore = "";
	private CContextParam myContextParam = null;

	public Errore_Configurazione(HttpSession session, HttpServletRequest request, String nomePagina, String tipoErrore, CContextParam contextParam) {
		this.mySession = session;
		this.myRequest = request;
		// Null name or type become "", so the title and the replaceAll below never receive null.
		this.nomePagina = nomePagina == null ? "" : nomePagina;
		this.tipoErrore = tipoErrore == null ? "" : tipoErrore;
		this.myContextParam = contextParam;
	}

	public Document creaDocumentoHtml() {
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title(nomePagina));
		doc.appendHead("<link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'>");
		Body body = new Body();
		String msg = "noConf".equalsIgnoreCase(tipoErrore)
				? "Postazione non configurata per la stampa (cartella report mancante)"
				: "Errore di configurazione della stampa";
		body.addElement("<table class='classErrorTable'><tr class='titolo'><td><label>! Avvertimento !</label></td></tr>"
				+ "<tr class='information'><td><label id='lbl_" + tipoErrore.replaceAll("[^A-Za-z0-9_]", "") + "'>" + msg
				+ "</label></td></tr></table>");
		doc.setBody(body);
		return doc;
	}
}
