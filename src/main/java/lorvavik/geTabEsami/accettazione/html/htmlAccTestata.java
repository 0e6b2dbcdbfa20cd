/*
 * Builds the title bar of the acceptance form: a header table holding one label with the heading
 * text.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class htmlAccTestata {

	
	public String draw() {
	String result = new String("");
	classLabelHtmlObject label = null;
	
	label = new classLabelHtmlObject("Scelta data da accettare","","lblTitoloScheda");
	classTabHeaderFooter intestazione = new classTabHeaderFooter(label);

	result=intestazione.toString();

	return result;
	}

}
