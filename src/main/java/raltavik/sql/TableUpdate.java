package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Classe helper per l'operazione di aggiornamento di record di una base dati
 *
 * Le colonne si impostano una alla volta (i valori vengono passati come parametri della UPDATE,
 * le espressioni data come sysdate vengono scritte nella query), la condizione con setWhereClause,
 * e doUpdate esegue l'aggiornamento; in alternativa updateQuery esegue una UPDATE gia' composta.
 */
public class TableUpdate {

  // Il cursore viene utilizzato per limitare l'invocazione del metodo close
  private long         cursor = 0;
  private String       tabName   = null;
  private String       whereClause = null;
  // Nomi, espressioni ("?" per i valori legati) e valori delle colonne
  private ArrayList<String> names = new ArrayList<String>();
  private ArrayList<String> exprs = new ArrayList<String>();
  private ArrayList<Object> binds = new ArrayList<Object>();
  // Statement
  private Statement stmt = null ;
  // Log su database
  private CLogError     log = null;
  private Connection    conn = null;

  /********************************** Metodi di utilita' **********************************************************/

  public void setLogOnDb(baseUser CurrentUser,String p_omo) throws SqlQueryException {
  	try {
  		this.log = CUtilityForUpdateObject.setLogOnDb(CurrentUser,p_omo);
  	} catch (SqlQueryException e) {
  		throw new SqlQueryException(getClass().getName()+".setLogOnDb(): "+e.getMessage());
  	}
  }

  public void setConnection(Connection conn) {
    this.conn=conn;
  }

  public void setTableNameUpd(String table_name) {
    this.tabName=table_name;
  }

  public void setWhereClause(String where) {
    this.whereClause=where;
  }

  public void setColumnValueString(String column_name, String value) {
    addColumn(column_name, "?", value);
  }

  public void setColumnValueLong(String column_name, long value) {
    addColumn(column_name, "?", Long.valueOf(value));
  }

  public void setColumnValueDouble(String column_name, double value) {
    addColumn(column_name, "?", Double.valueOf(value));
  }

  // Espressione SQL di tipo data (es. sysdate), scritta come tale nella query
  public void setColumnValueData(String column_name, String value) {
    addColumn(column_name, value, null);
  }

  /**
   * Imposta una colonna secondo il tipo: "S" stringa, "L" numero, altrimenti espressione SQL.
   */
  public void updateColumn(String column_name, String value, String type) {
    updateColumn(column_name, value, type, false);
  }

  /**
   * Come updateColumn(String, String, String); con nullIfEmpty un valore vuoto diventa NULL.
   */
  public void updateColumn(String column_name, String value, String type, boolean nullIfEmpty) {
    boolean empty = value == null || value.trim().equals("");
    if (empty && (nullIfEmpty || !"S".equalsIgnoreCase(type))) {
      addColumn(column_name, "?", null);
    } else if ("S".equalsIgnoreCase(type)) {
      addColumn(column_name, "?", value);
    } else if ("L".equalsIgnoreCase(type)) {
      addColumn(column_name, "?", new BigDecimal(value.trim()));
    } else {
      addColumn(column_name, value, null);
    }
  }

  private void addColumn(String column_name, String expr, Object bind) {
    names.add(column_name);
    exprs.add(expr);
    binds.add(bind);
  }

  /* *************************************************************************************************************
   * Metodo per l'aggiornamento delle righe che soddisfano la condizione impostata
   * *************************************************************************************************************
  */
  public int doUpdate() throws SqlQueryException {
    StringBuffer set = new StringBuffer();
    for (int i = 0; i < names.size(); i++) {
      if (i > 0) set.append(", ");
      set.append(names.get(i)).append(" = ").append(exprs.get(i));
    }
    String query = "UPDATE "+tabName+" SET "+set;
    if (whereClause != null && !whereClause.trim().equals(""))
      query += " WHERE "+whereClause;
    int righe = 0;
    PreparedStatement statement = null;
    try {
      statement = conn.prepareStatement(query);
      cursor++;
      if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableUpdate:doUpdate", query);
      int p = 1;
      for (int i = 0; i < names.size(); i++) {
        if (!"?".equals(exprs.get(i))) continue;
        Object v = binds.get(i);
        if (v == null) statement.setNull(p++, java.sql.Types.VARCHAR);
        else statement.setObject(p++, v);
      }
      righe = statement.executeUpdate();
    } catch (Exception e) {
      if(this.log!=null) CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableUpdate:",query,e);
      throw new SqlQueryException(getClass().getName()+".doUpdate(): "+query+"\n\n" +e.getMessage());
    } finally {
      try { if (statement != null) statement.close(); } catch (SQLException e) {}
    }
    return righe;
  }

  /* *************************************************************************************************************
   * Esegue la UPDATE indicata e restituisce il numero di righe aggiornate
   * *************************************************************************************************************
  */
  public int updateQuery(Connection conn, String qc) throws SqlQueryException {
    int righe = 0;
    try {
      if (stmt != null) stmt.close();
      stmt = conn.createStatement();
      cursor++;
      if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableUpdate:updateQuery", qc);
      righe = stmt.executeUpdate(qc);
    } catch (Exception e) {
      if(this.log!=null) CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableUpdate:",qc,e);
      throw new SqlQueryException(getClass().getName()+".updateQuery(): "+qc+"\n\n" +e.getMessage());
    }
    return righe;
  }

  /* *************************************************************************************************************
   * Metodo per la chiusura dell'oggetto Statement
   * *************************************************************************************************************
  */
  public void close() throws SqlQueryException {
    if(cursor>0)cursor--;
    try {
      if(stmt!=null) { stmt.close(); stmt = null;}
      if(conn!=null) conn = null;
      names.clear(); exprs.clear(); binds.clear();
    } catch (SQLException e) {
      if(this.log==null) throw new SqlQueryException(getClass().getName()+".close(): "+e.getMessage());
      else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableUpdate:","metodo close()",e);
    }
  }
}
