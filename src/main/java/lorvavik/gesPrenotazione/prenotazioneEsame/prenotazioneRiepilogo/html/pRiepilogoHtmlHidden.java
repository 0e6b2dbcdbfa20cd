/*
 * Emits the form's hidden inputs: five empty ones and Hiden_anag, which carries the patient id
 * under the parameter name that registra and structDatiRiepilogoRead read from the request.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.classInputHtmlObject;

public class pRiepilogoHtmlHidden {

	public String draw(final String idAnag) {
		String ret = new String("");
		
		classInputHtmlObject iHO = null;
		
		iHO = new classInputHtmlObject("hidden", "param_ric", "");
		ret+=iHO.toString();
		
		iHO = new classInputHtmlObject("hidden", "rows_frame_uno", "");
		ret+=iHO.toString();
		
		iHO = new classInputHtmlObject("hidden", "rows_frame_due", "");
		ret+=iHO.toString();
		
		iHO = new classInputHtmlObject("hidden", "menuVerticalMenu", "");
		ret+=iHO.toString();
		
		iHO = new classInputHtmlObject("hidden", "servlet_call_after", "");
		ret+=iHO.toString();
		
		iHO = new classInputHtmlObject("hidden", "Hiden_anag", idAnag);
		ret+=iHO.toString();
		
		return ret;
	}
}
