/*
 * Builds the options panel: a Costruzione referto header with buttons calling esci(), indietro()
 * and registra(), then two checkbox rows. The chkAutoIns and chkControllo rows each offer the
 * single value S and call checkAutoInserisci() or checkControlloDati() when clicked.
 */
package lorvavik.gesCardio.cardioReferto.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cRefertoHtmlOpt extends standardHTML
{

public String draw(cardioGesFields fields)
{
	// Entries at the same index across the four arrays describe one button, so the arrays must
	// keep equal length and order.
	String a_bt_text[] = {"lblEsci"
						,"lblIndietro"
						,"lblRegistra"
						};

	String a_bt_href[] = {"javascript:esci();"
						,"javascript:indietro();"
						,"javascript:registra();"
						};

	String a_bt_id[] = {"idBTEsci"
						,"idBTIndietro"
						,"idBTRegistra"
						};

	String a_bt_title[] = {"Annulla"
						,"Indietro"
						,"Registra"
						};

	this.init_area_div();

	// intestazione
	this.draw_testata("lblTitleCostruzione", "Costruzione referto", a_bt_href, a_bt_text, a_bt_id, a_bt_title);


	// auto inserimento del testo
	this.creaColonnaDescrMiddle("Autoinserimento testo", "lblAuto");
	this.creaColonnaCheck("chkAutoIns", new String[] {"S"}, new String[] {""}, "", "onclick", "javascript:checkAutoInserisci();","");
	this.aggiungiRiga();


	this.creaColonnaDescrMiddle("Abilita controllo dati", "lblAbilita");
	this.creaColonnaCheck("chkControllo", new String[] {"S"}, new String[] {""}, "", "onclick", "javascript:checkControlloDati();","");
	this.aggiungiRiga();

	return this.draw_group_layer();
}

}// fine class
