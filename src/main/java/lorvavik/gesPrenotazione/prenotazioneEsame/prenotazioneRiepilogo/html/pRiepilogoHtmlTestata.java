/*
 * Builds the summary page's title bar: the lblTitolo label and one button, labelled lblRegistra,
 * that runs the JavaScript registra().
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class pRiepilogoHtmlTestata {

	public String draw() {
		classLabelHtmlObject cLHO = new classLabelHtmlObject("","","lblTitolo");
		classTabHeaderFooter cTHF = new classTabHeaderFooter( cLHO );
		
		cTHF.addColumn(
				"classButtonHeader",
				new classDivButton(
						"",
						"pulsante",
						"javascript:registra();",
						"lblRegistra",
						""
				)
		);
		
		return cTHF.toString();
	}
}
