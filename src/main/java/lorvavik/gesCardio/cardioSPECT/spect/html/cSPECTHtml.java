package lorvavik.gesCardio.cardioSPECT.spect.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Pagina principale per la gestione dei parametri SPECT di acquisizione ed elaborazione
 */
public class cSPECTHtml extends standardHTML {

	/**
	 * disegno della pagina corrente
	 * 
	 * @param fObj		oggetto con i dati delle connessioni
	 * @param fields	informazioni della pagina
	 * 
	 * @return	html della pagina
	 */
	public String draw( functionObj fObj, cardioGesFields fields ){
		Document			doc = new Document();
		Body				body = new Body();
		
		// inizializzo gli oggetti html 
		cSPECTHtmlInfoTec body_spect = new cSPECTHtmlInfoTec();
		cSPECTHtmlRicostruzione body_rSpect = new cSPECTHtmlRicostruzione();
		
		// disegno le varie parti della pagina
		doc.setHead( draw_head( fObj, this.getClass().getName(), "CARDIO_SPECT" ) );

		// The form name "spect" is used by the handlers in cSPECTHtmlInfoTec (document.spect...),
		// so renaming it breaks them.
		body.addElement( draw_form( "spect", "", "POST", "", 
						  body_spect.draw( fObj, fields ) 
						+ body_rSpect.draw( fields )
						+ draw_foot( "" ).toString() ).toString() );
		
		// aggiungo le variabili principali
		body.addElement(
			  "\n<SCRIPT>\n"
			+ "	"+fields.get_js_check()+"\n"
			+ "	copyStato();\n"
			+ "	var a_fields = new Array("+body_spect.getElencoNameObj()+","+body_rSpect.getElencoNameObj()+");\n"
			+ "	set_campi_number('txtTempo,txtNumProiezioni,txtNumImg,txtSpessore', false);\n"
			+ "</SCRIPT>\n"
		);
		
		// disabilito il menu standard del contesto
		classJsObject.setNullContextMenuEvent(body, fObj.bUtente);

		// Body is set last, after the form and the script have been added to it.
		doc.setBody( body );
		return doc.toString();
	}
}
