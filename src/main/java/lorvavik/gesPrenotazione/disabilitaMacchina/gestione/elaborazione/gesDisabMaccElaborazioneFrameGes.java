package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

// Class gesDisabMaccElaborazioneFrameGes genera il frameset della pagina di elaborazione disabilitazione macchine
public class gesDisabMaccElaborazioneFrameGes extends functionObj {

	// Costruttore
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	//						HttpSession hsSession
	public gesDisabMaccElaborazioneFrameGes(ServletContext sContxt,HttpServletRequest hsRequest,
	    						   	                HttpSession hsSession) 
	{
        // invoco la classe padre
        super(sContxt,hsRequest,hsSession);
	}  

	// Costruttore secondario
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	public gesDisabMaccElaborazioneFrameGes(ServletContext sContxt,
																				  HttpServletRequest hsRequest) 
	{
        // invoco la classe padre
				this(sContxt,hsRequest,hsRequest.getSession(false));
	}
  
  // metodo gestione : metodo che genera la pagina html contenete i due frame
  // return : in: String
  public String gestione()
  {
  	// Area di memoria
  	String sAppo=new String("");
  	// oggetto referenziato alla classe che genera la frame in oggetto
  	classFramesetHtmlObject chFrame=null;
  	// oggetto referenziato alla classe che genera il frame in oggetto
  	classFrameHtmlObject chFrame1=null;
  	// oggetto referenziato alla classe che genera il frame in oggetto
  	classFrameHtmlObject chFrame2=null;
  	// Of the values read, only iden_dettaglio is used, and it is passed to the days frame.
  	structDisabilitaMacchina sDati=null;
  	
  	sDati=new structDisabilitaMacchina();
  	sDati.read(this);

  	// The frameset holds the two frames appended below, in the order data first, then days.
  	chFrame=new classFramesetHtmlObject("*","100%, 100%");
  	// valorizzo l'attributo id del tag html
  	chFrame.addAttribute("id","frameElab");
  	// valorizzo l'attributo frameborder del tag html
  	chFrame.addAttribute("frameborder","no");
  	
  	// Creo il tag frame e valorizzo i suoi attributi
  	chFrame1=new classFrameHtmlObject("frameDati","gesDisabMaccElabImpostazioni","no");
  	// Creo il tag frame e valorizzo i suoi attributi
  	chFrame2=new classFrameHtmlObject("frameGiorni","gesDisabMaccElabGiorni?Hiden_dettaglio=" + 
  					sDati.iden_dettaglio,"yes");
  	// Disabilito il ridimensionamento manuale del frame
  	chFrame1.setNoResize(true);
  	// Disabilito il ridimensionamento manuale del frame
  	chFrame2.setNoResize(true);
  	
  	// Aggiungo il tag frame al tag frameset
  	chFrame.appendSome(chFrame1);
  	// Aggiungo il tag frame al tag frameset
  	chFrame.appendSome(chFrame2);
  	
  	// The frames load their own content through their URLs. Here only the frameset markup is
  	// produced.
  	sAppo=chFrame.toString();
  	
  	return sAppo;
  }
}
