/*
 * Builds the data-check panel: a Controllo dati header with Conferma calling check_testo() and
 * Ripristina calling ripristina_testo(), then one row with the two-line txtCheckReferto text area
 * and the hidden hTxtCheckRefertoOriginale field.
 */
package lorvavik.gesCardio.cardioReferto.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cRefertoHtmlCheck extends standardHTML
{


/**
 * Disegno il blocco di check da utilizzare
 * @return
 */
public String draw(cardioGesFields fields )
{
	// The four arrays are parallel: index i of each gives the label, link, id and tooltip of one
	// button.
	String a_bt_text[] = {"lblCheck"
						,"lblRipristina"
						};

	String a_bt_href[] = {"javascript:check_testo();"
						,"javascript:ripristina_testo();"
						};

	String a_bt_id[] = {"idBTCheck"
						,"idBTRipristina"
						};

	String a_bt_title[] = {"Conferma"
						,"Ripristina"
						};

	this.init_area_div();

	this.set_attributo_table("id", "oTableCheckInput");
	this.set_check_empty(true);

	this.setStatusColonna(10);

	// intestazione
	this.draw_testata("lblTitleCheck", "Controllo dati", a_bt_href, a_bt_text, a_bt_id, a_bt_title);

	this.creaColonnaTxtArea("txtCheckReferto","", "2");
	this.creaCampoHide("hTxtCheckRefertoOriginale");
	this.aggiungiRiga();

	// ritorno cio
	return this.draw_group_layer();
}



}// fine class
