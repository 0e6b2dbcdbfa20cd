/*
 * Appends a fixed set of hidden input fields to a form footer supplied by the caller, so that
 * these named values travel with the form when it is submitted. Only the status field starts with
 * a value.
 */
package src.ListeLavoro;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;

/**
 * Crea la Form Nascosta. 
 * 
 */
public class FormNascosta {

	/**
	 * Changes the given form in place and returns nothing. If an exception occurs, the remaining
	 * fields are skipped and the caller is not told.
	 */
	public void CreaFormNascosta(classFormHtmlObject piedeFormNascosta) {

		try {
			
			
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","stampaReparto","","").toString());
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","idenSal","","").toString());
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","DataA","","").toString());
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","DataDa","","").toString());
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","stampaFunzioneStampa","","").toString());	
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","Provenienza","","").toString());	
			
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","NoPulsante","","").toString());	
			
			
			// Appended last, with a preset value instead of the empty string the other fields get.
			piedeFormNascosta.appendSome(new classInputHtmlObject("hidden","stampaStato","_A___________","").toString());	
			

			

			
			
		
		} catch (Exception e) {

		}

	}
}
