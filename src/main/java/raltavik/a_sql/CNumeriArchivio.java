/*
 * Reads NUMERI_ARCHIVIO rows into a list of CNumeriArchivioData, either for one patient ordered by
 * ANNO descending or for a WHERE condition the caller supplies. One constructor takes a ready
 * connection and has no log; the other gets the connection from the user object and logs errors.
 * Each loadData clears the list, then has fillStruct append one object per row, and getData
 * returns a single row by index or the whole list. Load errors are printed, and logged when a log
 * exists, but loadData does not rethrow them.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CNumeriArchivio {
  private Connection m_conConn;
  private ArrayList m_alGroupData = null;
  private CLogError m_log = null;

  /**
   * With this constructor m_log stays null, so errors are only printed; every logging call checks
   * for null first.
   */
  public CNumeriArchivio(Connection con) {
    super();
    m_conConn = con;
    m_alGroupData = new ArrayList();
  }


  public CNumeriArchivio( baseUser bu, CLogError log) {
    super();
    m_log = log;
    try {
                m_conConn = bu.db.getDataConnection();
    }
    catch ( Exception ex )   {
        ex.printStackTrace();
        m_log.writeError("raltavik.a_sql.CNumeriArchivio.costruttore "
                         + ex.getMessage() );
    }
    m_alGroupData = new ArrayList();
  }



  /**
   * For id 7 the query is "SELECT * FROM NUMERI_ARCHIVIO WHERE IDEN_ANAG=7 ORDER BY ANNO DESC"; no
   * range check is applied to the id.
   */
  public void loadData( int iIdenAnag) throws ISQLException {
    String strQuery = new String("");
    Statement stmt = null;
    ResultSet rst = null;

    clearData();
    try{
      strQuery = "SELECT * FROM NUMERI_ARCHIVIO WHERE " +
                 "IDEN_ANAG=" +
                 String.valueOf( iIdenAnag) +
                 " ORDER BY ANNO DESC";
      stmt = m_conConn.createStatement();
      rst = stmt.executeQuery( strQuery);
      while( rst.next()) {
        fillStruct( rst);
      }
      rst.close();
      stmt.close();
      rst = null;
      stmt = null;
    }catch( Exception ex) {
       ex.printStackTrace();
       if( m_log != null)
       m_log.writeError("raltavik.a_sql.CNumeriArchivio.loadData(int): "
                         + ex.getMessage() );
     }finally {
       try { if( rst != null) rst.close(); } catch( SQLException e) {}
       try { if( stmt != null) stmt.close(); } catch( SQLException e) {}
     }

   }


  /**
   * strWhere is appended as given after WHERE, so it must be a complete condition, and any
   * ordering must be part of it.
   */
  public void loadData( String strWhere) throws ISQLException {
    String strQuery = new String("");
    Statement stmt = null;
    ResultSet rst = null;

    clearData();
      try{
        strQuery = "SELECT * FROM NUMERI_ARCHIVIO WHERE " + strWhere;
              
        stmt = m_conConn.createStatement();
        rst = stmt.executeQuery( strQuery);
        while( rst.next()) {
            fillStruct( rst);
        }
        rst.close();
        stmt.close();
        rst = null;
        stmt = null;
      }catch( Exception ex) {
         ex.printStackTrace();
         if( m_log != null)
         m_log.writeError("raltavik.a_sql.CNumeriArchivio.loadData(String): "
                           + ex.getMessage() );
      }finally {
        try { if( rst != null) rst.close(); } catch( SQLException e) {}
        try { if( stmt != null) stmt.close(); } catch( SQLException e) {}
      }

     }
  

     /**
      * After logging, the SQLException is rethrown to loadData's catch, which stops the row loop;
      * rows added before the failure stay in the list.
      */
     private void fillStruct( ResultSet rs) throws SQLException {
          CNumeriArchivioData  ad;
          try{

          ad = new CNumeriArchivioData();

          ad.m_iIDEN_ANAG = rs.getInt("IDEN_ANAG");
          if( rs.wasNull()) ad.m_iIDEN_ANAG = -1;

          ad.m_strANNO = rs.getString("ANNO");
          if( !rs.wasNull()) ad.m_strANNO = ad.m_strANNO.trim();

          ad.m_strNUM_ARC = rs.getString("NUM_ARC");
          if( !rs.wasNull()) ad.m_strNUM_ARC = ad.m_strNUM_ARC.trim();

          ad.m_strNUM_OLD = rs.getString("NUM_OLD");
          if( !rs.wasNull()) ad.m_strNUM_OLD = ad.m_strNUM_OLD.trim();

          ad.m_strREPARTO = rs.getString("REPARTO");
          if( !rs.wasNull()) ad.m_strREPARTO = ad.m_strREPARTO.trim();

          m_alGroupData.add( ad);
          }catch( SQLException ex ) {
             ex.printStackTrace();
             if( m_log != null)
             m_log.writeError("raltavik.a_sql.CNumeriArchivio.fillStruct(): "
                              + ex.getMessage() );
             throw ex;
          }
     }



     private void clearData() {
          if( m_alGroupData != null)
          m_alGroupData.clear();
     }


     /**
      * Returns the stored object itself or null when the index is out of range; the new instance
      * is discarded at once.
      */
     public  CNumeriArchivioData getData( int iRowNo) {

          CNumeriArchivioData nad = null;

          if( iRowNo >= 0 && iRowNo < m_alGroupData.size() ) {
              nad = new CNumeriArchivioData();
              nad = (CNumeriArchivioData)m_alGroupData.get( iRowNo);
          }
          return nad;
     }


      /**
       * Returns the internal list itself, so changes made by the caller show up in getData(int),
       * and the next loadData clears it.
       */
      public ArrayList getData( ) {  return m_alGroupData; }

}
