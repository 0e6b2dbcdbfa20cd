/*
 * Groups one request's header, single detail and optional hourly rows into one serializable holder
 * that the reader fills.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati;

import java.io.Serializable;

public class disabilitaDatiRegistra implements Serializable {

  public structDisabilitaDatiTestata testata = null;
  public structDisabilitaDatiDettaglio dettaglio = null;
  public structDisabilitaDatiDettaglioOrario[] dettaglio_orario = null;

  public disabilitaDatiRegistra() {

    init();

  }

  public void init() {

    testata = new structDisabilitaDatiTestata();
    dettaglio = new structDisabilitaDatiDettaglio();
    // Stays null until the reader finds a non-empty days parameter.
    dettaglio_orario = null;

  }

} // Class disabilitaDatiRegistra
