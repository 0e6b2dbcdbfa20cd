package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati.disabilitaDatiRegistra;
import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati.disabilitaDatiRegistraRead;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *  Questa classe eseguirà la gestione.
 *  <BR>
 *
 */

public class gestioneDisabilitaMacchinaRegistraGestione extends functionObj {

  // Contiene i dati inseriti
  private disabilitaDatiRegistra dDati = null;
  private disabilitaDatiRegistraRead dRead = null;

  /* --------------------------------------------------- *
   * Costruttore ...
   * --------------------------------------------------- */
  public gestioneDisabilitaMacchinaRegistraGestione(ServletContext sCont, HttpServletRequest request, HttpSession session) {
    super(sCont, request, session);

    dRead = new disabilitaDatiRegistraRead(this);

  } // Costruttore

  public gestioneDisabilitaMacchinaRegistraGestione(ServletContext sCont, HttpServletRequest request) {
    this(sCont, request, request.getSession(false));
  } // Costruttore

  public String registra() {

    String retOperazione = new String("");

    // Istanzio la classe che si occuperà di inserire/aggiornare i dati
    gestioneDisabilitaMacchinaRegistraGestioneInsUpd dInsUpd = new gestioneDisabilitaMacchinaRegistraGestioneInsUpd(this);

    // Inserisco i dati estratti nella struttura dati
    dDati = dRead.read();

    try {
      dInsUpd.check_dati(dDati);

      if ( dDati.testata.iden.equalsIgnoreCase("") ) {
        // Non c'è alcun dato per la tripletta selezionata
        // ho n dettagli
        dInsUpd.insert_all(dDati);

      } else {

        if ( dDati.dettaglio.iden.equalsIgnoreCase("") ) {
          // Non esiste alcun dettaglio per la tripletta selezionata
          // ne inserisco uno
          dInsUpd.insert_dettaglio(dDati);
          dInsUpd.insert_dettaglio_orario(dDati);
        } else {
          // Esiste del dettaglio
          // modifico dettaglio
          dInsUpd.update_dettaglio(dDati);
          dInsUpd.update_dettaglio_orario(dDati);
        }
      }


      retOperazione = "<script>\n" +
                      "\tparent.parent.frameRiepilogo.aggiorna('"+dDati.testata.iden_sal+"', '"+dDati.testata.iden_mac+"', '"+dDati.testata.iden_are+"', '', '', 'WK_DISABILITA_MACCHINA_DETTAGLIO', 'disabilita_macchina_dettaglio', 'modifica_dettaglio(this.sectionRowIndex);');\n" +
                      "\tdocument.location.replace('gesDisabMaccElabImpostazioni?Hiden_dettaglio="+dDati.dettaglio.iden+"');\n" +
                      "</script>";

    } catch (SQLException e) {
      retOperazione = e.getMessage();
    } catch (SqlQueryException ee) {
      retOperazione = ee.getMessage();
    }

    return retOperazione;

  }

} // Classe gestioneDisabilitaMacchinaRegistraGestione
