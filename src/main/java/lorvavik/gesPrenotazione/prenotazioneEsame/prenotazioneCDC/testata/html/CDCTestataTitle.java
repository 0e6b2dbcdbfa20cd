/*
 * Draws the header title as a classTabHeaderFooter table around a single label keyed
 * "lblTitoloCDC", returned as markup.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.testata.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class CDCTestataTitle{
	
	public CDCTestataTitle(){}
		
	public String draw(){
		String  tit_query_name = "lblTitoloCDC";
		classLabelHtmlObject lblTitoloPrenotazione = new classLabelHtmlObject("","",tit_query_name);
		
		classTabHeaderFooter tab = new classTabHeaderFooter(lblTitoloPrenotazione);
		return tab.toString();
	}
}
