package lorvavik.gesCardio.cardioSPECT.spect;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.spect.html.cSPECTHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Gestione della prima pagina del modulo di spect
 * dati generali sull'acquisizione dell'immagine SPECT
 * tempo e numero di proiezioni, rotazione, orbita, modello e
 * modalita' G-SPECT
 */
public class cardioGesSPECT {
	
	/**
	* functionObj
	* interno funzionale per gli oggetti utilizzati nella gestione
	**/
	private functionObj fObj = null;

	
	/**
	 * costruttore con sessione
	 * 
	 * @param head 		ServletContext
	 * @param request	HttpServletRequest
	 * @param session 	sessione d'uso
	 */
	public cardioGesSPECT(ServletContext head, HttpServletRequest request, HttpSession session) {
		// istanzio l'oggetto di supporto alle funzioni standard
		fObj = new functionObj(head, request, session);
	}
	
	/**
	 * costruttore con la sessione della richiesta, se esistente
	 * 
	 * @param head 		ServletContext
	 * @param request	HttpServletRequest
	 */
	public cardioGesSPECT(ServletContext head, HttpServletRequest request) {
		// getSession(false) never creates a session, so a missing or expired one reaches
		// functionObj as null rather than as a new empty session.
		this(head, request, request.getSession(false));
	}

	
	/**
	 * Gestione del modulo di spect
	 * impostazione dell'acquisizione e 
	 * parametri di elaborazione della spect
	 * 
	 * @return	html creato
	 */
	public String gestione() {
		// Both branches below overwrite this value, so the empty string is never returned as is.
		String body_html = new String("");
		
		// oggetti per il modulo
		cardioGesFields fields = null ;
		cSPECTHtml body_gen = null ;
		
		// se esiste la sessione genero la pagina
		if (fObj.hSessione != null){
			body_gen = new cSPECTHtml();
			fields = new cardioGesFields();

			// carico i dati dalla sessione
			fields.load_data( fObj, "SPECT" );

			// disegno la pagina
			body_html =  body_gen.draw( fObj, fields );
		}
		else
			// se la sessione e' scaduta, riporto un errore appropriato
			body_html = CSessionError.buildHTML();

		return body_html;
	}
	
}
