package lorvavik.gesCardio.cardioSPECT.riposo;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.riposo.html.cSPECTRiposoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Gestione del modulo di spect a riposo
 */
public class cardioGesSPECTRiposo {
	
	/**
	* functionObj
	* interno funzionale per gli oggetti utilizzati nella gestione
	**/
	private functionObj fObj = null;


	/**
	 * costruttore classe
	 * 
	 * @param head 		ServletContext
	 * @param request	HttpServletRequest
	 * @param session	HttpSession
	 */
	public cardioGesSPECTRiposo(ServletContext head, HttpServletRequest request, HttpSession session) {
		// istanzio l'oggetto di supporto alle funzioni standard
		fObj = new functionObj(head, request, session);
	}

	/**
	 * costruttore classe
	 * 
	 * @param head 		ServletContext
	 * @param request	HttpServletRequest
	 */
	public cardioGesSPECTRiposo(ServletContext head, HttpServletRequest request) {
		// getSession(false) returns null instead of creating a session, so an expired session is
		// not replaced by a new empty one and can be reported below.
		this(head, request, request.getSession(false) );
	}

	
	/**
	 * Gestione del modulo di spect a riposo
	 * 
	 * @return	html creato
	 */
	public String gestione() {
		String body_html = new String("");
		
		// oggetti per il modulo
		cardioGesFields fields = null ;
		cSPECTRiposoHtml body_gen = null;
		
		// Without a session there is no data to load, so the standard session-error page is
		// returned instead of the form.
		if (fObj.hSessione != null){
			// se esiste la sessione genero la pagina

			// instazio i gestori dati/html
			fields = new cardioGesFields();
			body_gen = new cSPECTRiposoHtml();

			// carico i dati dalla sessione
			fields.load_data( fObj, "SPECT_RIPOSO" );

			// disegno la pagina
			body_html =  body_gen.draw( fObj, fields );
		}
		else
			// se la sessione e' scaduta, riporto un errore appropriato
			body_html = CSessionError.buildHTML();
		

		return body_html;
	}
	
}
