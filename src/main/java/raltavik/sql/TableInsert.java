package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Classe helper per l'operazione di inserimento di un record in una base dati
 *
 * Le colonne si impostano una alla volta (i valori vengono passati come parametri della INSERT,
 * le espressioni data come sysdate vengono scritte nella query) e doInsert esegue l'inserimento;
 * in alternativa insertQuery esegue una INSERT gia' composta.
 */
public class TableInsert {

  // Il cursore viene utilizzato per limitare l'invocazione del metodo close
  private long         cursor = 0;
  private String       tabName   = null;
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

  public void setTableName(String table_name) {
    this.tabName=table_name;
  }

  public void setColumnString(String column_name, String value) {
    addColumn(column_name, "?", value);
  }

  public void setColumnLong(String column_name, long value) {
    addColumn(column_name, "?", Long.valueOf(value));
  }

  public void setColumnDouble(String column_name, double value) {
    addColumn(column_name, "?", Double.valueOf(value));
  }

  // Espressione SQL di tipo data (es. sysdate), scritta come tale nella query
  public void setColumnValueData(String column_name, String value) {
    addColumn(column_name, value, null);
  }

  /**
   * Imposta una colonna secondo il tipo: "S" stringa, "L" numero, altrimenti espressione SQL.
   */
  public void insertColumn(String column_name, String value, String type) {
    insertColumn(column_name, value, type, false);
  }

  /**
   * Come insertColumn(String, String, String); con nullIfEmpty un valore vuoto diventa NULL.
   */
  public void insertColumn(String column_name, String value, String type, boolean nullIfEmpty) {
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
   * Metodo per l'inserimento della riga con le colonne impostate
   * *************************************************************************************************************
  */
  public void doInsert() throws SqlQueryException {
    StringBuffer cols = new StringBuffer();
    StringBuffer vals = new StringBuffer();
    for (int i = 0; i < names.size(); i++) {
      if (i > 0) { cols.append(", "); vals.append(", "); }
      cols.append(names.get(i));
      vals.append(exprs.get(i));
    }
    String query = "INSERT INTO "+tabName+" ("+cols+") VALUES ("+vals+")";
    PreparedStatement statement = null;
    try {
      statement = conn.prepareStatement(query);
      cursor++;
      if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableInsert:doInsert", query);
      int p = 1;
      for (int i = 0; i < names.size(); i++) {
        if (!"?".equals(exprs.get(i))) continue;
        Object v = binds.get(i);
        if (v == null) statement.setNull(p++, java.sql.Types.VARCHAR);
        else statement.setObject(p++, v);
      }
      statement.executeUpdate();
    } catch (Exception e) {
      if(this.log!=null) CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableInsert:",query,e);
      throw new SqlQueryException(getClass().getName()+".doInsert(): "+query+"\n\n" +e.getMessage());
    } finally {
      try { if (statement != null) statement.close(); } catch (SQLException e) {}
    }
  }

  /* *************************************************************************************************************
   * Esegue la INSERT indicata e restituisce il numero di righe inserite
   * *************************************************************************************************************
  */
  public int insertQuery(Connection conn, String qc) throws SqlQueryException {
    int righe = 0;
    try {
      if (stmt != null) stmt.close();
      stmt = conn.createStatement();
      cursor++;
      if(this.log!=null)CUtilityForUpdateObject.write_on_log_error_debug(log,"Funzione in raltavik.sql.TableInsert:insertQuery", qc);
      righe = stmt.executeUpdate(qc);
    } catch (Exception e) {
      if(this.log==null) throw new SqlQueryException(getClass().getName()+".insertQuery(): "+qc+"\n\n" +e.getMessage());
      else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableInsert:",qc,e);
    }
    return righe;
  }

  /* *************************************************************************************************************
   * Esegue la INSERT indicata e restituisce l'identificativo assegnato:
   * db "1" (Oracle) valore corrente della sequenza seq, db "2" (SQL Server) scope_identity()
   * *************************************************************************************************************
  */
  public int insertQuery(Connection conn, String qc, String db, String seq) throws SqlQueryException {
    if (insertQuery(conn, qc) == 0) return 0;
    String query = "2".equals(db) ? "SELECT scope_identity()" : "SELECT "+seq+".CURRVAL FROM DUAL";
    try {
      ResultSet r = stmt.executeQuery(query);
      try {
        return r.next() ? r.getInt(1) : 0;
      } finally {
        r.close();
      }
    } catch (SQLException e) {
      throw new SqlQueryException(getClass().getName()+".insertQuery(): "+query+"\n\n" +e.getMessage());
    }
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
      else CUtilityForUpdateObject.write_on_log_error(log,"Eccezione generata da raltavik.sql.TableInsert:","metodo close()",e);
    }
  }
}
