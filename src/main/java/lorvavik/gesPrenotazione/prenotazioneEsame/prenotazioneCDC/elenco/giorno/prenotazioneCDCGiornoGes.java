package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno.html.CDCGiornoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Handles one frame of the list: it reads progressivo from the request and draws the rows saved
 * under that number.
 */
public class prenotazioneCDCGiornoGes extends functionObj {

    // costruttore
    public prenotazioneCDCGiornoGes(ServletContext sContxt, HttpServletRequest req, HttpSession sessione) {
        super(sContxt, req, sessione);
    }

    public prenotazioneCDCGiornoGes(ServletContext sContxt, HttpServletRequest req) {
        this(sContxt, req, req.getSession(false));
    }

    // gestisco l'elenco di UO scelte dall'utente
    public String gestione() {
        String html = new String("");
        String progressivo = new String("");
        CDCGiornoHtml cdcHtml = new CDCGiornoHtml(this);

        // recupero il parametro con il progressivo
        progressivo = this.cParam.getParam("progressivo").trim();

        // il progressivo finisce nella query: accetto solo cifre
        if(!progressivo.equalsIgnoreCase("") && progressivo.matches("[0-9]+")) {
            // ok disegno la pagina (chiamo la classe per disegnare)
            html = cdcHtml.draw(progressivo);
        }
        else {
            // Empty or non-digit values end here, so draw is never called with them. The value is
            // trimmed first, so " 12 " passes and "12a" does not.
            html = "Errore di progressivo!";
        }

        return html;
    }

}
