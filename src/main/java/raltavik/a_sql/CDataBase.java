/*
 * Wraps a JDBC connection with a database kind, MSSQL (0) or ORACLE (1), and reads back generated
 * keys in the way that kind needs. getIdentity(String) opens a statement and passes it to
 * getIdentity(String, Statement), which builds the query. getIdentity() asks MSSQL for the last
 * identity of the current scope. SQL errors are reported as -1 rather than thrown.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <b>CDataBase</b>
 * <p>Fornisce la connessione al database e il recupero delle identity
 */
public class CDataBase 
{
  public static final int MSSQL = 0;
  public static final int ORACLE = 1;
  private int m_iTipoDB = -1;
  
  private int f_iPortNum;
  private String f_strRegister;
  private String f_strConnection;
  private String f_strServer;
  private String f_strDataBase;
  private String f_strLogin;
  private String f_strPassword;
  private Connection f_conConn;
  
  public CDataBase(Connection conn, int tipoDB)
  {
    f_conConn = conn;
    m_iTipoDB = tipoDB;
  }
  
  public Connection getConnection()
  {
    return(f_conConn);
  }
  
  public int getTipoDB()
  {
    return(m_iTipoDB);
  }
  
  /**
   * For table ORDINI, MSSQL gets SELECT IDENT_CURRENT('ORDINI') and Oracle gets SELECT
   * SEQ_ORDINI.currval from dual, so Oracle needs a sequence named SEQ_ plus the table. The
   * statement belongs to the caller and is not closed here.
   */
  public int getIdentity(String nomeTabella, Statement stm)
  {
    // metodo interno utilizzato da CDataBase.getIdentity(String)
    int identity = -1;
    String strQuery = new String("");
    try
    {
      switch(m_iTipoDB)
      {
        case MSSQL:
          strQuery = "SELECT IDENT_CURRENT('" + nomeTabella + "')";
          break;
        case ORACLE:
          strQuery = "SELECT SEQ_" + nomeTabella + ".currval from dual";
          break;
      }
      ResultSet rs = stm.executeQuery(strQuery);
      if(rs.next()) identity = rs.getInt(1);
      rs.close();
    }
    catch(SQLException ex)
    {
      // -1 stands both for "no row" and for "query failed", so callers cannot tell the two apart.
      identity = -1;
    }
    return(identity);
  }
  
  public int getIdentity(String nomeTabella)
  {
    // recupera l'identity della tabella
    int identity = -1;
    try
    {
      Statement stm = f_conConn.createStatement();
      identity = getIdentity(nomeTabella, stm);
      stm.close();
      stm = null;
    }
    catch(SQLException ex)
    {
      identity = -1;
    }
    return(identity);
  }
  
  public int getIdentity()
  {
    int identity = -1;
    String strQuery = new String("");
    Statement stm = null;
    try
    {
      stm = f_conConn.createStatement();
      // Only MSSQL has a query here; with any other kind strQuery stays empty.
      switch(m_iTipoDB)
      {
        case MSSQL:
          strQuery = "SELECT SCOPE_IDENTITY()";
          break;
      }
      ResultSet rs = stm.executeQuery(strQuery);
      
      if(rs.next()) identity = rs.getInt(1);
      rs.close();
      stm.close();
      rs = null;
      stm = null;
    }
    catch(SQLException ex)
    {
      identity = -1;
    }
    finally
    {
      if(stm != null)
      {
        try { stm.close(); } catch(SQLException ex) { }
      }
    }
    return(identity);
  }
  
  public String getServer()
  {
    return(f_strServer);
  }
  
  public int getPort()
  {
    return(f_iPortNum);
  }
  
  public String getDataBase()
  {
    return(f_strDataBase);
  }
  
  public String getLogin()
  {
    return(f_strLogin);
  }
  
  public String getPsw()
  {
    return(f_strPassword);
  }
}
