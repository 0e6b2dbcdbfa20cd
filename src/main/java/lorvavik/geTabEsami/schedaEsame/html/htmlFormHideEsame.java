/*
 * Produces the hidden HTML that the exam page's scripts read and submit. draw_form emits a small
 * post form whose hidden fields all start empty. draw_hide emits a long run of hidden inputs
 * carrying the exam record's identifiers, people, status flags and prescription data, plus the
 * numeric button states from the configuration. draw concatenates the form markup first and the
 * hidden inputs after it, so the two parts reach the page in that order.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;

public class htmlFormHideEsame {
	/**
	 * The config parameter is not read here, so this output is the same for every configuration.
	 */
	public String draw_form(structConfig config) {
		String value = new String("");
		

		// The method is "post"; the other three constructor arguments are passed through as given.
		classFormHtmlObject form_hide = new classFormHtmlObject("tab_std", "scanDB", "post", "winstd");
		form_hide.appendSome(new classInputHtmlObject("hidden", "myric", ""));
		form_hide.appendSome(new classInputHtmlObject("hidden", "myproc", ""));
		form_hide.appendSome(new classInputHtmlObject("hidden", "mywhere", ""));
		form_hide.appendSome(new classInputHtmlObject("hidden", "myogg", ""));
		form_hide.appendSome(new classInputHtmlObject("hidden", "loc_reparto", ""));
		
		return form_hide.toString();

	}
	
	/**
	 * Appends one hidden input per exam attribute in a fixed order and returns the concatenation.
	 * Nested objects such as esame.esame, provenienza, onere, the medical staff entries, ricetta,
	 * stato, lea and data are dereferenced without checks, so each must be non-null; only utente
	 * is tested for null.
	 */
	public String draw_hide(datiEsame esame, structConfig config) {
		// Starting with a newline puts the first input on its own line after whatever markup
		// precedes this block.
		String value = new String("\n");
		
		//HIDDEN'S FIELDS
		value = value + new classInputHtmlObject("hidden", "Htip_esec", esame.tip_esec).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_esa", esame.esame.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_posto", esame.iden_posto).toString();
		value = value + new classInputHtmlObject("hidden", "urgente", esame.urgente).toString();
		value = value + new classInputHtmlObject("hidden", "Hint_est", esame.provenienza.int_est).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_pro", esame.provenienza.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hcod_dec_pro", esame.provenienza.cod_dec).toString();
		value = value + new classInputHtmlObject("hidden", "Hcod_one_pro", esame.onere.cod_dec).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_esenzione", esame.esenzione.iden).toString();
		// These raw inputs carry no value, only a name and an id. The id drops the leading H of
		// the name, so a lookup by id uses lblEsenzione rather than HlblEsenzione.
		value = value + "<input name='HlblEsenzione' type='hidden' id='lblEsenzione'>\n"
		+ "<input name='HlblNoEsenzione' type='hidden' id='lblNoEsenzione'>\n";
		value = value + new classInputHtmlObject("hidden", "Hiden_medi", esame.medico_inviante.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_medp", esame.medico_proponente.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_medr", esame.medico_refertante.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_mede", esame.medico_esecutore.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_mede2", esame.medico_esecutore2.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_inf1", esame.infermiere1.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_inf2", esame.infermiere2.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_tec1", esame.tecnico1.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_tec2", esame.tecnico2.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_ane", esame.anestesista.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hcod_quesito_clinico", esame.quadro_cli_cod.iden).toString();
		
		value = value + new classInputHtmlObject("hidden", "tipo_registrazione", esame.tipo_registrazione).toString();
		
		value = value + new classInputHtmlObject("hidden", "action_app", esame.action_app).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hiden_esame", esame.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hnum_pre", esame.num_pre).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_infoweb_richiesta", esame.iden_richiesta).toString();
		
		// The five status flags are written exactly as stored on esame.stato, with no conversion.
		value = value + new classInputHtmlObject("hidden", "prenotato", esame.stato.prenotato).toString();
		value = value + new classInputHtmlObject("hidden", "accettato", esame.stato.accettato).toString();
		value = value + new classInputHtmlObject("hidden", "eseguito", esame.stato.eseguito).toString();
		value = value + new classInputHtmlObject("hidden", "refertato", esame.stato.refertato).toString();
		value = value + new classInputHtmlObject("hidden", "definitivo", esame.stato.definitivo).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hreparto", esame.reparto).toString();

		//HIDDEN'S INVISIBLE FIELDS
		value = value + new classInputHtmlObject("hidden", "Hiden_anag", esame.anagrafica.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_infoweb_anag", esame.anagrafica.iden_infoweb).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_are", esame.area.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_sal", esame.sala.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_mac", esame.macchina.iden).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hiden_tick", esame.ticket.iden).toString();
		
		// Same pattern as the exemption labels: the name has the H prefix, the id does not, and no
		// value is set.
		value = value + "<input name='HlblTicket' type='hidden' id='lblTicket'>\n"
			+ "<input name='HlblNoTicket' type='hidden' id='lblNoTicket'>\n";
		
		value = value + new classInputHtmlObject("hidden", "Hiden_one", esame.onere.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_fascia", esame.fascia_oraria.iden).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hcod_tipo_ricetta", esame.ricetta.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Htipo_ricetta", esame.ricetta.tipo).toString();
		value = value + new classInputHtmlObject("hidden", "Hdata_ricetta", esame.ricetta.data).toString();
		
		value = value + new classInputHtmlObject("hidden", "num_arc", esame.num_arc).toString();
		
		// Here the ids keep an H in a different position (lblHImp and lblHNoso) than the names
		// (HlblImp and HlblNoso), so scripts must use the exact id.
		value = value + "<input name='HlblImp' type='hidden' id='lblHImp'>\n"
			+ "<input name='HlblNoso' type='hidden' id='lblHNoso'>\n";
		
		value = value + new classInputHtmlObject("hidden", "Hiden_ref", esame.iden_ref).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hforzatura", esame.forzatura).toString();
		
		value = value + new classInputHtmlObject("hidden", "extra_db", esame.extra_db).toString();
		
		value = value + new classInputHtmlObject("hidden", "tipo_azione", esame.tipo_azione).toString();
		
		value = value + new classInputHtmlObject("hidden", "js_after_load", esame.js_after_load).toString();
		value = value + new classInputHtmlObject("hidden", "js_first_load", esame.js_first_load).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hiden_visita", esame.iden_visita).toString();
		value = value + new classInputHtmlObject("hidden", "Hflag_consenso", esame.flag_consenso).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hpronta_disponibilita", esame.pronta_disponibilita).toString();
		
		// Hverifica_cod_fisc and Hricetta_stampata are the hidden fields that the tick images in
		// htmlInfoGenerali toggle through document.gestione_esame.
		value = value + new classInputHtmlObject("hidden", "Hverifica_cod_fisc", esame.ricevuta_esame.verifica_cod_fisc).toString();
		value = value + new classInputHtmlObject("hidden", "Hricetta_stampata", esame.ricevuta_esame.ricetta_stampata).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hautorizza_mdc", esame.autorizza_mdc).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hiden_patologia", esame.patologia.iden).toString();
	
		value = value + new classInputHtmlObject("hidden", "Hiden_tipo_med_prescr", esame.tipo_med_prescrittore.iden).toString();
		
		value = value + new classInputHtmlObject("hidden", "Hiden_mod_prescr", esame.mod_prescrittiva.iden).toString();
		value = value + new classInputHtmlObject("hidden", "Hiden_mod_acc", esame.mod_di_accesso.iden).toString();
		
		//DAY-SERVICE
		value = value + new classInputHtmlObject("hidden", "Hiden_tipo_day_service", esame.tipo_day_service.iden).toString();
		
		// Hute_ese is always emitted. It falls back to an empty value when either utente or its
		// esecuzione is null, so scripts can read it without checking that it exists.
		if(esame.utente!=null && esame.utente.esecuzione!=null) {
			value = value + new classInputHtmlObject("hidden", "Hute_ese", esame.utente.esecuzione).toString();
		} else {
			value = value + new classInputHtmlObject("hidden", "Hute_ese", "").toString();
		}
				
		
		//quadro relativo alla consegna dell’impegnativa
		value = value + new classInputHtmlObject("hidden", "Hute_sblocca_impegnativa", esame.utente!=null ? esame.utente.sblocca_impegnativa : "").toString();
		// The user field above is guarded with a ternary on utente, but esame.data is read
		// directly here.
		value = value + new classInputHtmlObject("hidden", "Hdata_sblocca_impegnativa", esame.data.sblocca_impegnativa).toString();
		value = value + new classInputHtmlObject("hidden", "Hnote_sblocca_impegnativa", esame.note_sblocco_imp).toString();
		
		
		String tmp = new String("");
		// Each button state is written as its number via String.valueOf; for example, a state of 5
		// becomes the text "5". The page can then compare these values against the same codes the
		// footer uses on the server side.
		value += new classInputHtmlObject("hidden", "Hview_bt_annullla", String.valueOf(config.pulsanti.annulla.stato.stato)).toString();
		value += new classInputHtmlObject("hidden", "Hview_bt_chiudi", String.valueOf(config.pulsanti.chiudi.stato.stato)).toString();
		value += new classInputHtmlObject("hidden", "Hview_bt_continua", String.valueOf(config.pulsanti.continua.stato.stato)).toString();
		value += new classInputHtmlObject("hidden", "Hview_bt_esenzione", String.valueOf(config.pulsanti.esenzione.stato.stato)).toString();
		value += new classInputHtmlObject("hidden", "Hview_bt_registra", String.valueOf(config.pulsanti.registra.stato.stato)).toString();
		value += new classInputHtmlObject("hidden", "Hview_bt_registra_stampa", String.valueOf(config.pulsanti.registra_stampa.stato.stato)).toString();
		
		// Hservlet_succ is passed through from the exam record exactly as stored.
		value = value + new classInputHtmlObject("hidden", "Hservlet_succ", esame.servlet_succ).toString();
		
		// The three LEA values all come from esame.lea, so that object must be present.
		value = value + new classInputHtmlObject("hidden", "Hcodice_lea", esame.lea.codice).toString();
		value = value + new classInputHtmlObject("hidden", "Hgaranzia_lea", esame.lea.garanzia).toString();
		value = value + new classInputHtmlObject("hidden", "Hprimo_acc", esame.lea.primo_acc).toString();
		
		return value;
	}
	
	/**
	 * Emits the form first and the hidden inputs after it; both share the same config, but only
	 * draw_hide reads it.
	 */
	public String draw(datiEsame esame, structConfig config) {
		String value = new String("");
		
		value = value + this.draw_form(config);
		value = value + this.draw_hide(esame, config);
		
		
		return value;
		
	}
	
	
}
