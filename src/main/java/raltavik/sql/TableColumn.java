package raltavik.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Classe helper per loperazione di interrogazione tabelle di una base dati
 *
 * La classe fornisce dei metodi di recupero del numero di righe, del numero di colonne,
 * del contenuto delle colonne e di chiusura degli opportuni oggetti.
 *
 */
public class TableColumn {

	  // Il cursore viene utilizzato per limitare l'invocazione del metodo close
	  private long         cursor = 0;
	  public  ResultSet    rs     = null;
	  private ResultSetMetaData md; // Valorizzato da getColumnNumber() e getColumnType()

	  // Statement
	  private Statement stmt = null ;

	  /******************************************************************************************************************************/
	  /********************************************************** Variabili **********************************************************/
	  /******************************************************************************************************************************/
	  // numberRows  : Numero di tuple
	  // columnNumber: Numero di attributi
	  private short   columnNumber;
	  private String  type;
	  public  long    numberRows = 0;

	  /******************************************************************************************************************************/
	  /******************************************************** Metodi Pubblici ******************************************************/
	  /******************************************************************************************************************************/

	  /* ***********************************************************************************************************
	   * Metodo per il recupero del resultset del tipo:
	   *    select count(*) from ([query])
	   * ***********************************************************************************************************
	  */
	  public int getNumberRows(Connection conn, String query) throws SqlQueryException {
	     String qc="";
	     try {
	    	 stmt = conn.createStatement();
	    	 cursor++;
	    	 qc = "select count(*) from (" + query + ")";
	    	 rs = stmt.executeQuery(qc);
	    	 rs.next();
	    	 numberRows = rs.getLong(1);
	    	 rs.close();
	    	 rs = null;
	    	 stmt.close();
	    	 stmt = null;
	    	 return (int)numberRows;
	     } catch (SQLException e) {
	    	 throw new SqlQueryException(e);
	     }
	  }
	  /* ***********************************************************************************************************
	   * Metodo che verifica la presenza di tuple nella tabella dipendentemente dalla condizione WHERE
	   * ***********************************************************************************************************
	  */
	  public boolean getRowsWhereCond(Connection conn, String colNames, String tabName, String where_cond) throws SqlQueryException {
	  	return getNumberRows(conn,"SELECT "+colNames+" FROM "+tabName+" WHERE "+where_cond) != 0 ;
	  }

	  // Restituisce true se la tabella contiene esattamente una tupla
	  public boolean getRows(Connection conn, String colNames, String tabName) throws SqlQueryException {
	  	return getNumberRows(conn,"SELECT "+colNames+" FROM "+tabName) == 1;
	  }
	  /* ***********************************************************************************************************
	   * Metodo per il recupero del numero di attributi presenti nella tabella.
	   * Per il recupero del nome dell' attributo bisogna fare riferimento all'oggetto "md".
	   * ***********************************************************************************************************
	  */
	  public short getColumnNumber() throws SqlQueryException {
	    try {
	      md = rs.getMetaData();
	      columnNumber=(short)md.getColumnCount();
	      return columnNumber;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }
	  }
	  /* ***************************************************************************************************
	   * Metodo per il recupero del TYPE della colonna referenziata dall'oggetto "rs" generico ResultSet.
	   * ***************************************************************************************************
	  */
	  public String getColumnType(String col_name) throws SqlQueryException {
	    int col_index=0;
	    try {
	    	md = rs.getMetaData();
	    	col_index = rs.findColumn(col_name);
	    	type = md.getColumnTypeName(col_index);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }
	    return type;
	  }
	  /* ****************************************************************************************************
	   * Metodo per il recupero della colonna di tipo stringa referenziata dall'oggetto "rs"
	   * */
	  public String getColumnValueS(String columnName) throws SqlQueryException {
	    String strValue="";
	    try {
	    	strValue=rs.getString(columnName);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }        return strValue;
	    }
	  /* ****************************************************************************************************
	   * Metodo per il recupero della colonna di tipo long referenziata dall'oggetto "rs"
	   * */
	  public long getColumnValueL(String columnName) throws SqlQueryException {
	    long strValue=0L;
	    try {
	      strValue=rs.getLong(columnName);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }        return strValue;
	  }
	  /* ****************************************************************************************************
	   * Metodo per il recupero della colonna di tipo Double referenziata dall'oggetto "rs"
	   * */
	  public double getColumnValueD(String columnName) throws SqlQueryException {
	    double strValue=0.0;
	    try {
	      strValue=rs.getDouble(columnName);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }        return strValue;
	  }
	  /* *************************************************************************************************************
	   * Metodo per la chiusura dell'oggetto ResultSet con cui si valorizza l'oggetto della classe attuale
	   * *************************************************************************************************************
	  */
	  public void close() throws SqlQueryException {
	    if(cursor>0)cursor--;
	    try {
	      if (rs!=null) {
	    	  rs.close();
	    	  rs = null;
	      }
	      if (md!=null)  md = null;
	      if (stmt!=null) {
	    	  stmt.close();
	    	  stmt = null;
	      }
	    } catch (SQLException e) {
	    	e.printStackTrace();
	    	throw new SqlQueryException(e.getMessage());
	    }
	  }
}
