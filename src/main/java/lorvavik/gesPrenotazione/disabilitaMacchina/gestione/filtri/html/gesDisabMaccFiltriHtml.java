/*
 * Assembles the filters page as one HTML string. It combines a head from the Int helper with a
 * POST form named "filtri", filled in order with the options header and its buttons, the
 * room/machine/area filter table, and the footer. A script that runs once the form is in the body
 * follows the form.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * The gesDisabMaccFiltriHtml class allows to manage the html component necessary to make up the filters page.
 */
public class gesDisabMaccFiltriHtml {
	
	/**
	 * draw the html component necessary to make up the filters page.
	 * @return The Html source
	 */
	public String draw(functionObj fObj,structDisabilitaMacchina tDisMec){
	    Document 								dHtml								     								= new Document();
	    Body 									bHtml								 								= new Body();
	    classFormHtmlObject 					f_filtri	 													= new classFormHtmlObject("filtri","","POST","");
	    gesDisabMaccFiltriHtmlInt 	gesDisabMaccFiltriHtmlInt 							= new gesDisabMaccFiltriHtmlInt();
	    gesDisabMaccFiltriHtmlTest 	gesDisabMaccFiltriHtmlTest 							= new gesDisabMaccFiltriHtmlTest();
	    gesDisabMaccFiltriHtmlFiltri 	gesDisabMaccFiltriHtmlFiltri 									= new gesDisabMaccFiltriHtmlFiltri();
	    gesDisabMaccFiltriHtmlFoot 	gesDisabMaccFiltriHtmlFoot											= new gesDisabMaccFiltriHtmlFoot();
	    dHtml.setHead(gesDisabMaccFiltriHtmlInt.draw(fObj));
	    f_filtri.appendSome (gesDisabMaccFiltriHtmlTest.draw());
	    // The filter table is the only part that gets both the context object and the record,
	    // since it reads its combo lists through a database helper built from the context and
	    // preselects values from the record.
	    f_filtri.appendSome (gesDisabMaccFiltriHtmlFiltri.draw(fObj,tDisMec));
	    f_filtri.appendSome (gesDisabMaccFiltriHtmlFoot.draw());
	    bHtml.addElement(f_filtri.toString());
	    // The script comes after the form so the labels it fills already exist when it runs.
	    bHtml.addElement("\n<script>\n\ttutto_schermo();\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</script>");
	    classJsObject.setNullContextMenuEvent(bHtml,fObj.bUtente);    
	    dHtml.setBody(bHtml);
	    return dHtml.toString();
	  }
}
