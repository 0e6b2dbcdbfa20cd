/*
 * Handles the request that opens exam acceptance. It reads the '*'-separated list of exam ids,
 * runs accettazioneCheck on them, and returns either the acceptance form built by gesHtmlAcc or a
 * page or text explaining why the exams cannot proceed.
 */
package lorvavik.geTabEsami.accettazione;

import lorvavik.geTabEsami.accettazione.html.gesHtmlAcc;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesAccettazione extends functionObj {
	
	public gesAccettazione(ServletContext vContxt, HttpServletRequest vRequest, HttpSession vSession) {
		super(vContxt,vRequest,vSession);
	}

	public gesAccettazione(ServletContext vContxt, HttpServletRequest vRequest) {
		super(vContxt,vRequest);
	}
	
	public String gestione() {

		String 		toReturn 	= new String("");
		String      sEsami   	= new String("");
		gesHtmlAcc  page 		= null;

		page = new gesHtmlAcc();
		accettazioneCheck acc = new accettazioneCheck(this);
		
		// Trimming means a value made only of spaces counts as a missing id and gets the error
		// text below.
		sEsami=(cParam.getParam("Hiden_esame")).trim();
		// controllo che sia arrivato l'id
		if (!sEsami.equalsIgnoreCase("")) {
			// richiamo la gestione
			try {
				if (acc.check(sEsami))
					toReturn=page.draw(this,sEsami,acc.getData());
				else 
					toReturn=acc.getError();
			}catch(Exception e) {
				toReturn=e.getMessage();
			}
		}
		else {
			toReturn="Errore durante la ricezione dell'id!";
		}
		return toReturn;
	}

}
