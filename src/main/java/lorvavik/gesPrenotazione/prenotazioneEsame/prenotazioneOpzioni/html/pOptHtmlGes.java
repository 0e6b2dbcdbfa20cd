/*
 * Assembles the options page. The head comes from pOptHtmlInt, and the form holds the header
 * buttons, the date search row and the footer, in that order. A calendar form follows outside it.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class pOptHtmlGes
{	
  public String draw(functionObj imObj)
  {
    Document doc = new Document();
    Body b = new Body();
  	standardHTML funz=new standardHTML();
    classFormHtmlObject f = new classFormHtmlObject("opzioni","","POST","");
    
    pOptHtmlInt htmlInt = new pOptHtmlInt();
    pOptHtmlTestata htmlTestata = new pOptHtmlTestata();
    pOptHtmlRic htmlRic = new pOptHtmlRic();
    pOptHtmlFoot htmlFoot = new pOptHtmlFoot();

		//head del documento
    doc.setHead(htmlInt.draw(imObj));
		//testata
		f.appendSome(htmlTestata.draw());
		//metto il campo per la ricerca
		f.appendSome(htmlRic.draw());
		//pulsanti
		f.appendSome(htmlFoot.draw());
		b.addElement(f.toString());
  	// Added to the body after the options form, so the two forms stay separate elements of the
  	// page.
  	b.addElement(funz.draw_form_calendar().toString());

		// Runs after the body elements are in place: it fills the labels from the label arrays and
		// then calls apri_elenco_esami.
		b.addElement("\n<script>\n"+
				         "	fillLabels(arrayLabelName,arrayLabelValue);\n"+
         			   "	apri_elenco_esami();\n"+
				         "</script>\n");
		classJsObject.setNullContextMenuEvent(b,imObj.bUtente);
    doc.setBody(b);
      
    return doc.toString();
  }
}
