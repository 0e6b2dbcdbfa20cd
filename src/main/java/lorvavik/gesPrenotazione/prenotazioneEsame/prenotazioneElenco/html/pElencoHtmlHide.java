/*
 * Emits one empty hidden input named "indice" for the list form.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.classInputHtmlObject;

public class pElencoHtmlHide 
{
	public String draw()
	{
		String out = new String("");
		
		out += new classInputHtmlObject("hidden", "indice", "").toString();

		return out;
	}
}
