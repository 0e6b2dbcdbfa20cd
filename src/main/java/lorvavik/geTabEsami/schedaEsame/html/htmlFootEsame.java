/*
 * Builds the footer button bar of the exam sheet as an HTML table. A header/footer table is
 * created and given its CSS classes. Six buttons (continue, save, save-and-print, exemption,
 * cancel, close) are then checked in that fixed left-to-right order, and each is appended as a
 * column only when its configured state equals the Editble constant. The table's string form is
 * returned.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.raltavik_function.html.functionHTML;

import src.raltavik_gestione_campi.gestioneConstStato;

public class htmlFootEsame extends functionHTML {
	public String draw(structConfig config) {

		String value = new String("");

		
		classTabHeaderFooter tab_pulsanti = new classTabHeaderFooter("&nbsp;");
		
		// Instantiated only to read its Editble value for the six state comparisons below.
		gestioneConstStato gestioneStato = new gestioneConstStato();
		
		tab_pulsanti.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		
		// each button is added only when its configured state code is 20
		if(config.pulsanti.continua.stato.stato==gestioneStato.Editble) {
			
			classDivButton td = new classDivButton("", "pulsante",
					"javascript:continua();",
					"btContinue", "");
			
			tab_pulsanti.addColumn("classButtonHeader", td);
			
		}
		
		// Save and save-and-print call the same page function, registra, and differ only in the
		// 'N' or 'S' argument.
		if(config.pulsanti.registra.stato.stato==gestioneStato.Editble) {

			classDivButton td = new classDivButton("", "pulsante",
					"javascript:registra('N');",
					"btSave", "");
					
			tab_pulsanti.addColumn("classButtonHeader", td);

		}
		
		
		if(config.pulsanti.registra_stampa.stato.stato==gestioneStato.Editble) {
			classDivButton td = new classDivButton("", "pulsante",
					"javascript:registra('S');",
					"btSavePrint", "");
			
			tab_pulsanti.addColumn("classButtonHeader", td);

		}
		
		if(config.pulsanti.esenzione.stato.stato==gestioneStato.Editble) {
			classDivButton td = new classDivButton("", "pulsante",
					"javascript:esenzione();",
					"btEsenzione", "");
			
			tab_pulsanti.addColumn("classButtonHeader", td);

		}
		
		if(config.pulsanti.annulla.stato.stato==gestioneStato.Editble) {
			classDivButton td = new classDivButton("", "pulsante",
					"javascript:annulla();",
					"btCancel", "");			
			
			tab_pulsanti.addColumn("classButtonHeader", td);

		}
		
		if(config.pulsanti.chiudi.stato.stato==gestioneStato.Editble) {
			classDivButton td = new classDivButton("", "pulsante",
					"javascript:chiudi();",
					"btClose", "");

			tab_pulsanti.addColumn("classButtonHeader", td);
		
		}
		
		// If no configured state matches, the table is still returned, just with no button
		// columns.
		return tab_pulsanti.toString();
	}
}
