/*
 * Reads the active rows of tab_jsarray_wk for one worksheet type and maps each field name to its
 * JavaScript array name; the constructors store the connection and type that getJsInfo later
 * queries with.
 */
package jallaLin;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classTabJsArrayWk {
	private Connection               myConn=null;
	private String                   myTipo="";
	// ================================================
	// Set up LOGGER
    // ================================================
   
    private static Logger   LOG = null;
    static {
         LOG = LoggerFactory.getLogger(classTipoWk.class) ;
    }
	
	
    public classTabJsArrayWk(Connection conn,String tipoWk)
    {
    	LOG.debug("costruttore-  tipoWk:"+tipoWk) ;
    	// A null connection or empty type leaves the defaults, null and empty; a null tipoWk
    	// throws NullPointerException here.
    	if(conn!=null)this.myConn=conn;
    	if(!tipoWk.equalsIgnoreCase(""))this.myTipo=tipoWk;
    	
    }
    public classTabJsArrayWk(baseUser cUser,String tipoWk)
    {
    	LOG.debug("costruttore-  tipoWk:"+tipoWk) ;
    	try
    	{
    		// If getting the connection fails, the error is printed and myConn stays null.
    		Connection conn=cUser.db.getWebConnection();
    		if(conn!=null)this.myConn=conn;
    	}catch(Exception e){e.printStackTrace();} 
    	if(!tipoWk.equalsIgnoreCase(""))this.myTipo=tipoWk;
    	
    }
    
     
	public Hashtable getJsInfo() 
	{
		Hashtable retTab=null;
		String sql="";
		ResultSet tmp=null;
		classRsUtil classX=new classRsUtil();
		retTab=new Hashtable();
		TableResultSet queryX = new TableResultSet();
		
		try
		{
			sql="Select * from tab_jsarray_wk ";
			sql+=" where tipo_wk='"+classStringUtil.repapici(this.myTipo)+"'";
			sql+=" AND attivo='S'";
			LOG.debug("getJsInfo -  sql:"+sql) ;
			tmp=queryX.returnResultSet(this.myConn, sql);
			
			while(tmp.next())
			{  	 
			    String nome_campo=classX.returnStringFromRs(tmp,"nome_campo");
			    String nome_jsarray=classX.returnStringFromRs(tmp,"nome_jsarray");
		    	// With duplicate field names, the later row overwrites the earlier one. On a query
		    	// error the map built so far, possibly empty, is returned; it is not null.
		    	retTab.put(nome_campo,nome_jsarray);
			}
			
		}
		catch(Exception e){e.printStackTrace();
		}finally
		{
			try
			{
 
				if(tmp!=null){tmp.close();tmp=null;}
 
				queryX.close();queryX=null;
			}
			catch(Exception e){e.printStackTrace();}
		}
		return(retTab);
	}
}
