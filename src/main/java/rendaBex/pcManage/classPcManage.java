/*
 * Checks whether a PC value exists as a non-deleted row of configura_pc, matching the ip column.
 * One overload queries through a connection the caller passes in and leaves it open. The other
 * opens a temporary connection from the servlet context's WebUser, decoded WebPwd and
 * ConnectionString, and closes it when done. Both return false for an empty value, a missing
 * connection or any error, and log the error.
 */
package rendaBex.pcManage;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.TableResultSet;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.servlet.ServletContext;

public class classPcManage {
	private static ElcoLoggerInterface log = new ElcoLoggerImpl(classPcManage.class);
	
	/**
	 * Returns true only when the query finds at least one row. The caller keeps ownership of
	 * mycon.
	 */
	public static boolean existPc(Connection mycon, ServletContext m_context, String pc){
		boolean exist = false;
		Connection con = null;
		ResultSet RSet = null;
		String sSQL = "";
		
		try{
			
			// An empty value returns false before any query runs. A null value throws in
			// equalsIgnoreCase; the outer catch logs that, and the method returns false.
			if(pc.equalsIgnoreCase("")) return exist;
			
			classStringUtil ClassSU = new classStringUtil();
			
			con = mycon;
			
			if(con!=null){
				sSQL = "Select ip from configura_pc ";
				// The value passes through repapici before it is placed between quotes, and
				// DELETED='N' leaves out deleted rows.
				sSQL += " where ip = '" + ClassSU.repapici(pc) + "'";
				sSQL += " AND DELETED='N'";
				TableResultSet mytrs = new TableResultSet();
                                try{
                                    RSet = mytrs.returnResultSet(con,sSQL);
				
				if(RSet.next())	exist = true;
                                }catch(Exception e)
                                {
                                    exist = false;
                                    log.error("existPc - Error checking if a pc exists: " + e.getMessage());
                                }
				finally
				{
                                    // Errors while closing are swallowed, so the result reflects
                                    // only the query.
                                    try{
                                        if(RSet!=null) RSet.close();
                                        RSet = null;
                                        mytrs.close();
                                        mytrs = null;
                                    }catch(Exception e){}
                                }


			}			
			
		}catch(Exception e){
			log.error("existPc - Error checking if a pc exists: " + e.getMessage() );
		}
		
		return exist;
	}
	
	public static boolean existPc(ServletContext m_context, String pc){
		boolean exist = false;
		Connection con = null;
		ResultSet RSet = null;
		String sSQL = "";
		
		try{
			
			if(pc.equalsIgnoreCase("")) return exist;
			
			classStringUtil ClassSU = new classStringUtil();
			Properties props = new Properties();
			props.put("user", m_context.getInitParameter("WebUser"));
			
			try{
				// The stored password is decoded before connecting. On failure con stays null, the
				// query is skipped and false is returned.
				con = Utils.getTemporaryConnection(m_context.getInitParameter("WebUser"), classUserManage.decodificaPwd(m_context, m_context.getInitParameter("WebPwd")), m_context.getInitParameter("ConnectionString"));
			}catch(Exception e){
				log.error("existPc - Connection trouble: " + e.getMessage() );
				exist = false;
			}
			
			if(con!=null){
				sSQL = "Select ip from configura_pc ";
				sSQL += " where ip = '" + ClassSU.repapici(pc) + "'";
				sSQL += " AND DELETED='N'";
				TableResultSet mytrs = new TableResultSet();
                                try{
                                    RSet = mytrs.returnResultSet(con,sSQL);
				
				if(RSet.next())	exist = true;
                                }catch(Exception e)
                                {
                                    exist = false;
                                    log.error("existPc - Error checking if a pc exists: " + e.getMessage());
                                }
				finally
				{
                                    try{
                                        if(RSet!=null) RSet.close();
                                        RSet = null;
                                        mytrs.close();
                                        mytrs = null;
                                         // The temporary connection is released in the same
                                         // finally block, whether the query succeeded or failed.
                                         Utils.closeTemporaryConnection(con);
                                        con = null;
                                    }catch(Exception e){}
                                }


			}			
			
		}catch(Exception e){
			log.error("existPc - Error checking if a pc exists: " + e.getMessage() );
		}
		
		return exist;
	}
	
	/**
	 * Does nothing for null and leaves an already-closed connection alone; errors are printed.
	 */
	private static void closeConnection(Connection con){
		try{
		
			if(con==null)
			{}
			else
			{
				if(!con.isClosed()) con.close();
				con = null;
			}
		}catch(Exception ee){ ee.printStackTrace(); }
	}
}
