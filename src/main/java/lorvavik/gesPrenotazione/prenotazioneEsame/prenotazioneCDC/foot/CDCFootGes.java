/*
 * Produces the CDC booking page footer by passing itself, as the request and session context, to
 * CDCFootHtml.draw and returning that HTML unchanged.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.foot;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.foot.html.CDCFootHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CDCFootGes extends functionObj {

    // costruttore
    public CDCFootGes(ServletContext sContxt, HttpServletRequest req, HttpSession sessione) {
        super(sContxt, req, sessione);
    }

    public CDCFootGes(ServletContext sContxt, HttpServletRequest req) {
        // The session is looked up with getSession(false), so it is null when none exists; the
        // servlet builds this object only after finding one.
        this(sContxt, req, req.getSession(false));
    }

    // gestisco il piede della pagina
    public String gestione() {
        String html = new String("");

        CDCFootHtml cdcHtml = new CDCFootHtml();
        // chiamo il metodo draw per disegnare il piede
        html = cdcHtml.draw(this);

        return html;
    }

}
