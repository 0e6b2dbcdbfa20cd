/*
 * Builds a one-row table whose date text field starts with today's date as dd/MM/yyyy, which is 10
 * characters, with the calendar view switched on.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

public class pOptHtmlRic extends functionHTML
{
	
	public pOptHtmlRic()
  {
	}
  
	public String draw()
  {
    functionStr funz = new functionStr();

    init_table();
    init_riga();
        
    setViewCalendar(true);
    creaColonnaDescr("", "lblData");
  	// A key press calls annulla_invio, as on the time field of pInsOraHtml.
  	creaColonnaFieldDate(new classInputHtmlObject("text","txtDaData",funz.getDate("dd/MM/yyyy"),"12","10"),"","onKeyPress","javascript:annulla_invio();");
    aggiungiRiga();
    
    return getTable().toString();
  }

}
