/*
 * Saves the booking held in the session for one patient and answers with the redirect script or an
 * error text. The constructor loads the session booking data into pDati before anything else.
 * registra then takes the patient id from the Hiden_anag parameter or, failing that, from the
 * session, and stores it in pDati. It has gestioneRegistraEsame insert the booking and clears the
 * session data only after that succeeds.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRegistra;

import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRegistra.html.pRegistrazioneHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneRegistrazioneGestione extends functionObj {

	/**
	 * Booking data kept in the session; it is loaded in the constructor, so registra works on what
	 * earlier pages stored there.
	 */
	private prenotazioneDati pDati = null; 
	
	public prenotazioneRegistrazioneGestione(ServletContext sc,HttpServletRequest req,HttpSession s) {
		super(sc,req,s);
		
		// Carico le informazioni sulla sessione
		pDati = new prenotazioneDati(this);
		pDati.loadDatiSession();
	}

	public prenotazioneRegistrazioneGestione(ServletContext sc,HttpServletRequest req) {
		// getSession(false) yields null when no session exists instead of creating one.
		this(sc,req,req.getSession(false));
	}
	
	public String registra() {
		String ret = new String("");
		
		gestioneRegistraEsame gRE = new gestioneRegistraEsame(this);
		
		pRegistrazioneHtml html = new pRegistrazioneHtml();
		
		String hAnag = this.cParam.getParam("Hiden_anag");
		// An empty request parameter falls back to the patient id kept in the session.
		if( hAnag.equalsIgnoreCase("") ) {
			// se e' vuoto prelevo quello che mi hanno messo in sessione
			hAnag = this.pDati.existAnag();
		} // fine if
		
		// If both sources are empty, nothing is written and a plain error text is returned instead
		// of the redirect.
		if( ! hAnag.equalsIgnoreCase("") ) {
			// Posso scrivere
			
			this.pDati.setAnag(hAnag);
			try{
				gRE.inserisci_prenotazione(this.pDati);
				ret = html.draw(hAnag, gRE.getErrors() );
				
				// Reached only after the insert and the drawing succeed; if an exception is
				// thrown, the session data stay in place.
				this.pDati.clearDatiSession(); 
			}catch(Exception e) {
				// Any exception becomes the response text, so the caller gets e.toString() instead
				// of the redirect script.
				ret = e.toString();
			}// fine catch
		}else {
			// Errore
			ret = "Errore di ricezione id paziente!!!";
		} // fine if
		
		return ret;
	} // fine registra
}
