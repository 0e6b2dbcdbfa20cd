/*
 * Produces the HTML for the statistics options page. The constructor reads the department and date
 * filter from the request parameters. gestione passes that filter and this object to
 * htmlStatistiche.draw and returns the HTML it produces.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni;

import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;
import lorvavik.gesPrenotazione.statistiche.opzioni.html.htmlStatistiche;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class statisticheOpzioniGes extends functionObj 
{
  /**
   * @uml.property  name="structDati"
   * @uml.associationEnd  
   */
  private structStatistiche structDati=null;
  
  public statisticheOpzioniGes(ServletContext sCont, HttpServletRequest request, HttpSession session)
  {
    super(sCont,request,session);
        
    this.structDati=new structStatistiche(this);
  }
  
  
  public statisticheOpzioniGes(ServletContext sCont, HttpServletRequest request)
  {
    this(sCont,request,request.getSession(false));
  }
  
  
  public String gestione()
  {
    String strHTML=new String("");
    
    htmlStatistiche html=new htmlStatistiche();
    
    strHTML=html.draw(this.structDati, this);
    
    return strHTML;
  }

}
