/*
 * Builds the title bar of the options form: a classTabHeaderFooter around the lblTitolo label,
 * plus one column holding a button whose action is the JavaScript call aggiorna(). The result is
 * returned as an HTML string.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.opzioni.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class disabilitaMOHtmlTest
{
	public disabilitaMOHtmlTest()
	{
	}

	public String draw()
	{
		classLabelHtmlObject		objTitolo		= new classLabelHtmlObject("","","lblTitolo");
		classTabHeaderFooter		objTabHeaderFoot;
		classDivButton				objButton;
		
		objTabHeaderFoot = new classTabHeaderFooter(objTitolo);
		objButton = new classDivButton("","pulsante","javascript:aggiorna();","lblAggiorna","btAggiorna");
		objTabHeaderFoot.addColumn("classButtonHeader",objButton.toString());
		return objTabHeaderFoot.toString();
	}
}

/* ------------------------ end of file ------------------------ */
