/*
 * Renders the header page: the head is built for "PrenotazioneEsameCDCTestata", and the body holds
 * a POST form with the CDCTestataTitle table, followed by an inline script calling fillLabels. The
 * context-menu event is set from the user in cFunction before the body is attached and the
 * document is serialised.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.testata.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotaIntestazione;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CDCTestataHtml {
	
	public CDCTestataHtml(){
		super();
	}
		
	public String gestione(functionObj cFunction){
		prenotaIntestazione prenota_intestazione = new prenotaIntestazione();
		CDCTestataTitle cdc_title = new CDCTestataTitle();
		
		Document doc = new Document();
		Body body = new Body();
		
		classFormHtmlObject frm = new classFormHtmlObject("title","","POST","");
		
		doc.setHead(prenota_intestazione.cDraw(cFunction, "PrenotazioneEsameCDCTestata"));		
		frm.appendSome(cdc_title.draw());
		//appending content
		body.addElement(frm.toString());
		// The script is added after the form, so the elements drawn above already exist when the
		// call runs as the page parses.
		body.addElement("\n<SCRIPT>\n"+
						"\tfillLabels(arrayLabelName,arrayLabelValue);\n"+
						"</SCRIPT>\n");
		
		//disables contextMenu
		classJsObject.setNullContextMenuEvent(body, cFunction.bUtente);
		
		doc.setBody(body);
		return doc.toString();
	}

}
