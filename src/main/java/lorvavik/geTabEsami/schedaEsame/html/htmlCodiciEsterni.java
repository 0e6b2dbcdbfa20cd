/*
 * Draws the collapsible group of ten external codes, which always starts hidden. The codes sit two
 * per row of seven grid columns, followed by one row for the arrival source and the nosologico
 * number.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.standardHTML;

public class htmlCodiciEsterni extends standardHTML {
	
	public htmlCodiciEsterni() {
	}

	public String draw(datiEsame o_esame, structConfig config) {
		set_check_empty(true);
		draw_testata("lblTitleCodiciEsterni", "Codici esterni", "javascript:ShowHideLayer('divGruppoCodEst');", "apri_chiudi_codest");
		//grid colspan="5" + 2 colonne per i button in draw_testata
		init_riga(7);
		
		int i = 1;
		// Code i reads its status from slot i-1 of the configuration and its value from slot i-1
		// of the exam, so both arrays need ten entries. After every second code, the current row
		// is closed and a new one is started.
		for(i = 1; i <= 10; i++) {
			setStatusColonna(config.codici_esterni.codici_esterni[i-1]);
		
			creaColonnaDescr("Codice " + String.valueOf(i) , "lblCodEst" + String.valueOf(i));
			creaColonnaField("txtCodEsterno" + String.valueOf(i), o_esame.codici_esterni[i-1], "40");
		
			if (i % 2 == 0) {
				aggiungiRiga();
				
				init_riga(7);
			}
		}
		
		// The loop leaves i at 11, so (i+1)%2 is 0, and the row begun after the tenth code is also
		// added.
		if ((i+1) % 2 == 0)
			aggiungiRiga();
		
		// This one status setting covers both the arrival column and the nosologico column.
		setStatusColonna(config.codici_esterni.arrivato_da);
		
		init_riga(7);
		
		creaColonnaDescr("Arrivato da:","lblArrivatoDa");
		creaColonnaField("txtArrivatoDa", o_esame.arrivato_da, "50", "", "");
		
		creaColonnaDescr("Num. Nosologico:","lblNosologico");
		creaColonnaField("txtNosologico", o_esame.nosologico, "50", "", "");
	
		aggiungiRiga();
		
		draw_div("divGruppoCodEst", "none");
		return super.draw_group_layer();
	}

}
