package lorvavik.gesPrenotazione.consultazione.scelta;

import lorvavik.gesPrenotazione.consultazione.scelta.dati.cSceltaDatiRead;
import lorvavik.gesPrenotazione.consultazione.scelta.html.cSceltaHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class consultazioneSceltaGes extends functionObj{

	public consultazioneSceltaGes(ServletContext sTmp,HttpServletRequest rTmp,HttpSession sessTmp){
		super(sTmp,rTmp,sessTmp);
	}//consultazioneSceltaGes
	public consultazioneSceltaGes(ServletContext sTmp,HttpServletRequest rTmp){
		// getSession(false) never creates a session; with none present, null is passed on.
		this(sTmp,rTmp,rTmp.getSession(false));
	}//consultazioneSceltaGes

	/**
	 * No exceptions are caught here; the page is drawn from the data cSceltaDatiRead reads from
	 * the session.
	 */
	public String gestione(){
		String strRet = new String("");
		//creo elemento classe HTML
		cSceltaHtml html = new cSceltaHtml();
		//creo elemento classe DATI
		cSceltaDatiRead dati = new cSceltaDatiRead();
		// leggo dalla session i dati e tramite la classe HTML ottengo il documento
		strRet = html.draw(this,dati.read(this));
		return strRet;
	}//gestione
}
