/*
 * Renders the statistics options page as a single HTML string. The head comes from
 * htmlStatisticheInt. The body holds a POST form named "opzioni" built from the header, options,
 * footer and hidden-field helpers, then the calendar form markup and an inline script that calls
 * fillLabels. Each helper returns markup (a string, or a head object for the head) that is simply
 * appended, so the order of calls fixes the page layout.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.html.Body;

// ************************************************************
// HTML
// ************************************************************
public class htmlStatistiche 
{
	public String draw(structStatistiche StatisticheValues,functionObj fObj)
	{
		org.apache.ecs.Document doc = new org.apache.ecs.Document();
		org.apache.ecs.html.Body body= new Body();
		// Variabili Locali
		standardHTML html = new standardHTML();
		classFormHtmlObject form = new classFormHtmlObject ("opzioni","","POST","");
		lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheInt internal 		= new lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheInt();
		lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheTestata testata 		= new lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheTestata();
		lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheOpt opt				= new lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheOpt();
		lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheFoot piede			= new lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheFoot();
		lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheHidden hidden			= new lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatisticheHidden();
		 
		// Costruisce la pagina
		doc.setHead(internal.draw(fObj));
		// The form's order is header bar, options table, footer, then hidden inputs, all inside
		// the one form so they are posted together.
		form.appendSome(testata.draw());
		form.appendSome(opt.draw(StatisticheValues,fObj));
		form.appendSome(piede.draw());
		
		// Inserisce gli hidden
		form.appendSome(hidden.draw(StatisticheValues));
		
		body.addElement(form.toString());
		// The calendar form is added to the body after the main form's markup, not nested inside
		// it.
		body.addElement(html.draw_form_calendar().toString());
		// The script is emitted last in the body, after both the form and calendar markup, and
		// passes the page's label name and value arrays to fillLabels.
		body.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");
		classJsObject.setNullContextMenuEvent(body,fObj.bUtente);
		
		doc.setBody(body);
		
		return doc.toString();
	}

}
