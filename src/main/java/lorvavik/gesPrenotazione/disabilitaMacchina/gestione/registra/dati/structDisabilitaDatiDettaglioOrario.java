/*
 * Holds one hourly row of a disabling detail: its own id, the day id, and the opening and closing
 * times. init empties all four fields, and the id stays empty until an insert assigns it.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati;

import java.io.Serializable;

/**
  * Struttura utilizzata per memorizzare i campi della tabella TAB_DETT_DISAB_ORARIO
  */
public class structDisabilitaDatiDettaglioOrario implements Serializable {

  public String iden = null;
  public String iden_giorno = null;
  public String apre = null;
  public String chiude = null;

  public structDisabilitaDatiDettaglioOrario() {

    init();

  }

  public void init() {

    iden = new String("");
    iden_giorno = new String("");
    apre = new String("");
    chiude = new String("");

  }

} // Class structDisabilitaDatiDettaglioOrario
