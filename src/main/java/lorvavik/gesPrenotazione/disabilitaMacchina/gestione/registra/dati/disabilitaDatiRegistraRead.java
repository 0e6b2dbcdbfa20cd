/*
 * Builds a fresh disabilitaDatiRegistra on each read call from request parameters taken through
 * fObj.cParam. It reads the three header ids, the detail id, the dates converted by functionStr,
 * the type and reason, and the optional hourly rows. The caller must pass a functionObj whose
 * cParam is already set.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

public class disabilitaDatiRegistraRead {

  private functionObj fObj = null;
  private functionStr fStr = null;

  public disabilitaDatiRegistraRead(functionObj fObj) {

    this.fObj = fObj;
    fStr = new functionStr();

  }

  public disabilitaDatiRegistra read() {

    disabilitaDatiRegistra dDati = new disabilitaDatiRegistra();

    String[] dataInController = null;
    String[] giorno = null;

    dDati.testata.iden_sal = fObj.cParam.getParam("Hiden_sal");
    dDati.testata.iden_mac = fObj.cParam.getParam("Hiden_mac");
    dDati.testata.iden_are = fObj.cParam.getParam("Hiden_are");

    dDati.dettaglio.iden = fObj.cParam.getParam("Hiden_dettaglio");

    // Both dates go through converti_data before they are stored, and the insert and update code
    // then writes them as strings.
    dDati.dettaglio.da_data = fStr.converti_data(fObj.cParam.getParam("da_data"));
    dDati.dettaglio.a_data = fStr.converti_data(fObj.cParam.getParam("a_data"));
    dDati.dettaglio.tipo = fObj.cParam.getParam("Hstato");
    dDati.dettaglio.motivo = fObj.cParam.getParam("descrizione");

    // giorni_settimana
    if ( !fObj.cParam.getParam("giorni").equalsIgnoreCase("") ) {
      // prendo i dati in controllo
      dataInController = fObj.cParam.getParam("giorni").split("#");
      // The days parameter holds rows joined by #, each with four @-separated fields: id, day id,
      // opening time and closing time. For example 5@2@08:00@12:00#@3@09:00@13:00 gives two rows,
      // and the second has an empty id because split with -1 keeps empty fields.
      dDati.dettaglio_orario = new structDisabilitaDatiDettaglioOrario[dataInController.length];
      // ciclo
      for ( int i = 0; i < dataInController.length; i++ ) {
        // Creo la struttura
        dDati.dettaglio_orario[i] = new structDisabilitaDatiDettaglioOrario();

        // Splitto la stringa
        giorno = dataInController[i].split("@", -1);
        // Setto le proprietà
        dDati.dettaglio_orario[i].iden = giorno[0];
        dDati.dettaglio_orario[i].iden_giorno = giorno[1];
        dDati.dettaglio_orario[i].apre = giorno[2];
        dDati.dettaglio_orario[i].chiude = giorno[3];

      }

    }

    return dDati;

  }

} // Classe disabilitaDatiRegistraRead
