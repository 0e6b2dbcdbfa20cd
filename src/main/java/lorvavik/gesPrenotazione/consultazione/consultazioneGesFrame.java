/*
 * Builds the HTML frameset for the booking consultation page and returns it as a string. gestione
 * reads parameters through readDati, and when appointment booking is requested it first runs
 * prenotazioneDati; any error message from that step is returned instead of the page. Otherwise it
 * assembles an options frame, a calendar frame and, when booking, a summary frame, passing the
 * values it read as URL-encoded query parameters.
 */
package lorvavik.gesPrenotazione.consultazione;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

import lorvavik.gesPrenotazione.consultazione.dati.consultazioneDatiFrame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class consultazioneGesFrame extends functionObj {

    public consultazioneGesFrame(ServletContext sc, HttpServletRequest req, HttpSession ses) {
        super(sc, req, ses);
    }

    /**
     * getSession(false) returns null when the request has no session, so the main constructor may
     * receive null.
     */
    public consultazioneGesFrame(ServletContext sc, HttpServletRequest req) {
        this(sc, req, req.getSession(false));
    }

    /**
     * Gestione
     *
     * @return String
     */
    public String gestione() {
        consultazioneDatiFrame dati = null;
        String risultato = new String("");

        classFrameHtmlObject opzioni        = null;
        classFrameHtmlObject calendario     = null;
        classFrameHtmlObject riepilogo      = null;
        classFramesetHtmlObject frameset    = null;

        dati = readDati();

        // Only action_app equal to "S", in any case, runs the booking step.
        if(dati.prenota.equalsIgnoreCase("S")) {
            prenotazioneDati appResult = new prenotazioneDati(this);
            try {
                appResult.gestione();
                if(appResult.existError()) risultato = appResult.getMsgError();
            } catch(Exception e) {
                // An exception without a message falls back to its description, so risultato
                // stays non-empty and the frames are not built.
                risultato = (e.getMessage() != null) ? e.getMessage() : e.toString();
            }

        }

        // An empty risultato means no booking was attempted or it succeeded; any other text is
        // returned unchanged as the page.
        if(risultato.equalsIgnoreCase("")) {
            // sala is passed under the name valore, e.g. tipo CDC and sala 3 give
            // "consultazioneOpzioni?tipo=CDC&valore=3&js=..." followed by the remaining
            // parameters.
            opzioni = new classFrameHtmlObject("frameOpzioni",
                                               "consultazioneOpzioni?tipo="+ encodeParam(dati.tipo)
                                                +"&valore="+ encodeParam(dati.sala)
                                                +"&js="+ encodeParam(dati.js)
                                                +"&prenota="+ encodeParam(dati.prenota)
                                                +"&attivo_filtro_web="+ encodeParam(dati.attivo_filtro_web)
                                                +"&attivo_filtro_sql="+ encodeParam(dati.attivo_filtro_sql)
                                                +"&auto_visualizza="+ encodeParam(dati.auto_visualizza),
                                              "no");

            // With no date the calendar frame shows blank; with a date it opens
            // prenotazioneDettaglio for that date and the area values.
            if(dati.data.equalsIgnoreCase("")) {
                calendario = new classFrameHtmlObject("frameCalendario",
                                                      "blank",
                                                      "yes");
            } else {

                calendario = new classFrameHtmlObject("frameCalendario",
                                                      "prenotazioneDettaglio?menu_tenda=prenotazione_orario_consulta&Hdata="+ encodeParam(dati.data)
                                                             +"&id_aree="+ encodeParam(dati.aree)
                                                             +"&id_area="+ encodeParam(dati.area)
                                                             +"&js_click="+ encodeParam(dati.js_click)
                                                             +"&js_indietro="+ encodeParam(dati.js_indietro),
                                                      "yes");
            }

            if(dati.prenota.equalsIgnoreCase("S")) {
                riepilogo = new classFrameHtmlObject("frameRiepilogo",
                                                     "consultazioneRiepilogo",
                                                     "yes");
                // Three frames sized 65, the remainder and 160 in the order they are appended; the
                // summary frame exists only when booking.
                frameset = new classFramesetHtmlObject("65, *, 160", "");

                opzioni.setNoResize(true);
                calendario.setNoResize(true);
                riepilogo.setNoResize(true);

                frameset.appendSome(opzioni);
                frameset.appendSome(calendario);
                frameset.appendSome(riepilogo);
            } else {
                // Without booking only the options and calendar frames are added, sized 65 and the
                // remainder.
                frameset = new classFramesetHtmlObject("65, *", "");

                opzioni.setNoResize(true);
                calendario.setNoResize(true);

                frameset.appendSome(opzioni);
                frameset.appendSome(calendario);
            }

            // The attributes are set after the frames are appended and before toString produces
            // the markup.
            frameset.addAttribute("id", "frameMain");
            frameset.addAttribute("frameborder", "no");

            risultato = frameset.toString();
        }

        return risultato;
    }

    /**
     * Codifica un valore per l'uso come parametro di URL
     *
     * @return String
     */
    private static String encodeParam(String value) {
        // String.valueOf turns a null into the text "null" before encoding; spaces become "+" and
        // reserved characters are percent-escaped, e.g. "a b&c" gives "a+b%26c".
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch(UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this branch is
            // not taken.
            return "";
        }
    }

    /**
     * Legge i dati impostati per la consultazione
     *
     * @return consultazioneDatiFrame
     */
    private consultazioneDatiFrame readDati() {
        // Builds the values for one request from the request parameters, falling back to
        // configuration and then to literal defaults.
        consultazioneDatiFrame result = new consultazioneDatiFrame();
        functionConfig fConfig        = new functionConfig(this);

        try {
            // Load failures of SQLException or SecurityException are ignored, and the literal
            // defaults below still apply.
            fConfig.loadConfig("PRENOTAZIONE_CONSULTAZIONE", "C");
        } catch(SQLException | SecurityException e) {
        }

        // Tipo di consultazione
        result.tipo = cParam.getParam("tipo").trim();

        // Sala (in alternativa il parametro valore)
        result.sala = cParam.getParam("sala").trim();
        // An empty sala parameter takes the value of valore, so callers may use either name.
        if(result.sala.equalsIgnoreCase("")) result.sala = cParam.getParam("valore").trim();

        // Data impostata
        result.data = cParam.getParam("data").trim();

        // Aree
        result.aree = cParam.getParam("aree").trim();

        // Area
        result.area = cParam.getParam("area").trim();

        // Modulo di prenotazione di appuntamento
        result.prenota = cParam.getParam("action_app").trim();
        // A missing action_app means no booking, which selects the two-frame layout.
        if(result.prenota.equalsIgnoreCase("")) result.prenota = "N";

        // Javascript da richiamare
        result.js = cParam.getParam("js").trim();

        if(result.js.equalsIgnoreCase("") && result.prenota.equalsIgnoreCase("S")) {
        }

        // Click
        result.js_click = cParam.getParam("js_click").trim();

        // Indietro
        result.js_indietro = cParam.getParam("js_indietro").trim();

        // Attivo filtro web
        result.attivo_filtro_web = cParam.getParam("attivo_filtro_web").trim();
        // Both a null and an empty configuration value become "S", so the filter is on unless a
        // value is given somewhere.
        if(result.attivo_filtro_web.equalsIgnoreCase("")) {
            result.attivo_filtro_web = fConfig.getParametro("ATTIVO_FILTRO_WEB");
            if(result.attivo_filtro_web == null) {
                result.attivo_filtro_web = "S";
            } else if(result.attivo_filtro_web.equalsIgnoreCase("")) {
                result.attivo_filtro_web = "S";
            }

        }

        // Attivo filtro SQL
        result.attivo_filtro_sql = cParam.getParam("attivo_filtro_sql").trim();
        // Same precedence as the web filter: request, then ATTIVO_FILTRO_SQL, then "S" for a null
        // or empty value.
        if(result.attivo_filtro_sql.equalsIgnoreCase("")) {
            result.attivo_filtro_sql = fConfig.getParametro("ATTIVO_FILTRO_SQL");
            if(result.attivo_filtro_sql == null) {
                result.attivo_filtro_sql = "S";
            } else if(result.attivo_filtro_sql.equalsIgnoreCase("")) {
                result.attivo_filtro_sql = "S";
            }

        }

        // Parametro Auto-visualizza
        result.auto_visualizza = cParam.getParam("auto_visualizza").trim();
        if(result.auto_visualizza.equalsIgnoreCase("")) {
            result.auto_visualizza = fConfig.getParametro("AUTO_VISUALIZZA");

        }

        // A null from configuration becomes an empty string so the check below can call
        // equalsIgnoreCase.
        if(result.auto_visualizza == null) result.auto_visualizza = new String("");

        // Auto-display is forced to "N" when no value was found or when a date was supplied, e.g.
        // a set data with auto_visualizza "S" gives "N"; only a non-empty value with no date
        // survives.
        if(result.auto_visualizza.equalsIgnoreCase("") || (!result.data.equalsIgnoreCase(""))) result.auto_visualizza = "N";

        return result;
    }

}
