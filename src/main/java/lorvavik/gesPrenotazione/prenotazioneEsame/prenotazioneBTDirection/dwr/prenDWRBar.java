/*
 * Serves browser calls made through Direct Web Remoting for the booking button bar. Each public
 * method first rebuilds its helpers from the current DWR request, then loads the booking data kept
 * in the HTTP session to validate it, count the exams to book, or store a key#value pair in the
 * session. Replies are strings of the form OK*count or ERROR*message, and getResult returns the
 * last one kept in a static field.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneBTDirection.dwr;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class prenDWRBar {
	// variabili condivise generali
	private ServletContext contxt = null;
	private HttpServletRequest req = null;
	private functionObj fObj = null;
	private functionDB fDB = null;
	private functionStr fStr = null;
	// variabili specifiche
	private prenotazioneDati pDati = null;
	// variabili in returno
	private static String msgext = null;

 	/**
	 * costruttore di default
	 */
	public prenDWRBar()  {
		super();
	}
	/**
	 * inizializza la classe
	 * @throws Exception
	 */
	private void init() throws Exception {
		// Must run at the start of each remote method, because the context and request come from
		// the DWR call in progress.
		contxt = WebContextFactory.get().getServletContext();
		req = WebContextFactory.get().getHttpServletRequest();
		fObj = new functionObj(contxt,req);
		fDB = new functionDB(fObj);
		fStr = new functionStr();
	}
	/**
	 * controlla i dati della prenotazione
	 * @param paramInput
	 */
	public String check_dati(String paramInput) {
		String msg = new String("");
		try {
			this.init();
			pDati = new prenotazioneDati(fObj);
			pDati.loadDatiSession();
			pDati.checkDatiPrenotazione(paramInput);
			msg = "OK*"+String.valueOf(pDati.countEsamiDaPrenotare());
			pDati = null;
		} catch (Exception err)  {
			msg ="ERROR*"+err.getMessage()+"\n(prenDWRBar::check_dati();";
		}
		msgext = msg;
		return msg;
	}
	/**
	 * torna il numero di esmi da prenotare (seleziona in session)
	 */
	public String getCountPrenotare() {
		String msg = null;
		try {
			this.init();
			pDati = new prenotazioneDati(fObj);
			pDati.loadDatiSession();
			msg = "OK*"+String.valueOf(pDati.countEsamiDaPrenotare());
			pDati = null;
		} catch (Exception err)  {
			msg ="ERROR*"+err.getMessage()+"\n(prenDWRBar::getCountPrenotare();";
		}
		msgext = msg;
		return msg;
	}
	/**
	 * torna l'ultimo messaggio prodotto
	 */
	public String getResult() {
		return msgext;
	}
	/**
	 * setta il dato in session (formato "chiave#valore")
	 * @param paramData
	 */
	public void set_data_session(String paramData) {
		String[] arrElements = null;
		try {
			this.init();
			// Appending " # " guarantees at least two parts: "k#v" stores key k with value v, "k"
			// stores key k with an empty value, and for "a#b#c" only "b" is stored.
			arrElements = (paramData+" # ").split("[#]");
			if (!arrElements[0].trim().equalsIgnoreCase("")) {
					fObj.hSessione.setAttribute(arrElements[0].trim(),arrElements[1].trim());
			}
		} catch (Exception err) {
			msgext ="ERROR*"+err.getMessage()+"\n(prenDWRBar::set_data_session();";
		}
	}
}
