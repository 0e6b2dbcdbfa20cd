/*
 * Assembles the full report-building page: a head, then a POST form named referto that holds the
 * option, questions, check and result panels in that order. A script block follows that widens the
 * txtCheckReferto and txtReferto text areas, defines a_fields from the name lists of the questions
 * and result panels, and calls start_refertazione.
 */
package lorvavik.gesCardio.cardioReferto.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cRefertoHtml extends standardHTML
{


/**
 * Disegna il corpo della pagina di costruzione del referto
 * @param objF
 * @param fields
 * @return
 */
public String draw(functionObj objF, cardioGesFields fields )
{
	Document html 	= null;
	Body 	body 	= null;
	cRefertoHtmlOpt	oOpt		= null;
	cRefertoHtmlQuesiti 	oQuesiti 	= null;
	cRefertoHtmlCheck		oCheck		= null;
	cRefertoHtmlRisultato	oRisultato	= null;

	html = new Document();
	body = new Body();
	oOpt		= new cRefertoHtmlOpt();
	oQuesiti 	= new cRefertoHtmlQuesiti();
	oCheck		= new cRefertoHtmlCheck();
	oRisultato	= new cRefertoHtmlRisultato();

	html.setHead(this.draw_head(objF,this.getClass().getName() ,"CARDIO_REFERTO") );

	body.addElement((this.draw_form(
									"referto"
									, ""
									, "POST"
									, ""
									, oOpt.draw(fields)
									  + oQuesiti.draw(fields)
									  + oCheck.draw(fields)
									  + oRisultato.draw(fields)
									).toString()
					));

	// The name lists are read from the same panel instances whose draw ran while the form above
	// was built.
	body.addElement("\n<SCRIPT>\n"
						+"\tallarga_select('txtCheckReferto*txtReferto');\n"
						+"\tvar a_fields = new Array("
											+oQuesiti.getElencoNameObj()
											+","
											+oRisultato.getElencoNameObj()
											+");\n"
						+"\tstart_refertazione();\n"
						+"</SCRIPT>\n"
					);

	classJsObject.setNullContextMenuEvent(body, objF.bUtente);
	html.setBody(body);

	return html.toString();
}



}// fine class
