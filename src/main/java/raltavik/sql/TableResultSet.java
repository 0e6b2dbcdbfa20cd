package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Classe helper per l'interrogazione di una base dati.
 *
 * Il ResultSet ottenuto (scorrevole, sola lettura) resta disponibile nella variabile rs
 * fino alla chiamata del metodo close.
 */
public class TableResultSet {

  // Il cursore viene utilizzato per limitare l'invocazione del metodo close
  private long         cursor = 0;
  public  ResultSet    rs     = null;
  // Statement
  private Statement stmt = null ;
  // Log su database
  private CLogError     log = null;

  /********************************** Metodi di utilita' **********************************************************/

  public void setLogOnDb(baseUser CurrentUser,String p_omo) throws SqlQueryException {
  	try {
  		this.log = CUtilityForUpdateObject.setLogOnDb(CurrentUser,p_omo);
  	} catch (SqlQueryException e) {
  		throw new SqlQueryException(getClass().getName()+".setLogOnDb(): "+e.getMessage());
  	}
  }

  /* *************************************************************************************************************
   * Esegue la query e valorizza rs
   * *************************************************************************************************************
  */
  public void getResultSet(Connection conn, String query) throws SqlQueryException {
    returnResultSet(conn, query);
  }

  /* *************************************************************************************************************
   * Esegue la query, valorizza rs e lo restituisce
   * *************************************************************************************************************
  */
  public ResultSet returnResultSet(Connection conn, String query) throws SqlQueryException {
    try {
      if (stmt != null) close();
      stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      cursor++;
      if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableResultSet:returnResultSet", query);
      rs = stmt.executeQuery(query);
      return rs;
    } catch (Exception e) {
      if(this.log!=null) CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableResultSet:",query,e);
      throw new SqlQueryException(getClass().getName()+".returnResultSet(): "+query+"\n\n" +e.getMessage());
    }
  }

  /* *************************************************************************************************************
   * Esegue SELECT [colonne] FROM [tabella] e valorizza rs
   * *************************************************************************************************************
  */
  public void getSelectColumns(Connection conn, String colNames, String tabName) throws SqlQueryException {
    returnResultSet(conn, "SELECT "+colNames+" FROM "+tabName);
  }

  /* *************************************************************************************************************
   * Esegue SELECT [colonne] FROM [tabella] WHERE [condizione] e valorizza rs
   * *************************************************************************************************************
  */
  public void getSelectColumnsWhereCond(Connection conn, String colNames, String tabName, String where_cond) throws SqlQueryException {
    returnResultSet(conn, "SELECT "+colNames+" FROM "+tabName+" WHERE "+where_cond);
  }

  /* *************************************************************************************************************
   * Metodo per la chiusura dell'oggetto ResultSet e dello Statement
   * *************************************************************************************************************
  */
  public void close() throws SqlQueryException {
    if(cursor>0)cursor--;
    try {
      if (rs!=null) { rs.close(); rs = null; }
      if (stmt!=null) { stmt.close(); stmt = null; }
    } catch (SQLException e) {
      if(this.log==null) throw new SqlQueryException(getClass().getName()+".close(): "+e.getMessage());
      else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableResultSet:","metodo close()",e);
    }
  }
}
