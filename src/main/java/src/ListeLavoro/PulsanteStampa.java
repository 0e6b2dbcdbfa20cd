/*
 * Appends to the form a classDivButton labelled Stampa with id btStampa whose link calls the page
 * script stampa(), defined by ServletLLFiltriengine.
 */
package src.ListeLavoro;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;

import javax.servlet.http.HttpServletRequest;

/**
 * Pulsante di stampa della lista di lavoro (funzione js stampa()).
 */
public class PulsanteStampa {

	private baseUser utente = null;
	private HttpServletRequest request = null;

	public PulsanteStampa(baseUser utente, HttpServletRequest request) {
		this.utente = utente;
		this.request = request;
	}

	public void creaPuls(classFormHtmlObject form) {
		form.appendSome(new classDivButton("", "pulsante", "javascript:stampa();", "Stampa", "btStampa").toString());
	}
}
