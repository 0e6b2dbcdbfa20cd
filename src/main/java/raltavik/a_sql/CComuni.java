/*
 * Holds one COMUNI row in public fields, loaded either by XXX_CCOM code or by CAP plus an optional
 * name prefix. Each load first resets every field to an empty string, then fillStruct copies the
 * first matching row, so no match leaves all fields empty. Errors are printed and, when a
 * CLogError was given, written to it. The code-based load rethrows no exception, while the
 * CAP-based load rethrows SQL and runtime errors.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CComuni
{
  private Connection m_conConn;
  private CLogError m_log;
	public String m_strCap;
	public String m_strComune;
	public String m_strCodPro;
	public String m_strCodCom;
	public String m_strXxxCRgn;
	public String m_strXxxCCom;
	public String m_strXxxCUsl;
	public String m_strCodDec;
	public String m_strCodDistretto;
	public String m_strAttivo;
 
  // metodi pubblici
  public CComuni(Connection conn) 
  {
    m_conConn = conn;
    m_log = null;
  }
  
  public CComuni(Connection conn, CLogError log)
  {
    m_conConn = conn;
    m_log = log;
  } 
  
 /**
  * A null or blank code returns with the fields cleared. Failures are caught and logged here, so
  * callers see only empty fields.
  */
 public void loadData(String codAziendaUslComune) throws ISQLException
 {
    
   
   String sql = new String("");
   clearData();
   try
   {
     if((codAziendaUslComune==null) || (codAziendaUslComune.trim().compareTo("")==0)) return;
     
     sql = "SELECT * FROM COMUNI WHERE XXX_CCOM = ?";
     
     PreparedStatement stm = m_conConn.prepareStatement(sql);
     try
     {
       stm.setString(1, codAziendaUslComune);
       ResultSet rs = stm.executeQuery();
       if(rs.next()) fillStruct(rs);
       
       rs.close();
       rs = null;
     }
     finally
     {
       // The statement is closed whether the query succeeds or throws, and any exception then
       // reaches the outer catch.
       stm.close();
     }
     stm = null;
   }
   catch(Exception ex)
   {
     ex.printStackTrace();
     if (m_log != null) m_log.writeError("raltavik.a_sql.CComuni.loadData(String): " + ex.getMessage());
   }
   
   
   
 } 
  
  private void clearData()
  {
  	m_strAttivo = "";
  	m_strCap = "";
  	m_strCodCom = "";
  	m_strCodDec = "";
  	m_strCodDistretto = "";
  	m_strCodPro = "";
  	m_strComune = "";
  	m_strXxxCCom = "";
  	m_strXxxCRgn = "";
  	m_strXxxCUsl = "";
  }
  
  public void loadData(String cap, String comune) throws SQLException, NullPointerException
  {
    String strSql = new String("");
    String filtroComune = new String("");
    int i = 0, retValue = 0;
    clearData();
    try
    {
      // raddoppia gli apici nel nome del comune
      if(comune==null) comune = new String("");
      for (i=0; i < comune.length(); i++)
      {
        // The if governs only the first concat and the second always runs, so every character is
        // copied once and each apostrophe twice: Sant'Angelo becomes Sant''Angelo for the quoted
        // LIKE literal.
        if (comune.charAt(i) == '\'')
          filtroComune = filtroComune.concat(String.valueOf(comune.charAt(i)));
          filtroComune = filtroComune.concat(String.valueOf(comune.charAt(i)));
      }
      
      // No query runs for an empty cap, and a null cap raises NullPointerException here, which the
      // catch logs and rethrows.
      if (cap.compareTo("")!=0)
      {	
        cap = cap.trim();
        filtroComune = filtroComune.trim();
        
        // The test uses the original comune, so an empty name matches by CAP only; otherwise
        // COMUNE must start with the escaped name, as in LIKE 'Sant''Angelo%'.
        if(comune.compareTo("")==0)
        {
          strSql = "SELECT * FROM COMUNI WHERE CAP = ?";
        }
        else
        {	
          strSql = "SELECT * FROM COMUNI WHERE CAP = ?" + " AND COMUNE LIKE '" + filtroComune + "%'"; 
        }  
        PreparedStatement stm = m_conConn.prepareStatement(strSql);
        try
        {
          stm.setString(1, cap);
          ResultSet rs = stm.executeQuery();
          
          if(rs.next()) fillStruct(rs);
          rs.close();
          rs = null;
        }
        finally
        {
          stm.close();
        }
        stm = null;
      }
    }  
    catch(Exception ex)
    {
      ex.printStackTrace();
      if (m_log != null) m_log.writeError("raltavik.a_sql.CComuni.loadData(String, String): " + ex.getMessage());
      // Only SQL and runtime errors propagate; any other exception ends here after logging.
      if (ex instanceof SQLException) throw (SQLException) ex;
      if (ex instanceof RuntimeException) throw (RuntimeException) ex;
    }
  }
  
  private void fillStruct(ResultSet rs) throws SQLException
  {
    try 
    {    
      m_strAttivo = rs.getString("ATTIVO");
      // A NULL column leaves the field null rather than the empty string set by clearData.
      if (!rs.wasNull()) m_strAttivo = m_strAttivo.trim();
        
      m_strCap = rs.getString("CAP");
      if (!rs.wasNull()) m_strCap = m_strCap.trim();
        
      m_strCodCom = rs.getString("COD_COM");
      if (!rs.wasNull()) m_strCodCom = m_strCodCom.trim();
        
      m_strCodDec = rs.getString("COD_DEC");
      if (!rs.wasNull()) m_strCodDec = m_strCodDec.trim();
        
      m_strCodDistretto = rs.getString("COD_DISTRETTO");
      if (!rs.wasNull()) m_strCodDistretto = m_strCodDistretto.trim();
        
      m_strCodPro = rs.getString("COD_PRO");
      if (!rs.wasNull()) m_strCodPro = m_strCodPro.trim();
        
      m_strComune = rs.getString("COMUNE");
      if (!rs.wasNull()) m_strComune = m_strComune.trim();
        
      m_strXxxCCom = rs.getString("XXX_CCOM");
      if (!rs.wasNull()) m_strXxxCCom = m_strXxxCCom.trim();
        
      m_strXxxCRgn = rs.getString("XXX_CRGN");
      if (!rs.wasNull()) m_strXxxCRgn = m_strXxxCRgn.trim();
        
      m_strXxxCUsl = rs.getString("XXX_CUSL");
      if (!rs.wasNull()) m_strXxxCUsl = m_strXxxCUsl.trim();
    }
    catch(SQLException ex)
    {
      ex.printStackTrace();
      if (m_log != null) m_log.writeError("raltavik.a_sql.CComuni.fillStruct(): " + ex.getMessage());
      throw ex;
    }
  }
}
