package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati.structRipetiDati;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Puts the repeat page together: head, title bar, field table, footer and calendar form.
 */
public class pRipetiHtml extends standardHTML
{
	/**
	 * Disegna la pagina del ripeti
	 * @param fObj oggetto con i dati della richiesta
	 * @param stRipeti dati del ripeti
	 * @return html della pagina
	 */
	public String draw (functionObj fObj, structRipetiDati stRipeti)
	{
		Document doc 				= null;
		Body bdy					= null;
		classFormHtmlObject frm 	= null; 
		pRipetiHtmlInt 		pRHeader= null;
		pRipetiHtmlTestata 	pRTesta	= null;
		pRipetiHtmlCorpo	pRCrp	= null;
		pRipetiHtmlFoot		pRFoot	= null;
		/*Oggetto Document*/
		doc = new Document ();
		/*Oggetto Body*/
		bdy = new Body ();
		/*Oggetto form*/
		frm = new classFormHtmlObject ("ripeti", "", "POST", "");
		/*Oggetto {@link pRipetiHtmlInt}*/
		pRHeader = new pRipetiHtmlInt  ();
		/*Oggetto {@link pRipetiHtmlTestata}*/
		pRTesta = new pRipetiHtmlTestata ();
		/*Oggetto {@link pRipetiHtmlCorpo}*/
		pRCrp = new pRipetiHtmlCorpo ();
		/*Oggetto {@link pRipetiHtmlFoot}*/
		pRFoot = new pRipetiHtmlFoot ();
		/*Compone il tutto*/
		
		doc.setHead(pRHeader.draw(fObj));
		// The append order sets the form layout: title bar, then fields, then footer.
		frm.appendSome(pRTesta.draw());
		frm.appendSome(pRCrp.draw(fObj, stRipeti));
		frm.appendSome(pRFoot.draw());
		
		bdy.addElement(frm.toString());
		// The calendar form goes after the main form and outside it.
		bdy.addElement (draw_form_calendar ().toString());
		// Placed after the form so fillLabels runs once the labelled elements exist. It also sets
		// iden_esame as a page-level JS variable.
		bdy.addElement (new String ("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\tvar iden_esame = '" + stRipeti.iden_esame + "';\n</SCRIPT>\n"));
		
		// The context menu setting depends on the current user.
		classJsObject.setNullContextMenuEvent (bdy, fObj.bUtente);
		
		doc.setBody(bdy);
		
		return doc.toString();
	}
}
