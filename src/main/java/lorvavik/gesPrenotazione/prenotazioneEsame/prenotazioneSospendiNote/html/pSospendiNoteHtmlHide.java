/*
 * Writes the hidden inputs under the names pSospendiNoteRead reads back, so the ids, dates, hours
 * and tipo return to the server when the form is submitted. Dates go out as stored in dati,
 * without the formatta_data pass used for the visible date fields; the note travels in its own
 * text area named note.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteDati;

/**
 * Generazione dei campi nascosti da valorizzare attraverso JS.
 */
public class pSospendiNoteHtmlHide {
	
	public String draw(pSospendiNoteDati dati){
		
		String result = new String("");
		
		/******************************************************************************/
		
		result += (new classInputHtmlObject("hidden","iden_imp_sale",dati.iden_imp_sale)).toString();
		result += (new classInputHtmlObject("hidden","id_note",dati.id_note)).toString();
		result += (new classInputHtmlObject("hidden","iden_are",dati.iden_are)).toString();
		result += (new classInputHtmlObject("hidden","Hda_data",dati.da_data)).toString();
		result += (new classInputHtmlObject("hidden","Ha_data",dati.a_data)).toString();
		result += (new classInputHtmlObject("hidden","Hda_ora",dati.da_ora)).toString();
		result += (new classInputHtmlObject("hidden","Ha_ora",dati.a_ora)).toString();
		result += (new classInputHtmlObject("hidden","tipo",dati.tipo)).toString();
		
		return result;
		
	}//draw
	
}//pSospendiNoteHtmlHide
