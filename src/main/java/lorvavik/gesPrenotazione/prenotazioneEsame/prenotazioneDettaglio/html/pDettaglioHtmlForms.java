/*
 * Builds a separate hidden POST form named "frmCancEsa" carrying the operator code, the fixed
 * source "prenotazione" and empty fields for the exam, the report and the cancellation reason,
 * which page scripts can fill before submitting.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

/**
 * <p>Titolo: pDettaglioHtmlForms </p>
 * <p>Descrizione: prenotazione dettaglio Html</p>
 */
public class pDettaglioHtmlForms extends standardHTML {

    public pDettaglioHtmlForms() {

    }

    /**
     * Disegna
     * @return
     */
    public String draw(functionObj pStandard) {

        String s_out = new String("");

        // Fields are created first; draw_form then wraps every field created so far into the form.
        creaCampoHide("permissione", pStandard.bUtente.cod_ope);
        creaCampoHide("sorgente", "prenotazione");
        creaCampoHide("idenEsame");
        creaCampoHide("idenReferto");
        creaCampoHide("motivo_cancellazione");

        return draw_form("frmCancEsa", "", "POST", "").toString();
    }
}
