package lorvavik.gesCardio.cardioSPECT.riposo.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Pagina principale per la gestione della SPECT a riposo
 */
public class cSPECTRiposoHtml extends standardHTML {

	/**
	 * disegno della pagina corrente
	 * 
	 * @param fObj		oggetto con i dati delle connessioni
	 * @param fields	informazioni della pagina
	 * 
	 * @return	html della pagina
	 */
	public String draw( functionObj fObj, cardioGesFields fields ){
		Document 	doc  = new Document();
		Body		body = new Body();
		
		// disegno le varie parti della pagina
		doc.setHead( draw_head( fObj, this.getClass().getName(), "CARDIO_SPECT_RIPOSO" ) );

		// The contents are drawn with show=true, so the volume section carries the
		// Annulla/Indietro/Avanti buttons.
		body.addElement( draw_form( "spect_riposo", "", "POST", "", 
				draw_contents( fields, true ) ).toString() );

		// aggiungo le variabili principali
		body.addElement(
			  "\n<SCRIPT>\n"
			+ "	"+fields.get_js_check()+"\n"
			+ "	copyStato();\n"
			+ "	var a_fields = new Array("
				+ getElencoNameObj()
			+ ");\n"
			+ "</SCRIPT>\n"
		);
		
		// disabilito il menu standard del contesto
		classJsObject.setNullContextMenuEvent(body, fObj.bUtente);

		doc.setBody( body );
		return doc.toString();
	}

	/**
	 * disegna le varie parti contenute nella pagina
	 * 
	 * @param fields		informazioni sui campi html
	 * @param show			per mostrare o meno i pulsanti della pagina
	 * 
	 * @return	html ricostruito
	 */
	public String draw_contents( cardioGesFields fields, boolean show ){
		// The order sets the page layout: the volume section first, then captation, then the
		// shared footer.
		cSPECTRiposoHtmlVolVentricolo 	body_volVentr = new cSPECTRiposoHtmlVolVentricolo();
		cSPECTRiposoHtmlCaptVentricolo	body_captVentr = new cSPECTRiposoHtmlCaptVentricolo();
		String									html = new String("");
		
		html = body_volVentr.draw( fields, show );
		html += body_captVentr.draw( fields );
		html += draw_foot( "" ).toString();
		
		// Each name is wrapped in single quotes so the list can be pasted straight into a
		// JavaScript array literal.
		super.addElencoNameObj( "'selVolVentrSX'" );
		super.addElencoNameObj( "'selCaptVentrSX'" );

		return html;
	}
}
