/*
 * Fills a new pSospendiNoteDati from obj.cParam, trimming every value. Dates are read from the
 * hidden fields Hda_data and Ha_data, taken from the data parameter when empty, then passed
 * through converti_data if they hold a slash; hours, note and tipo are copied as read.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

/**
 * I dati vengono convertiti nel formato corretto per effettuare le query.
 */
public class pSospendiNoteRead extends functionStr {
	
	public pSospendiNoteDati read(functionObj obj){
		
		pSospendiNoteDati dati = new pSospendiNoteDati();
		
		dati.iden_imp_sale = obj.cParam.getParam("iden_imp_sale").trim();
		dati.iden_dettaglio_imp_sale = obj.cParam.getParam("iden_dettaglio_imp_sale").trim();
		dati.id_note = obj.cParam.getParam("id_note").trim();
		dati.iden_are = obj.cParam.getParam("iden_are").trim();
		
		dati.da_data = obj.cParam.getParam("Hda_data").trim();
		dati.a_data = obj.cParam.getParam("Ha_data").trim();
		
		// With both hidden dates empty, both ends get the same data value.
		if( dati.da_data.equalsIgnoreCase("") )
			dati.da_data = obj.cParam.getParam("data").trim();
		if( dati.a_data.equalsIgnoreCase("") )
			dati.a_data = obj.cParam.getParam("data").trim();
		
		// indexOf above zero needs a slash after the first character; any other value is kept
		// unconverted.
		if( dati.da_data.indexOf("/") > 0 )
			dati.da_data = converti_data(dati.da_data);
		if( dati.a_data.indexOf("/") > 0 )
			dati.a_data = converti_data(dati.a_data);
		
		dati.da_ora = obj.cParam.getParam("Hda_ora").trim();
		dati.a_ora = obj.cParam.getParam("Ha_ora").trim();
		
		dati.note = obj.cParam.getParam("note").trim();
		dati.tipo = obj.cParam.getParam("tipo").trim();
		
		return dati;
		
	}//read
	
}//pSospendiNoteRead
