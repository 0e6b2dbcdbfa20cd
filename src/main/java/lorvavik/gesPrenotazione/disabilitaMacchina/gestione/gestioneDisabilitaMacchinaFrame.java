package lorvavik.gesPrenotazione.disabilitaMacchina.gestione;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

// Class gestioneDisabilitaMacchinaFrame esegue la gestione mediante la creazione di
// una pagina costituita da tre frame che nascondono la parte di elborazione
public class gestioneDisabilitaMacchinaFrame extends functionObj {

	// Costruttore
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	//						HttpSession hsSession
	public gestioneDisabilitaMacchinaFrame(ServletContext sContxt,HttpServletRequest hsRequest,
	    						   					 HttpSession hsSession) 
	{
        // invoco la classe padre
        super(sContxt,hsRequest,hsSession);
	}  

	// Costruttore secondario
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	public gestioneDisabilitaMacchinaFrame(ServletContext sContxt,
																				 HttpServletRequest hsRequest) 
	{
        // invoco la classe padre
				super(sContxt,hsRequest,hsRequest.getSession(false));
	}
  
  // metodo gestione : compone la pagina htm costituita dai tre frame della gestione della disabilitazione macchina
  // return : in: String (contenente la sequenza htm)
  public String gestione()
  {
  	// area di memoria per la conversione della griglia in stringa
  	String sAppo=new String("");
  	// oggetto referenziato alla classe che genera la frame in oggetto
  	classFramesetHtmlObject chFrame=null;
  	// oggetto referenziato alla classe che genera il frame in oggetto
  	classFrameHtmlObject chFrame1=null;
  	// oggetto referenziato alla classe che genera il frame in oggetto
  	classFrameHtmlObject chFrame2=null;
  	// oggetto referenziato alla classe che genera il frame in oggetto
  	classFrameHtmlObject chFrame3=null;
  	// The request values are read once here, and iden_sal, iden_mac and iden_are are passed on to
  	// the filter and summary frames in their URLs.
  	structDisabilitaMacchina sDati=null;
  	
  	// Preparo la struttura dati
  	sDati=new structDisabilitaMacchina();
  	
  	// la struttura riceve i valori degli attributi inviati tramite metodo POST
  	sDati.read(this);

  	// Sizes are 80, 260 and *, where * takes the remaining space. Three frames are appended below
  	// in the order filter, processing, summary, so the count and order must match these sizes.
  	chFrame=new classFramesetHtmlObject("80, 260, *","");
  	// Alla chiusura della pagina posso richiedere l'aggiornamento della griglia di lancio
  	// impostando un evento javascript che esegue un metodo della classe JavaScript del menù ad opzione
  	// quindi il frame superiore
  	chFrame.addEvent("onbeforeunload","javascript:opener.parent.frameOpzioni.aggiorna();");
  	// valorizzo l'attributo id del tag frameset
  	chFrame.addAttribute("id","frameMain");
  	// valorizzo l'attributo frameborde del tag frameset
  	chFrame.addAttribute("frameborder","no");
  	
  	// Creo il tag html che genera un frame e successivamente valorizzo suoi attributi
  	chFrame1=new classFrameHtmlObject("frameFiltri","gesDisabMaccFiltri?Hiden_sal=" + 
  							sDati.iden_sal + "&Hiden_mac=" + sDati.iden_mac + 
  							"&Hiden_are=" + sDati.iden_are,"no");
  	// Creo il tag html che genera un frame e successivamente valorizzo suoi attributi
  	chFrame2=new classFrameHtmlObject("frameElaborazione","gesDisabMaccElaborazioneFrame","no");
  	// Creo il tag html che genera un frame e successivamente valorizzo suoi attributi
  	chFrame3=new classFrameHtmlObject("frameRiepilogo","disabilitaMacchinaElenco?wk_name=" + 
  																		"WK_DISABILITA_MACCHINA_DETTAGLIO" + 
  																		"&wk_menu=" + 
  																		"disabilita_macchina_dettaglio" + 
  																		"&wk_onclick=" + 
  																		"modifica_dettaglio(this.sectionRowIndex);" + 
  																		"&Hiden_sal=" + sDati.iden_sal + 
  																		"&Hiden_mac=" + sDati.iden_mac + 
  																		"&Hiden_are=" + sDati.iden_are,"yes");
  	// Disabilito il ridimensionamento manuale del frame
  	chFrame1.setNoResize(true);
  	// Disabilito il ridimensionamento manuale del frame
  	chFrame2.setNoResize(true);
  	// Disabilito il ridimensionamento manuale del frame
  	chFrame3.setNoResize(true);
  	
  	// Aggiungo il tag frame al tag frameset
  	chFrame.appendSome(chFrame1);
  	// Aggiungo il tag frame al tag frameset
  	chFrame.appendSome(chFrame2);
  	// Aggiungo il tag frame al tag frameset
  	chFrame.appendSome(chFrame3);
  	
  	// Ricavo la stringa rappresentativa del tag html
  	sAppo=chFrame.toString();
  	
  	// The result is only the frameset markup. The page content comes from the three frame URLs,
  	// each requested separately by the browser.
  	return sAppo;
  }
}
