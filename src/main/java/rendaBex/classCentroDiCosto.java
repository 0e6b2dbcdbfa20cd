/*
 * Loads one row of table centri_di_costo into a serializable holder, found by cod_dec, iden or
 * cod_cdc. Each static finder builds the SQL text and passes it to getObject. getObject runs the
 * query on the user's data connection and copies six columns as strings from the first row. When
 * no row matches or the query fails, the result is a holder whose fields are all empty strings; it
 * is never null.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.io.Serializable;
import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

public class classCentroDiCosto 
implements Serializable
{

	public String cod_cdc = ""; 
	public String cod_dec = ""; 
    public String descr = ""; 
	public String ordine = ""; 
	public String iden = ""; 
	public String attivo = ""; 
		
	
	public static classCentroDiCosto getCDCFromCodDec(baseUser user, String codDec)
	{
		String sql = ""; 
		// The code goes through classStringUtil.repapici before being placed inside the quoted SQL
		// literal.
		sql ="select * from centri_di_costo where cod_dec = '" +classStringUtil.repapici(codDec) +"'";
		return getObject(user, sql); 
	}
	
	public static classCentroDiCosto getCDCFromIden(baseUser user, int iden)
	{
		String sql = ""; 
		// iden is an int, so it is appended unquoted; for example, 42 gives where iden = 42.
		sql ="select * from centri_di_costo where iden = " + iden;
		return getObject(user, sql); 
	}
	public static classCentroDiCosto getCDCFromCodCDC(baseUser user, String codCdc)
	{
		String sql = ""; 
		sql ="select * from centri_di_costo where cod_cdc = '" +classStringUtil.repapici(codCdc) +"'";
		return getObject(user, sql); 
	}
	
	

	private static classCentroDiCosto getObject(baseUser user, String strQuery) 
	{ 

		  ResultSet rs = null; 

		  TableResultSet t = new TableResultSet();

		  classRsUtil cr = new classRsUtil();
		  classCentroDiCosto temp = new classCentroDiCosto(); 
	
		
		  
		  try
		  {
			  rs = t.returnResultSet(user.db.getDataConnection(), strQuery);
			  // Only the first row is read; further matches are ignored.
			  if(rs.next())
			  {
				  temp.cod_cdc=cr.returnStringFromRs(rs, "cod_cdc"); 
				  temp.cod_dec=cr.returnStringFromRs(rs, "cod_dec"); 
				  temp.descr=cr.returnStringFromRs(rs, "descr"); 
				  temp.ordine=cr.returnStringFromRs(rs, "ordine"); 
				  temp.iden=cr.returnStringFromRs(rs, "iden"); 
				  temp.attivo=cr.returnStringFromRs(rs, "attivo"); 
			  }
			  
		  }

		  catch (Exception e) 
		  { 
			  // Errors, including a null user, are only logged with the query text. The caller
			  // gets the empty holder and cannot tell a failure from a missing row.
			  logToOutputConsole.writeLogToSystemOutput("getObject","sql: "+ strQuery +"\nError \n" + e.getMessage());
		  }
		  finally 
		  { 
		    try
		    { 

		      // The TableResultSet is closed before the ResultSet; close errors are swallowed.
		      if(t!=null) 
		      { 
		        t.close(); t = null; 
		      } 
		      if(rs!=null) 
		      { 
		        rs.close(); rs = null; 
		      } 


		    }
		    catch (Exception ce)
		    {
		    } 

		  } 

		  return temp; 
		
	}
	
	
}
