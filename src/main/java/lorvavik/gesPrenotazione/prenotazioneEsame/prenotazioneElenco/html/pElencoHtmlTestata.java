/*
 * Renders the list page header as a header table wrapping the lblTitolo label.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class pElencoHtmlTestata
{
	public String draw()
	{
		classLabelHtmlObject label = null;
		classTabHeaderFooter table = null;

		//crea la label del titolo
		label = new classLabelHtmlObject("","","lblTitolo");

		table = new classTabHeaderFooter(label);
        return table.toString();
	}
}
