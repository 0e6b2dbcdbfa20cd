package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRegistra.html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class pRegistrazioneHtml {

	public String draw(final String hAnag, final String sErrori) {
		String ret = new String("");
		
		ret+= "<script>" +
				"document.location.replace('prenotazioneRapporto?" +
						"Hiden_anag="+encodeParam(hAnag)+
						"&Herrore="+(sErrori.equalsIgnoreCase("")?"N":"S")+      
				"');\n" +
		"</script>"; 
		
		return ret;
	}

	private static String encodeParam(final String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
