/*
 * Holds the five text attributes of one analysis method, filled through setters. The static
 * getAllMetodiche reads every row of view_lista_metodiche on the user's data connection, ordered
 * by metodica, and builds one instance per row in that order. Errors are logged to the console
 * rather than thrown, so callers always receive a list, possibly empty or partial.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

/**
 * Oggetto Metodica Analisi 
 */
public class classMetodica 
{
  /**
   * Every field starts as an empty string, so an instance that has not been filled returns ""
   * rather than null.
   */
  private String metodica="";
  private String metodica_estesa="";
  private String tipo="";
  private String cdc="";
  private String met_app_org="";
  
  public classMetodica()
  {
    super();    
  }
  /**
   * Set metodica
   * @param newMetodica String
   */
  public void setMetodica(String newMetodica)
  {
    this.metodica=newMetodica;
  }
  
  /**
   * Set metodica_estesa
   * @param newMetodica_estesa String
   */
  public void setMetodica_estesa(String newMetodica_estesa)
  {
    this.metodica_estesa=newMetodica_estesa;
  }
  
  /**
   * Set tipo
   * @param newTipo String
   */
  public void setTipo(String newTipo)
  {
    this.tipo=newTipo;
  }
  
  /**
   * Set cdc
   * @param newCdc String
   */
  public void setCdc(String newCdc)
  {
    this.cdc=newCdc;
  }
  
  /**
   * Set met_app_org
   * @param newMet_app_org String
   */
  public void setMet_app_org(String newMet_app_org)
  {
    this.met_app_org=newMet_app_org;
  }
  
  /**
   * Get metodica
   * @return String
   */
  public String getMetodica()
  {
    return this.metodica;
  }
  
  /**
   * Get metodica_estesa
   * @return String
   */
  public String getMetodica_estesa()
  {
    return this.metodica_estesa;
  }
  
  /**
   * get tipo
   * @return String
   */
  public String getTipo()
  {
    return this.tipo;
  }
  
  /**
   * Get Cdc
   * @return String
   */
  public String getCdc()
  {
    return this.cdc;
  }
  
  /**
   * Get met_app_org
   * @return String
   */
  public String getMet_app_org()
  {
    return this.met_app_org;
  }
  
  /**
   * Get all metodiche defined
   * @param myUser baseUser
   * @return ArrayList<classMetodica>
   */
  public static ArrayList<classMetodica> getAllMetodiche(baseUser myUser)
  {
    // The list is created before the query, so it is returned even when the query fails.
    ArrayList<classMetodica> allMethods=new ArrayList<classMetodica>();
    String strSQL="";
    ResultSet rs=null;
    TableResultSet tr=null;
    classMetodica tempMet=null;
    classRsUtil rsUtil=new classRsUtil();
    
    try
    {
      strSQL="select * from view_lista_metodiche order by metodica";
      tr=new TableResultSet();
      // The result set comes from TableResultSet, which is closed in the finally block together
      // with rs.
      rs=tr.returnResultSet(myUser.db.getDataConnection(), strSQL);
      while (rs.next())
      {
        // One new instance per row, with the five columns copied through classRsUtil.
        tempMet=new classMetodica();
        tempMet.setMetodica( rsUtil.returnStringFromRs(rs, "METODICA") );
        tempMet.setCdc( rsUtil.returnStringFromRs(rs, "CDC") );
        tempMet.setMetodica_estesa( rsUtil.returnStringFromRs(rs, "METODICA_ESTESA") );
        tempMet.setTipo( rsUtil.returnStringFromRs(rs, "TIPO") );
        tempMet.setMet_app_org( rsUtil.returnStringFromRs(rs, "MET_APP_ORG") );
        allMethods.add(tempMet);
      }
    }
    catch(Exception excSetup)
    {
      // A failure partway through keeps the rows already added and only logs the message.
      logToOutputConsole.writeLogToSystemOutput( "classMetodica", "Error creating modalities list " + excSetup.getMessage() );
    }
    finally
    {
      // tr is closed before rs. Any close failure, including one on a handle that was never
      // opened, is swallowed, and the method still returns the list.
      try
      {
        tr.close();
        tr=null;
        rs.close();
        rs=null;
      }
      catch(Exception excClose)
      {
      }
    }
    
    return allMethods;
  }
}
