package jallaLin;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classCheckUpdatedDataWk {
	private static Logger LOG = null ;
   
    static {
		LOG = LoggerFactory.getLogger(classCheckUpdatedDataWk.class) ;
    }
    /**
     * Verifica se il numero di righe restituite dalla query e diverso dal numero passato come secondo parametro
     * Cio puo servire per avvisare l'utente se ci sono delle nuove note da leggere, dei nuovi ordini, delle nuove fatture
     * @param conn Connessione tipo Connection
     * @param lastRow Last row to check
    * @param sql Query to check
    * @return boolean T or F
     */
    public static boolean checkUpdatedData( Connection conn,int lastRow,String sql)
    {
    	boolean ret=false;
    	ResultSet tmp=null;
    	TableResultSet queryX=null;
    	// An empty query returns false without touching the database.
    	if(sql.equalsIgnoreCase(""))
    	{
    		return ret;
    	}
    	queryX = new TableResultSet();
    	  
    	try
    	{
    		LOG.debug("checkUpdatedData -  sql:"+sql) ;
    		tmp=queryX.returnResultSet(conn, sql);
    		
    		// Zero rows also gives false, whatever lastRow holds. last() needs a scrollable result
    		// set, and any exception here also ends in false.
    		if(tmp.next())
    		{
    			tmp.last();
    			int lastRowChecked = tmp.getRow();
    			// For example, lastRow 5 with seven rows returned gives true, and five rows gives
    			// false.
    			if(lastRowChecked!=lastRow)ret=true;
    		}
    	
    	}   catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(tmp!=null){tmp.close(); tmp=null;}
				queryX.close(); queryX=null;
			}catch(Exception e){e.printStackTrace();}
		}
		return ret;
    }
   
    
}
