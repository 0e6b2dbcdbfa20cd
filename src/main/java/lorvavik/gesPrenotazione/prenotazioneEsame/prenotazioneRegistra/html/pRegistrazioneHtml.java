/*
 * Builds the response sent after a booking is saved. The response is a script that replaces the
 * current page with prenotazioneRapporto, carrying the patient id and an error flag.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRegistra.html;

import rendaBex.classStringUtil;

public class pRegistrazioneHtml {

	public String draw(final String hAnag, final String sErrori) {
		String ret = new String("");
		
		// Herrore is N when sErrori is empty and S otherwise. For example, hAnag "12" with no
		// errors gives prenotazioneRapporto?Hiden_anag=12&Herrore=N, and location.replace keeps
		// the current page out of the browser history.
		ret+= "<script>" +
				"document.location.replace('prenotazioneRapporto?" +
						"Hiden_anag="+classStringUtil.urlEncode(hAnag)+
						"&Herrore="+(sErrori.equalsIgnoreCase("")?"N":"S")+      
				"');\n" +
		"</script>"; 
		
		return ret;
	}
}
