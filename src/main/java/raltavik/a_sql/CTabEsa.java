/*
 * Loads rows of the TAB_ESA table into an in-memory list of CTabEsaData objects, one per row,
 * which callers read back by index or as a whole list. A constructor first supplies the JDBC
 * connection, either opened through CDataBaseIX from a TIPODB setting or passed in ready-made.
 * loadData then empties the list, runs the query and hands each row to fillStruct, which maps the
 * columns to fields and substitutes marker values for SQL NULL. The list is shared state: each
 * loadData call replaces its contents, so results must be read before the next load.
 */
package raltavik.a_sql;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

public class CTabEsa {

  /**
   * Connection used by every query; it comes from CDataBaseIX in the first two constructors or
   * from the caller in the third, and this class never closes it.
   */
  private Connection m_conConn;
  /**
   * Set only by the constructors that open the connection themselves; it stays null when a
   * Connection is passed in.
   */
  private CDataBaseIX m_db;

  /**
   * Holds CTabEsaData objects in the order rows were read; it is created once per instance and
   * reused across loads.
   */
  private ArrayList m_alRSet;

  public CTabEsa(baseUser p_User, CContextParam p_param) {
    CDataBaseIX lDbIX = null;

    // TIPODB must hold an integer, otherwise Integer.parseInt throws NumberFormatException before
    // any connection is attempted.
    lDbIX=new CDataBaseIX(p_User,Integer.parseInt(p_param.getParam("TIPODB")));

    try {
      lDbIX.connect();
    } catch (SqlQueryException e) {
      e.printStackTrace();
      // A failed connect is rethrown unchecked, so the caller gets no instance rather than one
      // without a connection.
      throw new RuntimeException(e);
    }

    m_db=lDbIX;
    m_conConn=lDbIX.m_dbDati.getConnection();

    m_alRSet=new ArrayList();
  }

