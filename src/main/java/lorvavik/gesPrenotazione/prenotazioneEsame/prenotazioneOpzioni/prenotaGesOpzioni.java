/*
 * Request-scoped handler that renders the reservation options page by handing itself to
 * pOptHtmlGes, which reads the user and global data this object carries.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni.html.pOptHtmlGes;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotaGesOpzioni extends functionObj
{
	
	public prenotaGesOpzioni(ServletContext sCont, HttpServletRequest req, HttpSession s)
	{
		super(sCont, req, s);
	}
  
	public prenotaGesOpzioni(ServletContext sCont,HttpServletRequest req)
	{
		// Reuses the current session only; getSession(false) returns null when none exists.
		this(sCont,req,req.getSession(false));
	}
	
   	public String gestione()
   	{
   		String sRet="";
   		pOptHtmlGes html = new pOptHtmlGes();
   		//così disegno l'interfaccia grafica
   		sRet=html.draw(this);
   		return sRet;
  	}
}
