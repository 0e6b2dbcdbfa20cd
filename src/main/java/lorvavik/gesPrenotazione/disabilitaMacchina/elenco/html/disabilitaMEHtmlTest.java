/*
 * Wraps a label named lblTitolo in a classTabHeaderFooter and returns it as the page's title HTML
 * string.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class disabilitaMEHtmlTest {
	
	public String draw(){
		
		classLabelHtmlObject titolo = 
			new classLabelHtmlObject("","","lblTitolo");
		
		return new classTabHeaderFooter(titolo).toString();
	}
}