  /**
   * Same steps as the CContextParam constructor, except that TIPODB is read from the servlet
   * context init parameters.
   */
  public CTabEsa(baseUser p_User, ServletContext p_sc) {
    CDataBaseIX lDbIX = null;

    lDbIX = new CDataBaseIX(p_User, Integer.parseInt(p_sc.getInitParameter("TIPODB")));

    try {
      lDbIX.connect();
    } catch (SqlQueryException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    m_db=lDbIX;
    m_conConn = lDbIX.m_dbDati.getConnection();

    m_alRSet = new ArrayList();
  }

  public CTabEsa(Connection p_conn) {
    m_conConn=p_conn;
    m_alRSet=new ArrayList();
  }

  public void loadData(int p_iVal) throws ISQLException {
    // Filters on the IDEN column, e.g. loadData(42) runs SELECT * FROM TAB_ESA WHERE IDEN = 42.
    loadData("IDEN = "+p_iVal);
  }

  /**
   * p_strCond is inserted verbatim after WHERE, so it must be a complete SQL condition.
   */
  public void loadData(String p_strCond) throws ISQLException {

    String lstrQuery=new String("");
    Statement st = null;
    ResultSet rs = null;

    // Clearing first means that an empty condition or a failed query leaves the list empty instead
    // of holding the previous results.
    this.clearData();

    try {

      // An empty condition skips the query, so no rows load; a null condition throws here and is
      // turned into an ISQLException by the catch below.
      if (p_strCond.compareTo("")!=0) {
        lstrQuery="SELECT * FROM TAB_ESA WHERE "+p_strCond;

        st = m_conConn.createStatement();
        rs = st.executeQuery(lstrQuery);

        // Rows are appended in the order the database returns them, and the query has no ORDER BY,
        // so indices are not tied to IDEN.
        while (rs.next()) {
          this.fillStruct(rs);
        }

        rs.close();
        st.close();
        // Nulling them after the normal close stops the finally block from closing them a second
        // time.
        rs = null;
        st = null;

      }

    } catch (Exception lexe) {
      // Any failure, SQL or otherwise, is printed and rethrown as ISQLException carrying only the
      // message.
      lexe.printStackTrace();
      throw new ISQLException(lexe.getMessage());
    } finally {
      // Closes whatever was opened when the query fails part way; close errors are ignored so the
      // ISQLException still propagates.
      try { if (rs != null) rs.close(); } catch (SQLException e) {}
      try { if (st != null) st.close(); } catch (SQLException e) {}
    }

  }

  /**
   * Builds one CTabEsaData from the current row; getInt and getFloat return 0 for SQL NULL, so
   * each read is checked with wasNull to substitute a marker.
   */
  private void fillStruct(ResultSet p_RSet) throws SQLException {

    CTabEsaData lD = null;

    try {

      lD = new CTabEsaData();

      //PESO_SIRM
      lD.f_fPESO_SIRM=p_RSet.getFloat("PESO_SIRM");
      // The weight columns map NULL to 0, the same value as a stored zero.
      if (p_RSet.wasNull()) {
        lD.f_fPESO_SIRM=0;
      }
      //PESO_STAT1
      lD.f_fPESO_STAT1=p_RSet.getFloat("PESO_STAT1");
      if (p_RSet.wasNull()) {
        lD.f_fPESO_STAT1=0;
      }
      //PESO_STAT2
      lD.f_fPESO_STAT2=p_RSet.getFloat("PESO_STAT2");
      if (p_RSet.wasNull()) {
        lD.f_fPESO_STAT2=0;
      }
      //PESO_STAT3
      lD.f_fPESO_STAT3=p_RSet.getFloat("PESO_STAT3");
      if (p_RSet.wasNull()) {
        lD.f_fPESO_STAT3=0;
      }
      //COSTO_ESAME
      lD.f_iCOSTO_ESAME=p_RSet.getInt("COSTO_ESAME");
      if (p_RSet.wasNull()) {
        // From here on the numeric columns map NULL to -1, so a missing value stays distinct from
        // a stored 0: COSTO_ESAME NULL gives -1, while 0 gives 0.
        lD.f_iCOSTO_ESAME=-1;
      }
      //COSTO_ESAME_E
      lD.f_iCOSTO_ESAME_E=p_RSet.getInt("COSTO_ESAME_E");
      if (p_RSet.wasNull()) {
        lD.f_iCOSTO_ESAME_E=-1;
      }
      //DISTANZA
      lD.f_iDISTANZA=p_RSet.getInt("DISTANZA");
      if (p_RSet.wasNull()) {
        lD.f_iDISTANZA=-1;
      }
      //GIORNI_PRIMA_RIP
      lD.f_iGIORNI_PRIMA_RIP=p_RSet.getInt("GIORNI_PRIMA_RIP");
      if (p_RSet.wasNull()) {
        lD.f_iGIORNI_PRIMA_RIP=-1;
      }
      //GIORNI_SECONDA_RIP
      lD.f_iGIORNI_SECONDA_RIP=p_RSet.getInt("GIORNI_SECONDA_RIP");
      if (p_RSet.wasNull()) {
        lD.f_iGIORNI_SECONDA_RIP=-1;
      }
      //IDEN
      lD.f_iIDEN=p_RSet.getInt("IDEN");
      if (p_RSet.wasNull()) {
        lD.f_iIDEN=-1;
      }
      //IDEN_PROTEZIONE
      lD.f_iIDEN_PROTEZIONE=p_RSet.getInt("IDEN_PROTEZIONE");
      if (p_RSet.wasNull()) {
        lD.f_iIDEN_PROTEZIONE=-1;
      }
      //IMP_DRG
      lD.f_iIMP_DRG=p_RSet.getInt("IMP_DRG");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_DRG=-1;
      }
      //IMP_DRG_E
      lD.f_fIMP_DRG_E=p_RSet.getFloat("IMP_DRG_E");
      // The _E amounts are read as float but use the same -1 marker as the int columns.
      if (p_RSet.wasNull()) {
        lD.f_fIMP_DRG_E=-1;
      }
      //IMP_INT
      lD.f_iIMP_INT=p_RSet.getInt("IMP_INT");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_INT=-1;
      }
      //IMP_INT_E
      lD.f_fIMP_INT_E=p_RSet.getFloat("IMP_INT_E");
      if (p_RSet.wasNull()) {
        lD.f_fIMP_INT_E=-1;
      }
      //IMP_NOTIC
      lD.f_iIMP_NOTIC=p_RSet.getInt("IMP_NOTIC");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_NOTIC=-1;
      }
      //IMP_PRI
      lD.f_iIMP_PRI=p_RSet.getInt("IMP_PRI");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_PRI=-1;
      }
      //IMP_PRI_E
      lD.f_fIMP_PRI_E=p_RSet.getFloat("IMP_PRI_E");
      if (p_RSet.wasNull()) {
        lD.f_fIMP_PRI_E=-1;
      }
      //IMP_TIC
      lD.f_iIMP_TIC=p_RSet.getInt("IMP_TIC");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_TIC=-1;
      }
      //IMP_USL
      lD.f_iIMP_USL=p_RSet.getInt("IMP_USL");
      if (p_RSet.wasNull()) {
        lD.f_iIMP_USL=-1;
      }
      //IMP_USL_E
      lD.f_fIMP_USL_E=p_RSet.getFloat("IMP_USL_E");
      if (p_RSet.wasNull()) {
        lD.f_fIMP_USL_E=-1;
      }
      //KV
      lD.f_iKV=p_RSet.getInt("KV");
      if (p_RSet.wasNull()) {
        lD.f_iKV=-1;
      }
      //MA
      lD.f_iMA=p_RSet.getInt("MA");
      if (p_RSet.wasNull()) {
        lD.f_iMA=-1;
      }
      //MASEC
      lD.f_iMASEC=p_RSet.getInt("MASEC");
      if (p_RSet.wasNull()) {
        lD.f_iMASEC=-1;
      }
      //MSEC
      lD.f_iMSEC=p_RSet.getInt("MSEC");
      if (p_RSet.wasNull()) {
        lD.f_iMSEC=-1;
      }
      //NUM_ESA
      lD.f_iNUM_ESA=p_RSet.getInt("NUM_ESA");
      if (p_RSet.wasNull()) {
        lD.f_iNUM_ESA=-1;
      }
      //NUM_ESPOSIZIONI
      lD.f_iNUM_ESPOSIZIONI=p_RSet.getInt("NUM_ESPOSIZIONI");
      if (p_RSet.wasNull()) {
        lD.f_iNUM_ESPOSIZIONI=-1;
      }
      //PER_TIC
      lD.f_iPER_TIC=p_RSet.getInt("PER_TIC");
      if (p_RSet.wasNull()) {
        lD.f_iPER_TIC=-1;
      }
      //TMP_ESA
      lD.f_iTMP_ESA=p_RSet.getInt("TMP_ESA");
      if (p_RSet.wasNull()) {
        lD.f_iTMP_ESA=-1;
      }
      //TMP_TEC
      lD.f_iTMP_TEC=p_RSet.getInt("TMP_TEC");
      if (p_RSet.wasNull()) {
        lD.f_iTMP_TEC=-1;
      }
      //APPARATO
      lD.f_strAPPARATO=p_RSet.getString("APPARATO");
      // Text is trimmed only when present; a NULL column leaves the field null, because getString
      // returns null then, so callers must check for null as well as empty.
      if (!p_RSet.wasNull()) {
        lD.f_strAPPARATO=lD.f_strAPPARATO.trim();
      }
      //ATTIVO
      lD.f_strATTIVO=p_RSet.getString("ATTIVO");
      if (!p_RSet.wasNull()) {
        lD.f_strATTIVO=lD.f_strATTIVO.trim();
      }
      //BRANCA
      lD.f_strBRANCA=p_RSet.getString("BRANCA");
      if (!p_RSet.wasNull()) {
        lD.f_strBRANCA=lD.f_strBRANCA.trim();
      }
      //CDC
      lD.f_strCDC=p_RSet.getString("CDC");
      if (!p_RSet.wasNull()) {
        lD.f_strCDC=lD.f_strCDC.trim();
      }
      //COD_CUP
      lD.f_strCOD_CUP=p_RSet.getString("COD_CUP");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_CUP=lD.f_strCOD_CUP.trim();
      }
      //COD_DEC
      lD.f_strCOD_DEC=p_RSet.getString("COD_DEC");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_DEC=lD.f_strCOD_DEC.trim();
      }
      //COD_ESA
      lD.f_strCOD_ESA=p_RSet.getString("COD_ESA");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_ESA=lD.f_strCOD_ESA.trim();
      }
      //COD_GRUPPO
      lD.f_strCOD_GRUPPO=p_RSet.getString("COD_GRUPPO");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_GRUPPO=lD.f_strCOD_GRUPPO.trim();
      }
      //COD_MIN
      lD.f_strCOD_MIN=p_RSet.getString("COD_MIN");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_MIN=lD.f_strCOD_MIN.trim();
      }
      //COD_SCHEDA
      lD.f_strCOD_SCHEDA=p_RSet.getString("COD_SCHEDA");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_SCHEDA=lD.f_strCOD_SCHEDA.trim();
      }
      //COD_SIRM
      lD.f_strCOD_SIRM=p_RSet.getString("COD_SIRM");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_SIRM=lD.f_strCOD_SIRM.trim();
      }
      //COD_SOTTOG
      lD.f_strCOD_SOTTOG=p_RSet.getString("COD_SOTTOG");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_SOTTOG=lD.f_strCOD_SOTTOG.trim();
      }
      //COD_STAT1
      lD.f_strCOD_STAT1=p_RSet.getString("COD_STAT1");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_STAT1=lD.f_strCOD_STAT1.trim();
      }
      //COD_STAT2
      lD.f_strCOD_STAT2=p_RSet.getString("COD_STAT2");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_STAT2=lD.f_strCOD_STAT2.trim();
      }
      //COD_STAT3
      lD.f_strCOD_STAT3=p_RSet.getString("COD_STAT3");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_STAT3=lD.f_strCOD_STAT3.trim();
      }
      //COD_STAT4
      lD.f_strCOD_STAT4=p_RSet.getString("COD_STAT4");
      if (!p_RSet.wasNull()) {
        lD.f_strCOD_STAT4=lD.f_strCOD_STAT4.trim();
      }
      //CORPO
      lD.f_strCORPO=p_RSet.getString("CORPO");
      if (!p_RSet.wasNull()) {
        lD.f_strCORPO=lD.f_strCORPO.trim();
      }
      //DESCR
      lD.f_strDESCR=p_RSet.getString("DESCR");
      if (!p_RSet.wasNull()) {
        lD.f_strDESCR=lD.f_strDESCR.trim();
      }
      //DESCSIRM
      lD.f_strDESCSIRM=p_RSet.getString("DESCSIRM");
      if (!p_RSet.wasNull()) {
        lD.f_strDESCSIRM=lD.f_strDESCSIRM.trim();
      }
      //ESAME_DI_SERVIZIO
      lD.f_strESAME_DI_SERVIZIO=p_RSet.getString("ESAME_DI_SERVIZIO");
      if (!p_RSet.wasNull()) {
        lD.f_strESAME_DI_SERVIZIO=lD.f_strESAME_DI_SERVIZIO.trim();
      }
      //MDC_SINO
      lD.f_strMDC_SINO=p_RSet.getString("MDC_SINO");
      if (!p_RSet.wasNull()) {
        lD.f_strMDC_SINO=lD.f_strMDC_SINO.trim();
      }
      //METODICA
      lD.f_strMETODICA=p_RSet.getString("METODICA");
      if (!p_RSet.wasNull()) {
        lD.f_strMETODICA=lD.f_strMETODICA.trim();
      }
      //ORGANO
      lD.f_strORGANO=p_RSet.getString("ORGANO");
      if (!p_RSet.wasNull()) {
        lD.f_strORGANO=lD.f_strORGANO.trim();
      }
      //UTENTE_RICHIESTA
      lD.f_strUTENTE_RICHIESTA=p_RSet.getString("UTENTE_RICHIESTA");
      if (!p_RSet.wasNull()) {
        lD.f_strUTENTE_RICHIESTA=lD.f_strUTENTE_RICHIESTA.trim();
      }

      // The object is added only after every column is read, so a row that fails part way adds
      // nothing.
      m_alRSet.add(lD);

    }
    catch (SQLException lsqle) {
      lsqle.printStackTrace();
      throw lsqle;
    }
  }

  private void clearData() {
    // Clears the same list object that getData() hands out, so a list obtained earlier is emptied
    // by the next load.
    m_alRSet.clear();
  }

  /**
   * An index outside 0..size-1 yields a new default CTabEsaData rather than null; with 3 rows
   * loaded, getData(3) returns a fresh object.
   */
  public CTabEsaData getData(int p_iVal) {
    CTabEsaData lET = new CTabEsaData();
    if ((p_iVal >= 0) && (p_iVal < m_alRSet.size())) {
      lET = (CTabEsaData)m_alRSet.get(p_iVal);
    }

    return lET;
  }

  /**
   * Returns the internal list itself, not a copy, so its contents change on the next loadData
   * call.
   */
  public ArrayList getData() {
    return m_alRSet;
  }
}
