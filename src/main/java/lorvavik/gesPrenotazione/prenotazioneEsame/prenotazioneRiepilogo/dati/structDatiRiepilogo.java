/*
 * Serializable holder for the summary page's request values. It carries the area, patient and slot
 * ids, the override flag, the indices of the session exams to update and whether to show the cdc
 * column.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati;

import java.io.Serializable;

public class structDatiRiepilogo implements Serializable {

	public String id_area = null;
	public String id_anag = null;
	public String id_dett = null;
	public String forzatura = null;
	public String[] a_dett = null; // id_esame_posto
	
	public String indice = null;
	public String[] a_indice = null;
	
	public String view_cdc = null;            // Visualizzo o no i cdc
	
	
	public structDatiRiepilogo() {
		this.init();
	}
	
	/**
	 * Resets every field but id_anag to an empty string and both arrays to null; read calls it
	 * before filling the values.
	 */
	public void init() {
		this.id_area = new String("");
		this.id_dett = new String("");
		this.forzatura = new String("");
		this.a_dett = null;
		
		this.indice = new String("");
		this.a_indice = null;
		
		this.view_cdc = new String("");
	}
}
