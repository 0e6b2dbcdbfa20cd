/*
 * Builds the questions panel: an idTableQuestion table under a Quesiti header whose single
 * Inserisci button calls inserisci_quesito(), followed by one row with no columns added.
 */
package lorvavik.gesCardio.cardioReferto.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cRefertoHtmlQuesiti extends standardHTML
{


public String draw(cardioGesFields fields )
{

	this.init_area_div();

	this.init_table("classDataEntryTableCardio");
	this.set_attributo_table("id", "idTableQuestion");

	// intestazion
	this.draw_testata("lblTitleQuesiti", "Quesiti", "javascript:inserisci_quesito();", "lblInserisci", "idBTInserisci", "Inserisci");


	this.aggiungiRiga();

	return this.draw_group_layer();
}

}// fine class
