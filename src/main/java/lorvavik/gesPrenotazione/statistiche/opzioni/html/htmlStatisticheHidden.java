/*
 * Produces two hidden inputs, Hreparto and data, holding StatisticheValues.reparto and
 * StatisticheValues.data, so the form posts the current selection back.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;

// **************************************************
// Hidden
// **************************************************
public class htmlStatisticheHidden 
{
	public String draw(structStatistiche StatisticheValues)
	{
		String temp = new String("");
		classInputHtmlObject Hidden = null;
		Hidden = new classInputHtmlObject("hidden","Hreparto",StatisticheValues.reparto);
		// A newline is put before the first input; the second is concatenated directly after it.
		temp = "\n"+Hidden.toString();
		Hidden = null;
		Hidden = new classInputHtmlObject("hidden","data",StatisticheValues.data);
		temp += Hidden.toString();
		Hidden = null;

		return temp;
	}
}
