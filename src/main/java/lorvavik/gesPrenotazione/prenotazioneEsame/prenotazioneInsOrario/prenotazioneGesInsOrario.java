/*
 * Request-scoped handler that passes itself, carrying the request parameters and user data, to
 * pInsOraHtml to render the time-entry page.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneInsOrario;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneInsOrario.html.pInsOraHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneGesInsOrario extends functionObj
{
	
  public prenotazioneGesInsOrario(ServletContext sCont,HttpServletRequest req,HttpSession s)
  {
  	super(sCont,req,s);
  }
  
  public prenotazioneGesInsOrario(ServletContext sCont,HttpServletRequest req){
    // Uses the current session without creating one; the servlet builds this handler only after
    // checking that a session exists.
    super(sCont,req,req.getSession(false));
  }
     
  public String gestione(){
    String sRet = "";
    pInsOraHtml html = new pInsOraHtml();
    //disegno l'interfaccia grafica
    sRet = html.draw(this);
    return sRet;
  }
}
