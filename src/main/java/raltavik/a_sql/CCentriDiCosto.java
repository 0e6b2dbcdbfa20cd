/*
 * Loads CENTRI_DI_COSTO rows into a list of CCentriDiCostoData in one of three ways: by a list of
 * codes, by one code, or all rows with optional ordering. Each way can be limited to ATTIVO = 'S'.
 * Every load clears the list first, then fillStruct appends one object per row read, so results
 * never mix between loads. Callers read results through getData after a load on the constructor's
 * connection. SQL errors are printed and rethrown as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CCentriDiCosto 
{
  private Connection m_conConn;
  private CDataBase m_db = null;
  private ArrayList m_cdcData = null; // elenco dei centri di costo

  // metodi pubblici
  public CCentriDiCosto(Connection conn) 
  {
    m_conConn = conn;
    m_cdcData = new ArrayList();
  }
  
  /**
   * codici_CDC is comma-separated, e.g. "'A1', 'B''2'", which splitCodici turns into A1 and B'2.
   * One ? per code gives "IN(?,?)", so each code is bound rather than pasted into the SQL. A null
   * or empty list returns after the clear, leaving the list empty.
   */
  public void loadDataIn(String codici_CDC, boolean soloAttivi) throws ISQLException
  {
    String strSql = new String("");
    clearData();
    PreparedStatement stm = null;
    ResultSet rs = null;
    try
    {
      if((codici_CDC==null) || (codici_CDC.compareTo("")==0)) return;
        
      ArrayList codici = splitCodici(codici_CDC);
      StringBuffer segnaposti = new StringBuffer();
      for(int i = 0; i < codici.size(); i++)
      {
        if(i > 0) segnaposti.append(",");
        segnaposti.append("?");
      }
      strSql = "SELECT * FROM CENTRI_DI_COSTO WHERE COD_CDC in("+segnaposti.toString()+")";
      if(soloAttivi) strSql += " AND ATTIVO = 'S'";
        
      stm = m_conConn.prepareStatement(strSql);
      // JDBC parameters are 1-based, so code i goes to placeholder i + 1.
      for(int i = 0; i < codici.size(); i++)
        stm.setString(i + 1, (String)codici.get(i));
      rs = stm.executeQuery();

      while(rs.next()) fillStruct(rs);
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

  /**
   * Every comma separates codes, even inside quotes. Each part is trimmed, and a part wrapped in
   * single quotes loses them and has doubled quotes collapsed: " 'O''X' " becomes O'X, while an
   * unquoted part is kept as it is.
   */
  private static ArrayList splitCodici(String codici)
  {
    ArrayList lista = new ArrayList();
    String[] parti = codici.split(",");
    for(int i = 0; i < parti.length; i++)
    {
      String codice = parti[i].trim();
      if(codice.length() >= 2 && codice.startsWith("'") && codice.endsWith("'"))
        codice = codice.substring(1, codice.length() - 1).replace("''", "'");
      lista.add(codice);
    }
    return lista;
  }

  public void loadData(String codCDC, boolean soloAttivi) throws ISQLException
  {
    String strSql = new String("");
    clearData();
    PreparedStatement stm = null;
    ResultSet rs = null;
    try
    {
      if((codCDC==null) || (codCDC.compareTo("")==0)) return;
		
      strSql = "SELECT * FROM CENTRI_DI_COSTO WHERE COD_CDC = ?";
      if(soloAttivi) strSql += " AND ATTIVO = 'S'";
        
      stm = m_conConn.prepareStatement(strSql);
      stm.setString(1, codCDC);
      rs = stm.executeQuery();

      // Only the first matching row is loaded, so the list holds at most one entry after this
      // call.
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
      CCentriDiCostoData cdc;
      cdc = new CCentriDiCostoData();

      cdc.m_iORDINE = rs.getInt("ORDINE");
      // A NULL ORDINE becomes -1, since getInt would otherwise report it as 0.
      if(rs.wasNull()) cdc.m_iORDINE = -1;
		
      cdc.m_strCOD_DEC = rs.getString("COD_DEC");
      // A NULL string column stays null in the data object; only non-null values are trimmed.
      if(!rs.wasNull()) cdc.m_strCOD_DEC = cdc.m_strCOD_DEC.trim();

      cdc.m_strDESCR = rs.getString("DESCR");
      if(!rs.wasNull()) cdc.m_strDESCR = cdc.m_strDESCR.trim();
	  
      cdc.m_strCOD_CDC = rs.getString("COD_CDC");
      if(!rs.wasNull()) cdc.m_strCOD_CDC = cdc.m_strCOD_CDC.trim();
      
      m_cdcData.add(cdc);
    }
    catch(SQLException ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  private void clearData()
  {
    if(m_cdcData!=null) m_cdcData.clear();
  }
  
  public void loadData(String orderBy, boolean crescente, boolean soloAttivi) throws ISQLException
  {
    String strSql = new String("");
    String strFilter = new String("");
    String nomeFiltro = new String("");

    int retValue = 0;
    Statement stm = null;
    ResultSet rs = null;
    try
    {
      clearData();
      strSql = "SELECT * FROM CENTRI_DI_COSTO";
      if(soloAttivi) strSql += " WHERE ATTIVO = 'S'";

      // ordinamento
      if((orderBy!=null) && (orderBy.compareTo("")!=0))
      {
        if(crescente)
          strSql = strSql.concat(" ORDER BY " + orderBy + " ASC");
        else
          strSql = strSql.concat(" ORDER BY " + orderBy + " DESC");
      }
      
      stm = m_conConn.createStatement();
      rs = stm.executeQuery(strSql);

      while(rs.next()) fillStruct(rs);

      rs.close();
      stm.close();
      rs = null;
      stm = null;
    }
    catch(Exception ex)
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
  
  /**
   * Returns null for an index outside 0..size-1, otherwise the stored object itself, so changes
   * made to it show in the list.
   */
  public CCentriDiCostoData getData(int iIdx)
  {
    CCentriDiCostoData cdc = null;
    if(iIdx>=0 && iIdx<m_cdcData.size())
    {
      cdc = new CCentriDiCostoData();
      cdc = (CCentriDiCostoData)m_cdcData.get(iIdx);
    }
    return(cdc);
  }
  
  /**
   * The returned list is the same object the next load clears and refills.
   */
  public ArrayList getData()
  {
    return(m_cdcData);
  }
}
