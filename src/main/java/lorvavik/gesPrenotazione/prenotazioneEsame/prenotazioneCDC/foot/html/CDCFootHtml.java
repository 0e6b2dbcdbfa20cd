/*
 * Builds the footer page as an ECS Document: the head comes from prenotaIntestazione with an empty
 * second argument, and the body holds a POST form wrapping the CDCFootHtmlFoot markup, with the
 * context-menu event set through classJsObject for the current user.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.foot.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotaIntestazione;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CDCFootHtml {
	
	public CDCFootHtml(){
		super();
	}
		
	public String draw(functionObj cFunction){
		prenotaIntestazione prenota_intestazione = new prenotaIntestazione();
		CDCFootHtmlFoot prenota_cdc_foot = new CDCFootHtmlFoot();
		
		Document doc = new Document();
		Body body = new Body();
		
		classFormHtmlObject frm = new classFormHtmlObject("title","","POST","");
		
		doc.setHead(prenota_intestazione.cDraw(cFunction, ""));
		// The form is turned into a string only on the next line, so anything appended to it
		// afterwards would not reach the body.
		frm.appendSome(prenota_cdc_foot.draw());
		//appending content
		body.addElement(frm.toString());
		
		//disables contextMenu
		classJsObject.setNullContextMenuEvent(body, cFunction.bUtente);
		
		doc.setBody(body);
		return doc.toString();
	}

}
