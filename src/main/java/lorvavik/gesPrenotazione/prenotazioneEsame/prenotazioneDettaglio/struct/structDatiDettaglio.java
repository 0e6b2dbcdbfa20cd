/*
 * Serializable holder for booking-detail parameters used by the detail renderers, such as exam and
 * area ids, room data, flags and JavaScript handler text. The constructor calls init, which sets
 * the string fields it lists to "", the two arrays to null and idx_dett to 0. Renderers such as
 * pDettaglioHtmlOpt call equalsIgnoreCase on these strings directly, so fields they read must hold
 * a string and not null.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.struct;

import java.io.Serializable;

public class structDatiDettaglio implements Serializable {
	public String iden_esami = null,
				  idx_esami = null,
				  id_esame_seleziona = null,
				  iden_aree = null,
				  iden_area = null,
				  prenotabile = null;
	public String a_iden_aree[] = null;
				  
	public String iden_imp = null,
				  iden_imps = null;
	public String a_iden_imp[] = null;
	
	public String iden_sal = null,
				  descr_sala = null,
				  reparto = null;
	
	public String tipo = null,
				  valore = null,
				  data = null,
				  check = null,
				  menu_tenda = null,
				  js_click = null,
				  js_indietro = null,
				  area_check = null,
				  area_empty = null,
				  key_collapse = null,
				  attiva_scelta = null,
				  occupa_onclick = null,
				  forza_solo_liberi = null;
	
	public int idx_dett = 0;


	/**
	 * Starts every new instance in the state init defines.
	 */
	public structDatiDettaglio()
	{
		init();
	}
	
	/**
	 * Can be called again to reset a reused instance to its initial values.
	 */
	public void init()
	{
		iden_esami = new String("");
		idx_esami = new String("");
		id_esame_seleziona = new String("");
		iden_aree = new String("");
		iden_area = new String("");
		prenotabile = new String("");
		a_iden_aree = null;
		
		iden_imp = new String("");
		a_iden_imp = null;
		iden_sal = new String("");
		descr_sala = new String("");
		reparto = new String("");

		tipo = new String("");
		valore = new String("");
		data = new String("");
		check = new String("");
		menu_tenda = new String("");
		
		js_click = new String("");
		js_indietro = new String("");
		area_check = new String("");
		area_empty = new String("");
		key_collapse = new String("");
		attiva_scelta = new String("");
		occupa_onclick = new String("");
		forza_solo_liberi = new String("");
		
		idx_dett = 0;	
	} // end init
}
