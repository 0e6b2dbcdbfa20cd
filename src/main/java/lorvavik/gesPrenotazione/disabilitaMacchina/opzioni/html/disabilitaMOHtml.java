/*
 * Assembles the full options page. The head comes from disabilitaMOHtmlInt, and a POST form named
 * opzioni gathers the title bar, the options table, the footer and the hidden fields, in that
 * order. The body then adds a calendar form and a label-filling script, and the whole document is
 * returned as one string.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.opzioni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.html.disabilitaHtmlHidden;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class disabilitaMOHtml
{
	public disabilitaMOHtml()
	{
	}
	
	public String draw(functionObj fObj,structDisabilitaMacchina objDati)
	{
		Document 					d				= new Document();
		Body						b				= new Body();
		standardHTML				objStandardHTML	= new standardHTML();
		// The name opzioni is what the radio buttons' onClick in disabilitaMOHtmlOpt reaches
		// through document.opzioni.Hstato, so renaming the form breaks that handler.
		classFormHtmlObject			objForm			= new classFormHtmlObject("opzioni","","POST","");
		disabilitaMOHtmlInt			objHead			= new disabilitaMOHtmlInt();
		disabilitaMOHtmlTest		objTitolo		= new disabilitaMOHtmlTest();
		disabilitaMOHtmlOpt			objOpzioni		= new disabilitaMOHtmlOpt();
		disabilitaMOHtmlFoot		objFooter		= new disabilitaMOHtmlFoot();
		disabilitaHtmlHidden		objHidden		= new disabilitaHtmlHidden();
		
		d.setHead(objHead.draw(fObj));
		objForm.appendSome(objTitolo.draw());
		objForm.appendSome(objOpzioni.draw(fObj,objDati));
		objForm.appendSome(objFooter.draw());
		objForm.appendSome(objHidden.draw(objDati));
		b.addElement(objForm.toString());
		b.addElement(objStandardHTML.draw_form_calendar().toString());
		// The script sits after the form and calendar markup, so when the browser runs it those
		// elements have already been parsed.
		b.addElement(
				"\n<SCRIPT>\n" +
				"\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
				"</SCRIPT>\n" );
		classJsObject.setNullContextMenuEvent(b,fObj.bUtente);
		d.setBody(b);
		return d.toString();
	}
}
/* ------------------------ end of file ------------------------ */
