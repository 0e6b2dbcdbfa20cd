/*
 * Builds the header bar as an HTML string: a title label with id "lblTitolo" and one button whose
 * click runs js_click and whose text label id is "lblRegistra".
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class sceltaEsamiPrenotazioneHtmlTest
{
	// ###############################
	public String draw ( String js_click )
	{
		// ===========================
		// declaration
		// ===========================
		classLabelHtmlObject titolo = null;
		classTabHeaderFooter tab_head = null;

		// ===========================
		// execution
		// ===========================
		titolo = new classLabelHtmlObject ( "", "", "lblTitolo" );
		tab_head = new classTabHeaderFooter ( titolo );
		// pulsante "Registra"
		tab_head.addColumn ( "classButtonHeader", new classDivButton ( "",
				"pulsante", js_click, "lblRegistra", "" ).toString () );

		return tab_head.toString ();
	}
}
