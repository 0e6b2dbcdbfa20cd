/*
 * Assembles the whole summary page. The head comes from pRiepilogoHtmlInt, and a POST form named
 * riepilogo holds the title bar, the exam table, the footer and the hidden fields. The context
 * menu follows outside the form, and a closing script comes last. iPren is inserted verbatim into
 * that script as the a_indice_pren array, which the table rows pass to illumina on click.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structDatiRiepilogo;
import lorvavik.raltavik_function.obj.functionObj;

import java.util.ArrayList;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class pRiepilogoHtml {

	public String draw( functionObj fObj,ArrayList ae,String iPren, structDatiRiepilogo d) {
		Document doc = new Document();
		Body body = new Body();
		
		classFormHtmlObject cFrm = new classFormHtmlObject("riepilogo", "", "POST", "");
		
		pRiepilogoHtmlInt i = new pRiepilogoHtmlInt();
		pRiepilogoHtmlTestata t = new pRiepilogoHtmlTestata();
		pRiepilogoHtmlElenco e = new pRiepilogoHtmlElenco();
		pRiepilogoHtmlHidden h = new pRiepilogoHtmlHidden();
		pRiepilogoHtmlFoot f = new pRiepilogoHtmlFoot();
		pRiepilogoHtmlMenu m = new pRiepilogoHtmlMenu();
		
		doc.setHead(i.draw(fObj));
		
		cFrm.appendSome( t.draw() );
		cFrm.appendSome( e.draw(ae,d) );
		cFrm.appendSome( f.draw() );
		// The hidden fields carry d.id_anag, which gestione has already replaced with the patient
		// id from the session.
		cFrm.appendSome( h.draw( d.id_anag ));
		
		body.addElement( cFrm.toString() );
		
		body.addElement( m.draw() );
	
		// iPren must already be valid JavaScript array content, such as '', '0', '2' from
		// getIndice.
		body.addElement(
			"<script>\n"+
				"\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
				"\tvar a_indice_pren = new Array("+iPren+");\n" +
			"</script>"
		);
		
		// The body's context-menu handling is set according to the current user.
		classJsObject.setNullContextMenuEvent(body,fObj.bUtente);
		
		doc.setBody(body);
		
		return doc.toString();
	}
}
