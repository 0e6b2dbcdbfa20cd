/*
 * Produces the form's two hidden inputs: progressivo, echoing the requested value, and indice,
 * which starts empty.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno.html;

import raltavik.http.classInputHtmlObject;

public class CDCGiornoHtmlHidden {

    public String draw(String progressivo) {
        // classe html della classe INPUT
        classInputHtmlObject html_input = null;
        String html = new String("");

        html_input = new classInputHtmlObject("hidden", "progressivo", progressivo);
        html = "\n" + html_input.toString();

        // The row click handlers write the clicked row's index into this field.
        html_input = new classInputHtmlObject("hidden", "indice", "");
        html = html + html_input.toString();

        return html;
    }

}
