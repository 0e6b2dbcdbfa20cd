/*
 * Deletes rows in one of two ways: by a single column-equals-value condition built from setters,
 * or by running a complete statement text. doDelete needs setConnection, setTableName, setColumn
 * and a value setter first. It builds "DELETE FROM t WHERE c = ?", binds the value, and closes its
 * own PreparedStatement. deleteQuery runs caller-given text on the kept stmt field, which close()
 * or the next deleteQuery call releases. After setLogOnDb installs a CLogError, SQL failures are
 * written there through CUtilityForUpdateObject instead of being thrown; without a log they become
 * SqlQueryException.
 */
package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Classe helper per loperazione di eliminazione di un record di una base dati
 *
 * La classe fornisce dei metodi di impostazioni di elementi per l'eliminazione di un record, oppure di tutta la query
 *
 */
public class TableDelete {

  // Il cursore viene utilizzato per limitare l'invocazione del metodo close
  private long         cursor = 0;
  private String       tabName   = null;
  private String       nc      = null;
  private String       valueCol = null;
  /**
   * Boxed value bound by doDelete. If it is still null, SQL NULL is bound, and since "c = NULL" is
   * never true in SQL no row is deleted.
   */
  private Object       bindValue = null;
  // Statement
  private Statement stmt = null ;
  // Log su database
  private CLogError     log = null;
  /**
   * Read only by doDelete; deleteQuery takes its own connection. close() drops this reference
   * without closing the connection, which stays with the caller.
   */
  private Connection    conn = null;

  /********************************** Metodi di utilita' **********************************************************/

  public void setLogOnDb(baseUser CurrentUser,String p_omo) throws SqlQueryException {
  	try {
  		// Rewraps the failure so the message names this class.
  		this.log = CUtilityForUpdateObject.setLogOnDb(CurrentUser,p_omo);
  	} catch (SqlQueryException e) {
  		throw new SqlQueryException(getClass().getName()+".setLogOnDb(): "+e.getMessage());
  	}
  }

  /********************************** Metodi di utilita' **********************************************************/

  public void setConnection(Connection conn) {
    this.conn=conn;
  }

  public void setTableName(String table_name) {
    this.tabName=table_name;
  }

  public void setColumn(String column_name) {
    this.nc=column_name;
  }

  public void setValueColumnString(String strValue) {
    this.valueCol="'"+strValue+"'";
    this.bindValue=strValue;
  }

  public void setValueColumnLong(long strValue) {
	this.valueCol=String.valueOf(strValue);
	this.bindValue=Long.valueOf(strValue);
  }

  public void setValueColumnDouble(double strValue) {
	this.valueCol=String.valueOf(strValue);
	this.bindValue=Double.valueOf(strValue);
  }

  /********************************** Metodi di utilita' **********************************************************/

  /* *************************************************************************************************************
   * Metodo per l'eliminazione delle righe
   * *************************************************************************************************************
  */

  public void doDelete() throws SqlQueryException {
    // Table and column names are spliced in and only the value is bound; if a setter was skipped,
    // the text contains "null" in that place.
    String query = "DELETE FROM "+tabName+" WHERE "+nc+" = ?";
    try {
       PreparedStatement statement = conn.prepareStatement(query);
       cursor++;
       try{
	       if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableDelete:doDelete", query);
	       if (bindValue == null) statement.setNull(1, java.sql.Types.VARCHAR);
	       else statement.setObject(1, bindValue);
	       statement.executeUpdate();
	   }
	   catch (SQLException e) {
	       // With a log set, the failure is only recorded and doDelete returns normally, so
	       // callers cannot detect it.
	       if(this.log==null) throw new SqlQueryException(getClass().getName()+".doDelete(): "+query+"\n\n" +e.getMessage());
	       else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableDelete:",query,e);
	   }
	   finally {
	       // The statement is local and closed here, so doDelete leaves nothing for close() to
	       // release.
	       statement.close();
	   }
    } catch (Exception e) {
	    // Also handles failures outside the inner block, such as a null conn or a prepareStatement
	    // error.
	    if(this.log==null) throw new SqlQueryException(getClass().getName()+".doDelete(): "+query+"\n\n" +e.getMessage());
	    else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableDelete:",query,e);
    }
  }
  
  /* *************************************************************************************************************
   * Metodo per l'eliminazione delle righe
   * *************************************************************************************************************
   */
  public boolean deleteQuery(Connection conn, String qc) throws SqlQueryException {
	  // Turns false only when executeUpdate throws. A failure in createStatement with a log set
	  // leaves it true.
	  boolean EseguitaConSuccesso = true;
	  String query = qc;
	  try {
       // Releases the statement left open by a previous deleteQuery call; the new one stays open
       // until close() or the next call.
       if(stmt!=null) { stmt.close(); stmt = null; }
       stmt = conn.createStatement();
       cursor++;
       try{
	       if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableDelete:doDelete", query);
	       stmt.executeUpdate(query);
	   }
	   catch (SQLException e) {
		   EseguitaConSuccesso = false;
	       if(this.log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+query+"\n\n" +e.getMessage());
	       else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableDelete:",query,e);
	   }
    } catch (Exception e) {
	    if(this.log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+query+"\n\n" +e.getMessage());
	    else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableDelete:",query,e);
    }
    return EseguitaConSuccesso;

  }

  /* *************************************************************************************************************
   * Metodo per la chiusura di eliminazione e delloggetto Statement
   * *************************************************************************************************************
  */
  public void close() throws SqlQueryException {
    // cursor only counts calls and never goes below zero; it does not gate what is closed.
    if(cursor>0)cursor--;
    try {
   	  if(stmt!=null) { stmt.close(); stmt = null;}
   	  if(conn!=null) conn = null;
    } catch (SQLException e) {
      if(this.log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+e.getMessage());
      else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableDelete:","metodo close()",e);
    }

  }
}
