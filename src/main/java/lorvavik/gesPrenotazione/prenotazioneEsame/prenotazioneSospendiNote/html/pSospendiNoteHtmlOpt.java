/*
 * Draws the field table with the row and column helpers inherited from functionHTML: dates, then
 * hours, then the note, each group closed by aggiungiRiga. For a new note the hours are combo
 * boxes filled from DETTAGLIO_IMP_SALE; for a saved note they are shown read-only, since on saving
 * its range is fixed by the rows that carry its ID_NOTE.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

/**
 * Generazione della formatta grafica.
 */
public class pSospendiNoteHtmlOpt extends functionHTML {
	
	private functionStr fStr = null;
	private functionDB fDB = null;
	
	public pSospendiNoteHtmlOpt(functionObj obj){
		
		fDB = new functionDB(obj);
		fStr = new functionStr();
		
	}//pSospendiNoteHtmlOpt
	
	public String draw(pSospendiNoteDati dati){
		
		init_table();
		init_riga();
		
		/******************************************************************************/
		
		setViewCalendar(true);
		
		creaColonnaDescr("","lblDaData");
		creaColonnaFieldDate(new classInputHtmlObject("text","txtDaData",fStr.formatta_data(dati.da_data),"12","10"),"","onKeyPress","javascript:annulla_invio();");
		creaColonnaDescr("","lblAData");
		creaColonnaFieldDate(new classInputHtmlObject("text","txtAData",fStr.formatta_data(dati.a_data),"12","10"),"","onKeyPress","javascript:annulla_invio();");
		
		aggiungiRiga();
		
		/******************************************************************************/
		
		if( dati.id_note.equalsIgnoreCase("") ) {
			
			fDB.setBlank("N");
			// Lists ORA for the rows of iden_imp_sale whose FLAG_STATO is not N, ascending; both
			// combos share these arrays, so a row saved with tipo N no longer appears in them.
			fDB.setArrayDati("DETTAGLIO_IMP_SALE","ORA","ORA","FLAG_STATO <> 'N' and IDEN_IMP_SALE = " + numero(dati.iden_imp_sale),"ORA asc","S","S");
			
			creaColonnaDescr("","lblDaOra");
			creaColonnaCombo("cmbDaOra",fDB.getArrayDati(),fDB.getArrayCodici(),dati.da_ora,"S");
			creaColonnaDescr("","lblAOra");
			creaColonnaCombo("cmbAOra",fDB.getArrayDati(),fDB.getArrayCodici(),dati.a_ora,"S");
			
		} else {
			
			creaColonnaDescr("","lblDaOra");
			creaColonnaViewField(dati.da_ora,"cmbDaOra");
			creaColonnaDescr("","lblAOra");
			creaColonnaViewField(dati.a_ora,"cmbAOra");
			
		}//if - else
		
		aggiungiRiga();
		
		/******************************************************************************/
		
		creaColonnaDescr("","lblNote");
		creaColonnaTxtArea("note",dati.note,"4","80","6");
		
		aggiungiRiga();
		
		/******************************************************************************/
		
		return getTable().toString();
		
	}//draw
	
	private String numero(String valore){
		
		try {
			// Keeps the SQL text numeric: "015" becomes "15", while an empty or non-numeric value
			// becomes the literal null, so IDEN_IMP_SALE = null matches no row and the lists are
			// empty.
			return String.valueOf(Long.parseLong(valore));
		} catch( NumberFormatException e ) {
			return "null";
		}//try - catch
		
	}//numero
	
}//pSospendiNoteHtmlOpt
