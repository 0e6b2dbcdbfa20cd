/*
 * Calls the stored procedure SP_STATISTICHE_SALE with the login, department and date, then commits
 * on the data connection. statisticheGraficoGes calls this before the chart reads the TAB_WORK
 * rows for the same login.
 */
package lorvavik.gesPrenotazione.statistiche.db;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class statisticheDB extends functionDB
{
  private functionObj fObj=null;
  
   
  public statisticheDB(functionObj fObj)
  {
    super(fObj);

    this.fObj=fObj;
  }
  
  public void preparaDati(structStatistiche hStruct) throws SqlQueryException, SQLException
  {
    String strSQL=new String("");
    
    CallableStatement cS=null;
    
    strSQL="{call SP_STATISTICHE_SALE(?, ?, ?)}";
    
    cS=this.getConnectData().prepareCall(strSQL);
    
    try
    {
    cS.setString(1,fObj.bUtente.login);
    cS.setString(2,hStruct.reparto);
    cS.setString(3,hStruct.data);
    
    cS.executeUpdate();
    
    // COMMIT
    this.getConnectData().commit();
    }
    finally
    {
    // CHIUSURA STATEMENT
    cS.close();
    // The statement is closed even if the call fails. In that case the commit is skipped and the
    // exception propagates.
    cS=null;
    }
  }

}
