/*
 * Holds the header of a disabling, keyed by the iden_sal, iden_mac and iden_are triple. init
 * empties all fields, and an empty iden after check_dati means no header row matches the triple.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati;

import java.io.Serializable;

/**
  * Struttura utilizzata per memorizzare i campi della tabella TAB_DISABILITAZIONE
  */
public class structDisabilitaDatiTestata implements Serializable {

  public String iden = null;
  public String iden_sal = null;
  public String iden_mac = null;
  public String iden_are = null;

  public structDisabilitaDatiTestata() {

    init();

  }

  public void init() {

    iden = new String("");
    iden_sal = new String("");
    iden_mac = new String("");
    iden_are = new String("");

  }

} // Class structDisabilitaDatiTestata
