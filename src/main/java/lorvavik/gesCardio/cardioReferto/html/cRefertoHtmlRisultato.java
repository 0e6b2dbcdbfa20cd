/*
 * Builds the result panel: a Referto header above one row holding the 25-row txtReferto text area,
 * which the page script later passes to allarga_select.
 */
package lorvavik.gesCardio.cardioReferto.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cRefertoHtmlRisultato extends standardHTML
{


public String draw(cardioGesFields fields )
{

	this.init_area_div();

	// intestazion
	this.draw_testata("lblTitleRisultato", "Referto");

	// campo referto
	this.creaColonnaTxtArea("txtReferto","","25");
	this.aggiungiRiga();

	// ritorno cio
	return this.draw_group_layer();
}

}// fine class
