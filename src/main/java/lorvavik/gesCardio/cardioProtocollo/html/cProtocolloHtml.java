/*
 * Assembles the complete protocol page as an ECS Document. The head comes from draw_head. The body
 * holds one form named "protocollo" whose content joins four sections in order (indication,
 * protocol, Riposo tracer, Stress tracer), followed by the calendar markup. An inline script then
 * runs the field checks from dataBusiness, sets the initial protocol state and marks numeric
 * fields. Java evaluates the form argument before the script string, so every section is drawn
 * before its getElencoNameObj is read for the a_fields array.
 */
package lorvavik.gesCardio.cardioProtocollo.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cProtocolloHtml extends standardHTML 
{
	/*
	 * Costruttore.
	 */
	public cProtocolloHtml ()
	{ }
	/*
	 * draw
	 */
	public String draw (functionObj fObj, cardioGesFields dataBusiness)
	{
		String					htmlElenco	= null;
		Document				doc			= new Document ();
		Body					body		= new Body ();
		cProtocolloHtmlInd		htmlProInd	= null;
		cProtocolloHtmlPro		htmlProPro	= null;
		// One tracer builder is drawn twice, first for "Riposo" and then for "Stress", and its
		// name list is read only once after both draws.
		cProtocolloHtmlRiposoStress htmlRipSt = null;
		
		// Inizializzo l'oggetto
		htmlProInd	= new cProtocolloHtmlInd ();
		htmlProPro	= new cProtocolloHtmlPro ();
		htmlRipSt	= new cProtocolloHtmlRiposoStress ();

		// Generazione dell'head
		doc.setHead (this.draw_head (fObj, this.getClass ().getName (), "CARDIO_PROTOCOLLO"));
		
		// Generazione della Form
		body.addElement (this.draw_form (
											"protocollo",
											"",
											"POST", 
											"",
											htmlProInd.draw (dataBusiness) + htmlProPro.draw (fObj, dataBusiness) +
											htmlRipSt.draw ("Riposo", fObj, dataBusiness) + htmlRipSt.draw ("Stress", fObj, dataBusiness)
										).toString () + 
					this.draw_form_calendar ());

		// Compongo gli eventi javascript
		body.addElement (
			new String (
				"\n" +
				"<SCRIPT>\n\t" +
				dataBusiness.get_js_check ( ) + "\n" + 
				"\tcopyStato();\n" +
				"\tallarga_select('selProtocollo*selRiposoAdd*selStressAdd');\n" +
				"\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
				
				"\tvar a_fields = new Array(" + 
					htmlProInd.getElencoNameObj () +
					"," + htmlProPro.getElencoNameObj () +
					"," + htmlRipSt.getElencoNameObj () +
					");\n" +
				
				"\tcheck_stato('" + dataBusiness.get_field ("hselProtocollo").getDescrizione () + "');\n" +
				
				"\tset_campi_number('txtAttivitaStressRiposo,txtAttivitaRestRiposo,txtReiniezioneRiposo,txtAttivitaRestStress,txtAttivitaStressStress,txtReiniezioneStress', true);\n" +
				"\tset_campi_number('txtImagingAttivitaStressRiposo,txtImagingAttivitaRestRiposo,txtControlloRiposo,txtDopoRiposo,txtImagingAttivitaStressStress,txtImagingAttivitaRestStress,txtControlloStress,txtDopoStress', false);\n" +
					
				"</SCRIPT>\n"
			)
		);
		
        // Imposto il menù dell'applicazione
		valvaLio.classJsObject.setNullContextMenuEvent (body, fObj.bUtente);
		
		// The body is attached only after the form, script and context-menu setup have been added
		// to it.
		doc.setBody (body);
		
		// Rendering the document produces the whole HTML page as one string.
		htmlElenco = doc.toString ();
		
		return (htmlElenco);
	}
}
