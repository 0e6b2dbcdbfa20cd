/*
 * Reads the Hiden_anag and Herrore request parameters. With a non-empty key it renders the report
 * page for that key through pRapportoHtml. Otherwise it returns a plain error text instead of
 * HTML.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.pRapportoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneRapportoGestione extends functionObj
{
  
  public prenotazioneRapportoGestione(ServletContext sCont,HttpServletRequest req,HttpSession s)
  {
  	super(sCont,req,s);
  }

  public prenotazioneRapportoGestione(ServletContext sCont,HttpServletRequest req)
  {
  	this(sCont,req,req.getSession(false));
  }
  	
   public String gestione(){
    String sRet = "";
    String sPathHref = "",sPathImages = "";
    String sKeyAnag="";
    String sErrore="";
    
    pRapportoHtml html = null;
    Object oE=null;
    
    sKeyAnag=cParam.getParam("Hiden_anag").trim();
    sErrore=cParam.getParam("Herrore").trim();
    if(!sKeyAnag.equalsIgnoreCase(""))
    {
			html=new pRapportoHtml();
    	sRet=html.draw(this,sKeyAnag);
      // Only the value S, in either case, appends a script that calls avviso_errore; for example,
      // Herrore "s" shows the warning, while "N" or an empty value does not.
      if(sErrore.equalsIgnoreCase("S"))
      {
			  sRet+="\n<script>\n"+
		        			"	avviso_errore();\n"+
		        			"</script>";
      }
    }
    else
    {
    	sRet="Errore ricezione ID!!!";
    }
    
    return sRet;
  }

}
