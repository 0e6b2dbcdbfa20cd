/*
 * Assembles the full HTML page of the exam form. Each section helper draws its part from the exam
 * data and the configuration into one form. The body then adds the hidden form, inline scripts and
 * the optional message, and an ECS document joins the body with the head. The HTML_VIEW parameter,
 * read repeatedly from config_db, picks which sections appear and in what order. The footer and
 * the hidden fields always close the form, whichever sections were chosen.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class gestioneHtmlEsame {
	
	public gestioneHtmlEsame() {
	}
	
	/**
	 * Builds the same page with an empty message.
	 */
	public String generaHtml(functionObj o_fObj, datiEsame o_esame, structConfig config) {
		return generaHtml(o_fObj, o_esame, config, "");
	}
	
	public String generaHtml(functionObj o_fObj, datiEsame o_esame, structConfig config, String a_msg) {
		String html_content = new String("");
		String parametro = null;
		
		Document doc = new Document();
		Body body = new Body();
		
		htmlIntestazioneEsame o_intestazione = new htmlIntestazioneEsame();
		htmlTestataEsame o_testata = new htmlTestataEsame(o_fObj);
		htmlUrgenzaEsame o_urgenza = new htmlUrgenzaEsame();
		htmlDatiGeneraliEsame o_dati = new htmlDatiGeneraliEsame(o_fObj);
		htmlPersonaleEsame o_personale = new htmlPersonaleEsame(o_fObj);
		htmlInfoGenerali o_info = new htmlInfoGenerali();
		htmlQuesitiEsame o_quesiti = new htmlQuesitiEsame();
		htmlCodiciEsterni o_codici_est = new htmlCodiciEsterni();
		htmlFlag o_flag = new htmlFlag();
		htmlFootEsame o_foot = new htmlFootEsame();
		htmlFormHideEsame o_form_hide = new htmlFormHideEsame();
		classFormHtmlObject form = new classFormHtmlObject("gestione_esame", "registraEsame", "post", "_self");
		
		//ordino la qeurystring.. per avere i riferimenti dei campi fissi secondo la qeury..
		config.config_db.set_add_ordine(true);
		
		parametro = config.config_db.getParametro("HTML_VIEW");
		// With no HTML_VIEW value, every section is drawn in a fixed order: testata, urgenza,
		// dati, personale, info, quesiti, codici esterni, then flag.
		if (parametro == null) {
			form.appendSome(o_testata.draw(o_esame, config));
			form.appendSome(o_urgenza.draw(o_esame, config));
			
	        form.appendSome(o_dati.draw(o_esame, config));
		
			form.appendSome(o_personale.draw(o_esame, config));
			
			form.appendSome(o_info.draw(o_esame, config));
			
			form.appendSome(o_quesiti.draw(o_esame, config));
			
			form.appendSome(o_codici_est.draw(o_esame, config));
			
			form.appendSome(o_flag.draw(o_esame, config));
			
			form.appendSome(o_foot.draw(config));
			
			form.appendSome(o_form_hide.draw_hide(o_esame, config));
		}
		else {
			// The loop ends only when getParametro returns null, so each call must yield the next
			// HTML_VIEW value, and null after the last one. Codes other than T, U, D, P, I, Q, C
			// and F are skipped. For example, the values D then T draw the general data before the
			// header section.
			do {
				switch(parametro) {
					case "T":
						form.appendSome(o_testata.draw(o_esame, config));
						break;
					case "U": 
						form.appendSome(o_urgenza.draw(o_esame, config));
						break;
					case "D": 
						form.appendSome(o_dati.draw(o_esame, config));
						break;
					case "P":
						form.appendSome(o_personale.draw(o_esame, config));
						break;
					case "I": 
						form.appendSome(o_info.draw(o_esame, config));
						break;
					case "Q": 
						form.appendSome(o_quesiti.draw(o_esame, config));
						break;
					case "C": 
						form.appendSome(o_codici_est.draw(o_esame, config));
						break;
					case "F": 
						form.appendSome(o_flag.draw(o_esame, config));
						break;
				}
				
				parametro = config.config_db.getParametro("HTML_VIEW");
			}
			while(parametro != null);
			
			// The footer and the hidden fields follow whatever sections were chosen.
			form.appendSome(o_foot.draw(config));
			
			form.appendSome(o_form_hide.draw_hide(o_esame, config));
			
		}
		
		// js_first_load must not be null. A non-empty value hides the form, and that script is
		// emitted after the hidden form.
		if (!o_esame.js_first_load.equalsIgnoreCase(""))
			form.addAttribute("style", "display:none");
		body.addElement(form.toString());
		body.addElement(o_form_hide.draw_form(config));
		if (!o_esame.js_first_load.equalsIgnoreCase(""))
			body.addElement("\n" + 
							"<SCRIPT>\n" +
							"	" + o_esame.js_first_load + "\n" +
						    "</SCRIPT>\n");
		
		// A missing VERIFICA_TICKET becomes an empty string. The value is trimmed and then placed
		// inside single quotes as the _VERIFICA_TICKET script variable.
		parametro = config.config_db.getParametro("VERIFICA_TICKET");
		if (parametro == null)
			parametro = "";
		else
			parametro = parametro.trim();
		// The body keeps elements in the order they are added, so this setup script runs after any
		// first-load script and before the message and the after-load script. It passes the exam's
		// urgente value to cambia_urgenza.
		body.addElement("\n" + 
				"<SCRIPT>\n" +
				"	var _VERIFICA_TICKET = '" + parametro + "';\n" +
				"	fillLabels(arrayLabelName,arrayLabelValue);\n" +
				"	tutto_schermo();\n" + 
				"	cambia_urgenza('" + o_esame.urgente + "');\n" +
				"	aggiorna_ticket();\n" +
				"</SCRIPT>\n");
		
		//message
		body.addElement(a_msg);
		
		// Like js_first_load, js_after_load must be non-null; an empty value emits no script.
		if (!o_esame.js_after_load.equalsIgnoreCase(""))
			body.addElement("\n" + 
							"<SCRIPT>\n" +
							"	" + o_esame.js_after_load + "\n" +
						    "</SCRIPT>\n");
		
		body.addAttribute("onUnload", "javascript:chiudi('');");
		
		classJsObject.setNullContextMenuEvent(body, o_fObj.bUtente);
		
		// The head is set last, and the whole document is rendered to one string.
		doc.setHead(o_intestazione.draw_head(o_fObj));
		doc.setBody(body);
		
		html_content = doc.toString();
		
		return html_content;
	}
	
}
