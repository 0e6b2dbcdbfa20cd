/*
 * Reads and writes the disabling tables for one disabilitaDatiRegistra through the connection
 * inherited from functionDB. check_dati fills testata.iden, and the insert methods then write
 * header, detail and hourly rows, each storing its sequence id so the next level can reference it.
 * The update methods change an existing detail and its hourly rows by id. Each write uses a new
 * TableInsert or TableUpdate and closes it before the next one starts.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra;

import raltavik.sql.SqlQueryException;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra.dati.disabilitaDatiRegistra;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class gestioneDisabilitaMacchinaRegistraGestioneInsUpd extends functionDB {

  // Dichiaro le classi utilizzate
  private functionStr fStr = null;
  private functionObj fObj = null;
  private TableInsert tIns = null;
  private TableUpdate tUpd = null;

  // Sequence
  private SqlUtility sUtil = null;
  /**
   * Database type from the TIPODB context parameter, passed to SqlUtility.getIden to read sequence
   * values.
   */
  private String typeDB = null;

  /**	Costruttore
    *
    */
  public gestioneDisabilitaMacchinaRegistraGestioneInsUpd(functionObj fObj) {
    super(fObj);

    // Istanzio la classe di gestione con la Stringa
    fStr = new functionStr();
    // Istanzio la classe padre
    this.fObj = fObj;

    sUtil = new SqlUtility();
    // Setto il tipodb da utilizzare
    typeDB = this.fObj.sContxt.getInitParameter("TIPODB");

  }

  /**
   * Fills dis.testata.iden from the first TAB_DISABILITAZIONE row that matches the triple and
   * leaves it empty when none matches; the caller chooses insert or update from that.
   */
  public void check_dati(disabilitaDatiRegistra dis) throws SqlQueryException, SQLException {

    String select = new String("");
    ResultSet rs = null;

    select = "select IDEN "+
              "from TAB_DISABILITAZIONE ";

    // costruisco la where clause
    select += "where IDEN_SAL = "+numero(dis.testata.iden_sal);
    select += " and IDEN_MAC = "+numero(dis.testata.iden_mac);

    if ( dis.testata.iden_are.equalsIgnoreCase("") ) {
      select += " and IDEN_ARE is null";
    } else {
      select += " and IDEN_ARE = "+numero(dis.testata.iden_are)+" and IDEN_ARE is not null";
    }

    rs = openRs(select);

    if ( rs.next() ) {
      dis.testata.iden = fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull());
    }

    close(rs);

  }

  /**
   * Normalises an id for the where clause by trimming it and parsing it as a long, so " 042 "
   * becomes 42. Empty or non-numeric text, or a value beyond long range, raises SQLException
   * instead.
   */
  private String numero(String valore) throws SQLException {
    try {
      return String.valueOf(Long.parseLong(valore.trim()));
    } catch (NumberFormatException e) {
      throw new SQLException("Valore numerico non valido");
    }
  }

  /**
   * Inserts the header, then reads its id from SEQ_TAB_DISABILITAZIONE into dis.testata.iden so
   * the detail insert can reference it.
   */
  public void insert_testata(disabilitaDatiRegistra dis) throws SqlQueryException {

    tIns = new TableInsert();
    tIns.setConnection(getConnectData());

    // popolo la tabella base
    tIns.setTableName("TAB_DISABILITAZIONE");
    tIns.insertColumn("IDEN_SAL", dis.testata.iden_sal, "L");
    tIns.insertColumn("IDEN_MAC", dis.testata.iden_mac, "L");
    tIns.insertColumn("IDEN_ARE", dis.testata.iden_are, "L", fStr.nullo(dis.testata.iden_are));

    tIns.doInsert();

    tIns.close();
    tIns = null;

    dis.testata.iden = String.valueOf(sUtil.getIden(getConnectData(), typeDB, "SEQ_TAB_DISABILITAZIONE")).trim();

  }

  /**
   * Inserts the detail under dis.testata.iden, which must already be set, then stores the
   * SEQ_TAB_DETT_DISABILITAZIONE value in dis.dettaglio.iden for the hourly rows.
   */
  public void insert_dettaglio(disabilitaDatiRegistra dis) throws SqlQueryException {

    tIns = new TableInsert();
    tIns.setConnection(getConnectData());

    // popolo la tabella base
    tIns.setTableName("TAB_DETT_DISABILITAZIONE");
    tIns.insertColumn("IDEN_DISABILITAZIONE", dis.testata.iden, "L");
    tIns.insertColumn("DATA_INIZIO", dis.dettaglio.da_data, "S");
    tIns.insertColumn("DATA_FINE", dis.dettaglio.a_data, "S");
    tIns.insertColumn("MOTIVO", dis.dettaglio.motivo, "S");
    tIns.insertColumn("TIPO", dis.dettaglio.tipo, "S");

    tIns.doInsert();

    tIns.close();
    tIns = null;

    dis.dettaglio.iden = String.valueOf(sUtil.getIden(getConnectData(), typeDB, "SEQ_TAB_DETT_DISABILITAZIONE")).trim();

  }

  /**
   * Rewrites every column of the detail whose IDEN is dis.dettaglio.iden. The id is parsed as a
   * long, so non-numeric text throws NumberFormatException.
   */
  public void update_dettaglio(disabilitaDatiRegistra dis) throws SqlQueryException {

    tUpd = new TableUpdate();
    tUpd.setConnection(getConnectData());

    // popolo la tabella base
    tUpd.setTableNameUpd("TAB_DETT_DISABILITAZIONE");
    tUpd.updateColumn("IDEN_DISABILITAZIONE", dis.testata.iden, "L");
    tUpd.updateColumn("DATA_INIZIO", dis.dettaglio.da_data, "S");
    tUpd.updateColumn("DATA_FINE", dis.dettaglio.a_data, "S");
    tUpd.updateColumn("MOTIVO", dis.dettaglio.motivo, "S");
    tUpd.updateColumn("TIPO", dis.dettaglio.tipo, "S");
    // Setto la clausola where
    tUpd.setWhereClause("IDEN = "+Long.parseLong(dis.dettaglio.iden.trim()));

    tUpd.doUpdate();

    tUpd.close();
    tUpd = null;

  }

  /**
   * Inserts one TAB_DETT_DISAB_ORARIO row for each hourly entry under dis.dettaglio.iden. A null
   * array, as when no days were sent, inserts nothing.
   */
  public void insert_dettaglio_orario(disabilitaDatiRegistra dis) throws SqlQueryException {

    if ( dis.dettaglio_orario != null ) {

      for ( int i = 0; i < dis.dettaglio_orario.length; i++ ) {

        tIns = new TableInsert();
        tIns.setConnection(getConnectData());

        // popolo la tabella base
        tIns.setTableName("TAB_DETT_DISAB_ORARIO");
        tIns.insertColumn("IDEN_DETT", dis.dettaglio.iden, "L");
        tIns.insertColumn("ORA_INIZIO", dis.dettaglio_orario[i].apre, "S");
        tIns.insertColumn("ORA_FINE", dis.dettaglio_orario[i].chiude, "S");
        tIns.insertColumn("IDEN_GIORNO", dis.dettaglio_orario[i].iden_giorno, "L");

        tIns.doInsert();

        tIns.close();
        tIns = null;

        // Each row's id is read from SEQ_TAB_DETT_DISAB_ORARIO right after that row's own insert
        // and before the next row is written.
        dis.dettaglio_orario[i].iden = String.valueOf(sUtil.getIden(getConnectData(), typeDB, "SEQ_TAB_DETT_DISAB_ORARIO")).trim();

      }

    }

  }

  /**
   * Updates only the opening and closing times of each hourly row, matched by the row's own id,
   * and leaves the day and parent detail as stored. Each row must carry a numeric id from the
   * request.
   */
  public void update_dettaglio_orario(disabilitaDatiRegistra dis) throws SqlQueryException {

    if ( dis.dettaglio_orario != null ) {

      for ( int i = 0; i < dis.dettaglio_orario.length; i++ ) {

        tUpd = new TableUpdate();
        tUpd.setConnection(getConnectData());

        // popolo la tabella base
        tUpd.setTableNameUpd("TAB_DETT_DISAB_ORARIO");
        tUpd.updateColumn("ORA_INIZIO", dis.dettaglio_orario[i].apre, "S");
        tUpd.updateColumn("ORA_FINE", dis.dettaglio_orario[i].chiude, "S");
        // Setto la clausola where
        tUpd.setWhereClause("IDEN = "+Long.parseLong(dis.dettaglio_orario[i].iden.trim()));

        tUpd.doUpdate();

        tUpd.close();
        tUpd = null;

      }

    }

  }

  /**
   * Used when check_dati found no header. It writes the header, detail and hourly rows in this
   * order because each level needs the id the previous insert stored in dis.
   */
  public void insert_all(disabilitaDatiRegistra dis) throws SqlQueryException {

    // Inserisco la testata
    insert_testata(dis);
    // Inserisco il dettaglio
    insert_dettaglio(dis);
    // Inserisco il dettaglio orario
    insert_dettaglio_orario(dis);

  }

} // Classe gestioneDisabilitaMacchinaRegistraGestioneInsUpd
