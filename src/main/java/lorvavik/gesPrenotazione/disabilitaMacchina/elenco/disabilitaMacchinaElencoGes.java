/*
 * Reads the request parameters into a structDisabilitaMacchina, then passes itself and that data
 * to disabilitaMEHtml.draw to render the page. Any exception from drawing becomes the returned
 * text.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.elenco;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html.disabilitaMEHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class disabilitaMacchinaElencoGes extends functionObj {
	
	public disabilitaMacchinaElencoGes(ServletContext sCont,
			HttpServletRequest request, HttpSession hRequest) {
		
		super(sCont, request, hRequest);
	}

	public disabilitaMacchinaElencoGes(ServletContext sCont,
			HttpServletRequest request) {
		
		// The session is looked up without being created, so it may be null; the servlet calls
		// this constructor only after checking that a session exists.
		this(sCont, request, request.getSession(false));
	}
	
	public String gestione(){

		String a_html    = new String("");
		
		structDisabilitaMacchina aDati = new structDisabilitaMacchina();
		disabilitaMEHtml aHtml = new disabilitaMEHtml();
		
		// read(this) takes its values from the cParam field inherited from functionObj.
		aDati.read(this);

		try {

			/* Costruisco il corpo della pagina html */
			a_html = aHtml.draw(this,aDati);	

		} catch (RaltavikHttpException e) {
			// The exception message is returned in place of the page and is not rethrown, so the
			// servlet prints the message as the response body.
			a_html = e.getMessage();
		} catch (SqlQueryException e) {
			a_html = e.getMessage();
		} catch ( Exception e) {
			a_html = e.getMessage();
		} 
				 
		
		return a_html;
	}
}
