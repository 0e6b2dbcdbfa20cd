/*
 * Wraps the request as a functionObj and returns the bar page drawn by pBTDirHtml, which receives
 * this object and reads fields such as bUtente.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneBTDirection;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneBTDirection.html.pBTDirHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneBTDirGes extends functionObj {


	public prenotazioneBTDirGes(ServletContext paramSerCont, HttpServletRequest paramRequest,HttpSession hSessione) {
		super(paramSerCont,paramRequest,hSessione);
	}
	public prenotazioneBTDirGes(ServletContext paramSerCont, HttpServletRequest paramRequest) {
		// getSession(false) never creates a session, so the session passed on may be null.
		this(paramSerCont,paramRequest,paramRequest.getSession(false));
	}
	public String gestione() {
		String strHtml = new String("");
		pBTDirHtml pHtml = new pBTDirHtml();
		strHtml = pHtml.draw(this);
		return strHtml;
	}
}
