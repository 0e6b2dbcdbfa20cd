package lorvavik.gesPrenotazione.consultazione.calendario.dati;

import java.io.Serializable;

/**
 * Request data for the calendar consultation.
 */
public class consultazioneDati implements Serializable {

    public consultazioneDati() {
	super();
        init();
    }

    /**
     * Every field starts as "", so readers can call trim or equals without null checks until a
     * field is set to null.
     */
    public void init() {
        tipo                = new String("");
        valore              = new String("");
        valore2             = new String("");
        filtro_esami        = new String("");

        data                = new String("");
        offset              = new String("");
        light               = new String("");

        w_numero            = new String("");
        w_anno              = new String("");
        js_path             = new String("");
        abilita_note        = new String("");
        abilita_link        = new String("");
        context_menu        = new String("");

        dettaglio_sala      = new String("");
    }

    // Tipi di consultazione CDC/Aree/Sale
    public static enum TIPI { AREE, CDC, SALE };
    public String tipo  = null;

    // Valore collegato alla tipologia impostata
    public String valore  = null;

    // Valore collegato alla tipologia impostata
    public String valore2  = null;

    // Filtro esami
    public String filtro_esami  = null;

    // Data di inizio della settimana da consultare
    public String data    = null;

    // Offset
    public String offset  = null;

    // Numero Intervallo
    public String w_numero  = null;

    // Anno Intervallo
    public String w_anno  = null;

    // Addizionale
    public String light  = null;

    // JS Path
    public String js_path = null;

    // Abilita note
    public String abilita_note = null;

    // Abilita link sala
    public String abilita_link = null;

    // Menu context
    public String context_menu = null;

    // Dettaglio sala
    public String dettaglio_sala = null;

}
