package src.Sel_Stampa;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.basePC;

import rendaBex.classConfiguraStampe;

import java.util.Enumeration;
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
 * Pagina di stampa: dalla funzione di stampa (stampaFunzioneStampa) e dal reparto
 * (stampaReparto, o la cartella report del pc) legge configura_stampe, crea la classe di
 * elaborazione configurata (processClass, un IElaborazioneStampa), le passa printInfo e i
 * parametri della request e mostra il pdf all'url che questa calcola (ServletStampe).
 */
public class elabStampaEngine {

	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;
	private CContextParam myContextParam = null;

	public elabStampaEngine(HttpSession session, ServletContext context, HttpServletRequest request, CContextParam contextParam) {
		mySession = session;
		myContext = context;
		myRequest = request;
		myContextParam = contextParam;
	}

	public String creaHtml() throws Exception {
		Hashtable<String, String> richieste = new Hashtable<String, String>();
		for (Enumeration<?> en = myRequest.getParameterNames(); en.hasMoreElements();) {
			String nome = (String) en.nextElement();
			String valore = myRequest.getParameter(nome);
			richieste.put(nome, valore == null ? "" : valore);
		}
		String funzione = nvl(myRequest.getParameter("stampaFunzioneStampa"));
		String reparto = nvl(myRequest.getParameter(elabStampa.stampaReparto));
		if (reparto.equals("")) {
			basePC pc = (basePC) mySession.getAttribute("parametri_pc");
			if (pc != null)
				reparto = nvl(pc.DIRECTORY_REPORT);
		}
		// piu' reparti uniti da "," (stampa() dei filtri): configurazione e cartella del report dal
		// primo, la selezione della classe di elaborazione da tutti (stampaReparto in richieste)
		reparto = reparto.split("\",\"")[0];
		classConfiguraStampe conf = new classConfiguraStampe(Global.getUser(mySession).db.getWebConnection(), funzione, reparto);
		if (conf.nomeReport.equals("") || conf.processClass.equals(""))
			return pagina("Stampa non configurata: " + funzione + " / " + reparto, null, "");

		IElaborazioneStampa elab = (IElaborazioneStampa) Class.forName(conf.processClass).newInstance();
		elab.setParam(new printInfo(printInfo.urlBase(myRequest), printInfo.nomeReport(reparto, conf.nomeReport), reparto, conf.num_copie), richieste, myRequest, myContextParam);
		elab.Elaborazione();
		String url = elab.getUrlPdf();
		if (url == null || url.equals(""))
			return pagina("Nessun documento da stampare", null, "");
		String copie = nvl(elab.getNCopie());
		return pagina(null, url, copie.equals("") ? conf.num_copie : copie);
	}

	private String pagina(String errore, String url, String copie) {
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title("Stampa"));
		Body body = new Body();
		if (errore != null) {
			body.addElement("<label id='lblErroreStampa'>" + esc(errore) + "</label>");
		} else {
			body.addElement("<input type='hidden' id='numCopie' name='numCopie' value='" + esc(copie) + "'>");
			body.addElement("<iframe id='framePdf' name='framePdf' src='" + esc(url) + "' width='100%' height='100%' frameborder='0'></iframe>");
		}
		doc.setBody(body);
		return doc.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s.trim();
	}

	private static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}
}
