package lorvavik.gesPrenotazione.statistiche;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

public class statisticheGesFrame
{
  
  public statisticheGesFrame()
  {
    
  }
  
  /**
   * Builds the statistics page as a frameset of two frames: the options frame and the frame that
   * shows the chart.
   */
  public String gestione()
  {
    String strReturn=new String("");
    
    // DICHIARAZIONE FRAME, FRAMESET
    classFramesetHtmlObject hFrameSet=null;
    classFrameHtmlObject hFrameTab=null;
    classFrameHtmlObject hFrameSelection=null;
      
    // DEFINIZIONE DEL FRAMESET PER GLI ARGOMENTI
    hFrameSet=new classFramesetHtmlObject("80, *","");
    hFrameSet.addAttribute("id","frameMain");
    hFrameSet.addAttribute("frameborder","no");
      
    // DEFINIZIONE DELLA TABELLA
    hFrameTab=new classFrameHtmlObject("frameOpzioni","statisticheOpzioni","yes");
    
    // DEFINIZIONE DEL CONTENITORE DEL SINGOLO ARGOMENTO
    hFrameSelection=new classFrameHtmlObject("frameGrafico","blank","yes");
    
    // Both frames keep their sizes; users cannot resize them.
    hFrameTab.setNoResize(true);
    hFrameSelection.setNoResize(true);
    
    
    // AGGIUNGO TUTTI I FRAME ALLA MAPPA
    hFrameSet.appendSome(hFrameTab);
    hFrameSet.appendSome(hFrameSelection);
    
    strReturn=hFrameSet.toString();
    
    return strReturn;
  }
}
