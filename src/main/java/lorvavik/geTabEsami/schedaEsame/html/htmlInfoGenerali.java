/*
 * Renders the collapsible general-information group of the exam sheet through table helpers
 * inherited from standardHTML. After init_table, a header is drawn whose link toggles the
 * divGruppoInfoGenerali layer. Rows are filled with description and field column pairs and closed
 * with aggiungiRiga, and most rows are opened with init_riga(4). Before each pair,
 * setStatusColonna applies that item's state from config.dati_info. Finally the rows are wrapped
 * in the configured div and returned by draw_group_layer.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.standardHTML;

public class htmlInfoGenerali extends standardHTML {
	public String draw(datiEsame esame, structConfig config){
		String value = new String("");
		
		classImgHtmlObject span = null;	
		
		// The months input is built as a standalone object so that it can be concatenated into the
		// same column as the years field, after the "anni" label.
		classInputHtmlObject eta_importo = new classInputHtmlObject("text", "txtEtaPazMesi", esame.anagrafica.eta_mesi, "3");
		
		//Riga principale
		
		this.init_table();
		
		this.set_check_empty(true);
		
		this.draw_testata("lblTitoloGruppoInfoGenerali", "",
				"javascript:ShowHideLayer('divGruppoInfoGenerali');setClass();",
				"apri_chiudi_info_generali");
		
		//riga eta
		this.init_riga(4);
		this.setStatusColonna(config.dati_info.eta);
		// Leaving the months field recomputes years through calcola_anni, while leaving the years
		// field (below) recomputes months through calcola_mesi, so the two fields stay in step.
		eta_importo.addEvent("onBlur", "javascript:check_num(this, false);calcola_anni(this.value);");
		this.creaColonnaDescr("", "lblEtaPaziente");
		
		this.creaColonnaField("txtEtaPaz", esame.anagrafica.eta, "3", "", "", "onBlur", "javascript:check_num(this, false);calcola_mesi(this.value);");
		this.concatenaLblColonna("anni   ", "lblAnni");
		
		this.concatenaObjColonna(eta_importo);
		this.concatenaLblColonna("mesi", "lblMesi");
		//peso
		this.setStatusColonna(config.dati_info.peso);
		this.creaColonnaDescr("", "lblPesoPaziente");
		
		this.creaColonnaField("txtPesoPaz", esame.anagrafica.peso, "", "", "",  "onBlur", "javascript:check_num(this, true);");
		
		//FINE
		this.aggiungiRiga();
		
		this.init_riga(4);
		//riga quota accesso P.S.
		this.setStatusColonna(config.dati_info.quota_accesso_ps);
		this.creaColonnaDescr("", "lblQuota");
		this.creaColonnaField("txtQuota", esame.ricevuta_esame.quota_accesso_ps, "", "", "", "onBlur", "javascript:check_num(this, true);");
		
		//riga verifica codice fiscale
			if(!esame.ricevuta_esame.verifica_cod_fisc.equalsIgnoreCase("S")) {
				// Any value other than "S", compared case-insensitively (for example "N" or an
				// empty string), shows the unticked image. A null value would throw at
				// equalsIgnoreCase.
				span = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "Verifica del cod. fisc.", 0);
			} else {
				span = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "Verifica del cod. fisc.", 0);
			}				
			span.addAttribute("id", "img_flag_verifica");
			// Clicking swaps the image and updates the hidden Hverifica_cod_fisc in the
			// gestione_esame form, which htmlFormHideEsame emits.
			span.addEvent("onclick", "javascript:swap_img_flag(this, document.gestione_esame.Hverifica_cod_fisc);");
		
		this.setStatusColonna(config.dati_info.verifica_cod_fisc);
		this.creaColonnaDescr("", "lblVerificaCodFisc");
		this.creaColonnaField(span);
		
		//FINE RIGA
		this.aggiungiRiga();
		
		this.init_riga(4);
		//riga ricetta stampata elettronicamente
			if(!esame.ricevuta_esame.ricetta_stampata.equalsIgnoreCase("S")) {
				span = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "Ric. stampata elettr.", 0);
			} else {
				span = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "Ric. stampata elettr.", 0);
			}				
			span.addAttribute("id", "img_flag_ricetta");
			// Same toggle pattern as the fiscal-code tick, bound to the hidden Hricetta_stampata
			// field.
			span.addEvent("onclick", "javascript:swap_img_flag(this, document.gestione_esame.Hricetta_stampata);");		
		this.setStatusColonna(config.dati_info.ricetta_stampata);			
		this.creaColonnaDescr("", "lblRicettaBifattura");
		this.creaColonnaField(span);
		
		//riga numero di prestazioni
		this.setStatusColonna(config.dati_info.numero_prestazioni);
		this.creaColonnaDescr("", "lblNumeroPrestazioni");
		
		this.creaColonnaField("txtNumeroPrestazioni", esame.ricevuta_esame.numero_prestazioni, "", "", "", "onBlur", "javascript:check_num(this, false);");
		
		//FINE RIGA
		this.aggiungiRiga();
		
		this.setStatusColonna(config.dati_info.kv);
		this.creaColonnaDescr("", "lblKV");
		this.creaColonnaField("txtKV", esame.kv);
		
		this.setStatusColonna(config.dati_info.mas);
		this.creaColonnaDescr("", "lblMAS");
		this.creaColonnaField("txtMAS", esame.mas);
		
		//FINE RIGA
		this.aggiungiRiga();
	
		// The div's visibility follows config.dati_info.div, and its id matches the one toggled by
		// the header link.
		this.draw_div("divGruppoInfoGenerali", config.dati_info.div);
		
		value = value + this.draw_group_layer();
		
		return value;	
	}
	
	
}
