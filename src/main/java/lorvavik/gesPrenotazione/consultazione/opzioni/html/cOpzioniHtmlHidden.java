/*
 * Renders three hidden inputs for the options form. Hiden_sal and Hcdc start empty and are read by
 * the apri_scelta links built in cOpzioniHtmlOpt, while prenota carries the request value so it is
 * posted back.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.consultazione.opzioni.dati.consultazioneOpzioniDati;

public class cOpzioniHtmlHidden
{
	public cOpzioniHtmlHidden()
	{
	}
	
	public String draw(consultazioneOpzioniDati dati)
	{
		String response_txt = new String("");

		/*campi che ospitano variabili dicitura*/
		response_txt = response_txt + new classInputHtmlObject("hidden",
																"Hiden_sal",
																"").toString();
		response_txt = response_txt + new classInputHtmlObject("hidden",
																"Hcdc",
																"").toString();			
	
		response_txt = response_txt + new classInputHtmlObject("hidden",
																"prenota",
																dati.prenota).toString();

		return response_txt;
	}
}
