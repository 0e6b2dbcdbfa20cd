/*
 * Holds one disabling detail: its id, start and end dates, type and reason. init sets every field
 * to an empty string, so an empty id marks a detail that has not been stored yet.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati;

import java.io.Serializable;

/**
  * Struttura utilizzata per memorizzare i campi della tabella TAB_DETT_DISABILITAZIONE
  */
public class structDisabilitaDatiDettaglio implements Serializable {

  public String iden = null;
  public String da_data = null;
  public String a_data = null;
  public String tipo = null;
  public String motivo = null;

  public structDisabilitaDatiDettaglio() {

    init();

  }

  public void init() {

    iden = new String("");
    da_data = new String("");
    a_data = new String("");
    tipo = new String("");
    motivo = new String("");

  }

} // Class structDisabilitaDatiDettaglio
