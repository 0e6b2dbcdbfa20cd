/*
 * Builds the page's header bar from the title label lblTitolo plus one button column, btAggiorna,
 * whose click runs the JavaScript function aggiorna().
 */
package lorvavik.gesPrenotazione.statistiche.opzioni.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class htmlStatisticheTestata 
{
	public String draw()
	{
		classTabHeaderFooter testata = null;
		classLabelHtmlObject label = new classLabelHtmlObject("","","lblTitolo");
			
		
		testata = new classTabHeaderFooter(label);

		// Colonna
		testata.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:aggiorna();","lblAggiorna","btAggiorna").toString());
		
		return testata.toString();
	}
}
