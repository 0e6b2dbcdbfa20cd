/*
 * Reads one row, picked by IDEN, from a table whose name the caller passes, into a list of
 * CCodiciScientificiData. loadData clears the list and builds the query, and fillStruct copies
 * IDEN, CODICE, DESCRIZIONE and ATTIVO from the first row; getData then returns it. SQL errors are
 * printed and rethrown as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CCodiciScientifici 
{
  public Connection connessione = null;
  private ArrayList al_cod_scientifici = null;

  public CCodiciScientifici(Connection conn) 
  {
    connessione = conn;
    al_cod_scientifici = new ArrayList();
  }

  public void loadData(String tipoCodScientifico, int idenCodScientifico, boolean soloAttivi) throws ISQLException
  {
    String strSql = new String("");
    clearData();
    Statement stm = null;
    ResultSet rs = null;
    try 
	{
      if((tipoCodScientifico==null) || (tipoCodScientifico.compareTo("")==0)) return;
		
      // The table name is placed in the SQL text as given, so it must name a table with these four
      // columns. For example, "T" and 5 with soloAttivi give SELECT * FROM T WHERE IDEN = 5 AND
      // ATTIVO = 'S'.
      strSql = "SELECT * FROM " + tipoCodScientifico + " WHERE IDEN = " + idenCodScientifico;
      if(soloAttivi) strSql += " AND ATTIVO = 'S'";
        
      stm = connessione.createStatement();
      rs = stm.executeQuery(strSql);

      if(rs.next()) fillStruct(rs);
      rs.close();
      stm.close();
      rs = null;
      stm = null;
    }
    catch(SQLException ex)
    {
      ex.printStackTrace();
      throw new ISQLException(ex.getMessage());
    }
    finally
    {
      try { if(rs!=null) rs.close(); } catch(SQLException e) {}
      try { if(stm!=null) stm.close(); } catch(SQLException e) {}
    }
  }

  private void fillStruct(ResultSet rs) throws SQLException
  {
    try 
	{
      CCodiciScientificiData cs;
      cs = new CCodiciScientificiData();

      cs.iden = rs.getInt("IDEN");
      // A NULL IDEN is stored as -1, not the 0 that getInt reports.
      if(rs.wasNull()) cs.iden = -1;
		
      cs.codice = rs.getString("CODICE");
      if(!rs.wasNull()) cs.codice = cs.codice.trim();

      cs.descrizione = rs.getString("DESCRIZIONE");
      if(!rs.wasNull()) cs.descrizione = cs.descrizione.trim();
	  
      cs.attivo = rs.getString("ATTIVO");
      if(!rs.wasNull()) cs.attivo = cs.attivo.trim();
      
      al_cod_scientifici.add(cs);
    }
    catch(SQLException ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  private void clearData()
  {
    if(al_cod_scientifici!=null) al_cod_scientifici.clear();
  }
  
  /**
   * An index outside the list gives null; after loadData the list has 0 or 1 entries, so only
   * index 0 can return a row.
   */
  public CCodiciScientificiData getData(int iIdx)
  {
    CCodiciScientificiData cs = null;
    if(iIdx>=0 && iIdx<al_cod_scientifici.size())
    {
      cs = new CCodiciScientificiData();
      cs = (CCodiciScientificiData)al_cod_scientifici.get(iIdx);
    }
    return(cs);
  }
  
  public ArrayList getData()
  {
    return(al_cod_scientifici);
  }
}
