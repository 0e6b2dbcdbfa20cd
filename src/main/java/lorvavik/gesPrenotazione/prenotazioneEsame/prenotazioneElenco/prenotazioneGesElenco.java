/*
 * Request handler behind the list servlet: built as a functionObj from the context, request and
 * session, it loads the booking data from the session and passes itself and that data to
 * pElencoHtmlGes.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html.pElencoHtmlGes;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneGesElenco extends functionObj
{
	public prenotazioneGesElenco(ServletContext sc, HttpServletRequest req, HttpSession session)
	{
		super(sc,req,session);
	}
	
	public prenotazioneGesElenco(ServletContext sc, HttpServletRequest req)
	{
		// Uses only an existing session; the value is null if there is none.
		this(sc,req,req.getSession(false));
	}
	
	public String gestione()
	{
		pElencoHtmlGes pEG = new pElencoHtmlGes();
		prenotazioneDati prenotaDati = new prenotazioneDati(this);
		// Must run before draw so the ids of the exams to book are available to the list.
		prenotaDati.loadDatiSession();
		return pEG.draw(this, prenotaDati);
	}
}
