/*
 * Builds the header bar of the form: the title label and two buttons that call registra() and
 * chiudi() on the page.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class pRipetiHtmlTestata
{
	public String draw ()
	{
		classTabHeaderFooter thf = null;
		classLabelHtmlObject lho = null;
		classDivButton		 db  = null;
		
		lho = new classLabelHtmlObject("","","lblTitolo");
		thf = new classTabHeaderFooter (lho);
		
		db = new classDivButton ("", "pulsante", "javascript:registra();", "lblRegistra", "");
		// Columns appear in the order they are added, so Registra comes before Chiudi.
		thf.addColumn("classButtonHeader", db);
		db = new classDivButton ("", "pulsante", "javascript:chiudi();", "lblChiudi", "");
		thf.addColumn("classButtonHeader", db);
		
		return thf.toString();
	}
}
