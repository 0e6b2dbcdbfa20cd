/*
 * Holds the values of one note request as public strings, passed from the request reader to the
 * HTML builders and the update step. The constructor calls init, which sets every field except
 * iden_dettaglio_imp_sale to an empty string.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati;

import java.io.Serializable;

/**
 * Definizione dei parametri pasati dalla chiamata della form.
 */
public class pSospendiNoteDati implements Serializable {
	
	public String iden_imp_sale = null;
	public String iden_dettaglio_imp_sale = null;
	public String iden_are = null;
	public String id_note = null;
	public String da_data = null;
	public String a_data = null;
	public String da_ora = null;
	public String a_ora = null;
	public String note = null;
	public String tipo = null;
	
	public pSospendiNoteDati(){
		init();
	}//pSospendiNoteDati
	
	public void init(){
		iden_imp_sale = new String("");
		id_note = new String("");
		iden_are = new String("");
		da_data = new String("");
		a_data = new String("");
		da_ora = new String("");
		a_ora = new String("");
		note = new String("");
		tipo = new String("");
	}//init
	
}//pSospendiNoteDati
