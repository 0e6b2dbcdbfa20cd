/*
 * Builds the one-row options table through the table helpers inherited from functionHTML:
 * init_table and init_riga start it, each creaColonna call adds a cell, aggiungiRiga commits the
 * row and getTable returns the markup. The row holds a department combo filled from the database
 * and a date text field with calendar support enabled.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

// **************************************************
// Corpo form
// **************************************************
public class htmlStatisticheOpt extends functionHTML
{
	public String draw(structStatistiche StatisticheValues,functionObj fObj)
	{
		functionDB dbWeb 				= new functionDB(fObj);
		functionStr fStr = new functionStr();
		init_table();
	
		// Reparto
		init_riga();
		
		//Etichetta
		creaColonnaDescr("","lblReparto");

		// Combo
		dbWeb.setBlank("N");
		// Departments come from WEB_CDC, limited to rows whose WEBUSER is the logged-in login;
		// single quotes are doubled, so O'Neil is sent as O''Neil.
		dbWeb.setArrayDatiWeb("WEB_CDC","REPARTO","REPARTO",
									 "WEBUSER='" + String.valueOf(fObj.bUtente.login).replace("'", "''") + "'","REPARTO","S","S");
		// The combo preselects StatisticheValues.reparto and calls cambia_cdc with the chosen
		// value whenever the selection changes.
		creaColonnaCombo("selCDC",dbWeb.getArrayDati(),dbWeb.getArrayCodici(),StatisticheValues.reparto,"S","onChange","javascript:cambia_cdc(this.options[this.selectedIndex].value);","6");
		
		// Imposto la visualizzazione del calendario
		setViewCalendar(true);
		
 	
		creaColonnaDescr("","lblData");
		// An empty data shows today's date as dd/MM/yyyy; otherwise the stored value is passed
		// through formatta_data.
		classInputHtmlObject datoHTML = new classInputHtmlObject("text","txtdata"
		,(StatisticheValues.data.equalsIgnoreCase("")?fStr.getDate("dd/MM/yyyy"):fStr.formatta_data(StatisticheValues.data))
		,"12","10");
		// Key presses in the date field go to annulla_invio.
		creaColonnaFieldDate(datoHTML,"","onKeyPress","javascript:annulla_invio();");
  
		
	   aggiungiRiga();
	   
	   return getTable().toString();
	}
}
