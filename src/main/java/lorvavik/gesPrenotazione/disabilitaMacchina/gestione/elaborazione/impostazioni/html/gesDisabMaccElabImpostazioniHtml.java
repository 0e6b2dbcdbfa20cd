/*
 * Builds the settings page for one machine-disable record and returns it as a single HTML string.
 * The head comes from the Int helper. A POST form named "impostazioni" is then filled in a fixed
 * order: the header label strip, the data table bound to the record, the footer, and the hidden
 * fields taken from the same record. After the form, the body gets the calendar form and a startup
 * script.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.html.disabilitaHtmlHidden;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * The gesDisabMaccElabImpostazioniHtml class allows to manage the html component necessary to make up the detail form to disable the machine.
 */
public class gesDisabMaccElabImpostazioniHtml{
	
	/**
	 * draw the html component necessary to make up the detail form to disable the machine.
	 * @return The Html source
	 */
	public String draw(functionObj fObj,structDisabilitaMacchina tDisMac){
	    Document 								dHtml								     								= new Document();
	    Body 									bHtml								 								= new Body();
	    classFormHtmlObject 					f_impostazioni	 												= new classFormHtmlObject("impostazioni","","POST","");
	    gesDisabMaccElabImpostazioniHtmlInt 	gesDisabMaccElabImpostazioniHtmlInt 							= new gesDisabMaccElabImpostazioniHtmlInt();
	    gesDisabMaccElabImpostazioniHtmlTest 	gesDisabMaccElabImpostazioniHtmlTest 							= new gesDisabMaccElabImpostazioniHtmlTest();
	    // The same data helper instance draws the field table and, later, the calendar form, so
	    // both come from the one object whose calendar view is switched on inside its draw.
	    gesDisabMaccElabImpostazioniHtmlDati 	ges_DisabMaccElabImpostazioniHtmlDati 									= new gesDisabMaccElabImpostazioniHtmlDati();
	    gesDisabMaccElabImpostazioniHtmlFoot 	ges_DisabMaccElabImpostazioniHtmlFoot											= new gesDisabMaccElabImpostazioniHtmlFoot();
	    disabilitaHtmlHidden 				disabilitaHtmlHidden   							= new disabilitaHtmlHidden();
	    dHtml.setHead(gesDisabMaccElabImpostazioniHtmlInt.draw(fObj));
	    f_impostazioni.appendSome (gesDisabMaccElabImpostazioniHtmlTest.draw());
	    // The field values shown here come from the record passed in, so whatever the caller
	    // loaded into it is what the user sees.
	    f_impostazioni.appendSome (ges_DisabMaccElabImpostazioniHtmlDati.draw(tDisMac));
	    f_impostazioni.appendSome (ges_DisabMaccElabImpostazioniHtmlFoot.draw());
	    f_impostazioni.appendSome (disabilitaHtmlHidden.draw(tDisMac));
	    // The form is turned into a string here, so anything appended to it after this point would
	    // not reach the page.
	    bHtml.addElement(f_impostazioni.toString());
	    bHtml.addElement(ges_DisabMaccElabImpostazioniHtmlDati.form_calendario());
	    // The script is added after the form, so the form's fields already exist in the page when
	    // fillLabels and disabilita_abilita_campi run.
	    bHtml.addElement("<script>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\tdisabilita_abilita_campi();\n</script>");
	    classJsObject.setNullContextMenuEvent(bHtml,fObj.bUtente);    
	    dHtml.setBody(bHtml);
	    return dHtml.toString();
	  }
}
