package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * classNumeriArchivio
 */
public class classNumeriArchivio 
{
  private Connection myConnessione=null;
  
  /**
   * These public fields stay "" when no row matches.
   */
  public String iden_anag="";
  public String anno="";
  public String num_old="";
  public String num_arc="";
  public String reparto="";
  
  /**
   * Crea un oggetto classNumeriArchivio di linea
   * @param new_conn Connection
   * @throws RaltavikUtilException
   */
  public classNumeriArchivio(Connection new_conn) throws RaltavikUtilException
  {
    // With no id, init("") still queries numeri_archivio, binding an empty iden_anag.
    myConnessione=new_conn;
    try
    {
      init("");
    }
    catch(RaltavikUtilException excRaltavik)
    {
      throw excRaltavik;
    }
  }

  /**
   * Crea un oggetto classNumeriArchivio di linea
   * @param new_conn Connection
   * @param idenAnag String
   * @throws RaltavikUtilException
   */
  public classNumeriArchivio(Connection new_conn, String idenAnag) throws RaltavikUtilException
  {
    myConnessione=new_conn;
    try
    {
      init(idenAnag);
    }
    catch(RaltavikUtilException excRaltavik)
    {
      throw excRaltavik;
    }
  }
  
  /*---------------------------------------------- Funzioni Private --------------------------------------------*/
  private void init(String idenAnag) throws RaltavikUtilException  
  {
    String strSQL="";
    ResultSet rs=null;
    PreparedStatement st=null;
    classRsUtil rsUtil=null;
    String strWhere="";
    
    // An empty id clears the fields before the query.
    if (idenAnag.equalsIgnoreCase("") )
    {
      this.iden_anag="";
      this.anno="";
      this.num_old="";
      this.num_arc="";
      this.reparto="";
    }
    
    rsUtil=new classRsUtil();
    strWhere=" Where numeri_archivio.iden_anag=?";
   
    strSQL="Select * from numeri_archivio " + strWhere;
   
    try
    {
      st=myConnessione.prepareStatement(strSQL);
      st.setString(1, idenAnag);
      rs=st.executeQuery();
      // Only the first matching row is read. Any further rows are ignored.
      if (rs.next())
      {
        //Due to the previous call to rs.next, rs now is positioned
        //at a valid row
        this.iden_anag=rsUtil.returnStringFromRs(rs, "iden_anag");
        this.anno=rsUtil.returnStringFromRs(rs, "anno");
        this.num_old=rsUtil.returnStringFromRs(rs, "num_old");
        this.num_arc=rsUtil.returnStringFromRs(rs, "num_arc");
        this.reparto=rsUtil.returnStringFromRs(rs, "reparto");
      }
    }
    catch (Exception e1)
    {
      
      // Any query or read error is printed and then rethrown as an RaltavikUtilException.
      RaltavikUtilException myException = new RaltavikUtilException(e1);
      e1.printStackTrace();
      throw myException;
    }
    finally
    {
      // Close failures are ignored; handles that were never opened are skipped.
      try
      {
        if (rs!=null)
          rs.close();
        rs=null;
      }
      catch(Exception excClose)
      {        
      }
      try
      {
        if (st!=null)
          st.close();
        st=null;
      }
      catch(Exception excClose)
      {        
      }
    }
  }
}
