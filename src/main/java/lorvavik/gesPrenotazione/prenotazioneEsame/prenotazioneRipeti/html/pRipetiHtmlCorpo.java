/*
 * Builds the table in the body of the repeat form with the builders inherited from functionHTML.
 * init_table and init_riga start the table; each creaColonna call adds a cell to the current row,
 * and aggiungiRiga closes that row. The rows are: start and end date (the end date with a
 * checkbox), a repeat checkbox, the start time and day alternation, the interval with a unit
 * combo, an "until" option with its field, and a duration option with its field and unit combo.
 * Only the two dates, the start time and the alternation are prefilled from stRipeti; the
 * interval, "until" and duration fields always start empty. The checkboxes and options call
 * JavaScript functions on the page through onClick.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.html;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati.structRipetiDati;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

public class pRipetiHtmlCorpo extends functionHTML
{
	/**
	 * Formats the stored dates for the two date fields.
	 */
	private functionStr fStr = null;
	
	public pRipetiHtmlCorpo ()
	{
		this.fStr = new functionStr ();
	}
	
	public String draw (functionObj fObj, structRipetiDati stRipeti)
	{
		classInputHtmlObject  	inp1 	 = null;
		classInputHtmlObject	inp2	 = null;
		classLabelHtmlObject	lbl2	 = null;
		ArrayList 				comboPO  = null;
		ArrayList 				comboPV  = null;
		
		// Both calls must come before the first cell is added.
		init_table ();
		init_riga ();
			
		setViewCalendar(true);
		
		set_field_class ("classTdLabel");
		/*Data di inizio*/
		creaColonnaDescr("","lblDataInizio");
		/*Data inizio come field*/
		inp1 = new classInputHtmlObject ("text", "data_inizio", this.fStr.formatta_data (stRipeti.data_inizio), "12", "10");
		// The start date is formatted by formatta_data before it is shown.
		creaColonnaFieldDate(inp1);
		/*Disabilita*/
		setDisabled (true);
		/*Data di fine*/
		inp1 = new classInputHtmlObject ("checkbox", "ab_data_fine", "D");
		lbl2 = new classLabelHtmlObject ("", "", "lblDataFine");
		//(inp,lbl,evento,funzione,colspan,partenza)
		creaColonnaCheck(inp1, lbl2, "onClick", "javascript:abilita_disabilita_data();","",false);
		// The end date is formatted the same way and follows its checkbox in the same row.
		inp2 = new classInputHtmlObject ("text", "data_fine", this.fStr.formatta_data (stRipeti.data_fine), "12", "10");
		creaColonnaFieldDate(inp2);
				
		aggiungiRiga();
		
		/*Ripeti*/
		inp1 = new classInputHtmlObject ("checkbox", "ab_ripeti", "R");
		lbl2 = new classLabelHtmlObject ("", "", "lblRipeti");
		//(inp,lbl,evento,funzione,colspan,partenza)
		creaColonnaCheck(inp1,lbl2,"onClick","javascript:abilita_disabilita_ripetizione();","4",false);
		
		aggiungiRiga();
		
		/*Disabilita*/
		setDisabled (true);
		
		creaColonnaDescr("","lblPartiDa");
		creaColonnaField("parti_da_ora", stRipeti.parti_da_ora, "2", "5", "");
		creaColonnaDescr("","lblAlterna");
		creaColonnaField("alterna_giorni", stRipeti.alterna_giorni, "2", "3", "");
		
		aggiungiRiga();
		
		/*Disabilita*/
		setDisabled (true);
		
		/*Valori della combo per la scelta del tipo di intervallo*/
		comboPO = new ArrayList ();
		// The two lists pair by index: the label "MM" goes with the value "m" and "HH" with "h".
		// Both unit combos reuse them, with "h" preselected.
		comboPV = new ArrayList ();
		
		comboPO.add (new String ("MM"));
		comboPO.add (new String ("HH"));
		
		comboPV.add ("m");
		comboPV.add ("h");
		
		creaColonnaDescr("", "lblOgni");
		// The interval field is always empty, even if stRipeti.ripeti_ogni has a value.
		creaColonnaField("ripeti_ogni", "", "2", "3", "");
		creaColonnaCombo ("ripeti_tipo", comboPO, comboPV, "h", "N", "", "", "2");
		
		aggiungiRiga();
		/*Disabilita*/
		setDisabled (true);
		/*Fino*/
		creaColonnaDescr ("", "lblFino");
		// This option and the duration option below share the name optFino and the handler
		// set_opt_field. Their values, "O" and "1", tell them apart.
		creaColonnaOption("optFino", "O", "lblOra", "", "onClick", "javascript:set_opt_field();", false);
		creaColonnaField ("ripeti_fino", "", "4", "","2");
		
		aggiungiRiga ();
		/*Disabilita*/
		setDisabled (true);
		/*Opzione di scelta*/
		creaColonnaDescr ("", "");
		// Value "1" selects the duration, entered in ripeti_durata with its unit in
		// ripeti_tipo_durata.
		creaColonnaOption("optFino", "1", "lblDurata", "", "onClick", "javascript:set_opt_field();", false);
		creaColonnaField ("ripeti_durata", "", "2", "2","");
		/*Scelgo il tipo di durata*/
		creaColonnaCombo ("ripeti_tipo_durata", comboPO, comboPV, "h", "N","","","");
		
		aggiungiRiga ();
		
		// Returns the finished table as a string, which pRipetiHtml adds inside the form.
		return getTable().toString();
	}
}
