/*
 * Request-scoped controller for the header page; it extends functionObj so that it can pass itself
 * straight to CDCTestataHtml.gestione, which renders the whole HTML.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.testata;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.testata.html.CDCTestataHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CDCTestataGes
    extends functionObj
{


    public CDCTestataGes(ServletContext pPageContext, HttpServletRequest pRequest, HttpSession pSession)
        
    {
        super(pPageContext, pRequest, pSession);
    }
    
    public CDCTestataGes(ServletContext pPageContext, HttpServletRequest pRequest)
    {
        // getSession(false) passes null instead of creating a session when none exists, which is
        // why the servlet checks for a session before building this object.
        this(pPageContext, pRequest, pRequest.getSession(false));
    }
    
    public String gestione()
    {
        new String("");
        CDCTestataHtml prenotazioneCDCTestataHtml = new CDCTestataHtml();
        return prenotazioneCDCTestataHtml.gestione(this);
    }
    
}
