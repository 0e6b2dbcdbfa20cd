package rendaBex.blobUtil;

import raltavik.http.RaltavikHttpException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class blobUtil {
	/**
	 * 
	 * @param conn connessione
	 * @param is inputStream
	 * @param tableName nome tabella
	 * @param fieldName nome field
	 * @param whereClause where della query
	 * @param chiudiConn true se deve essere chiusa la connessione, false altrimenti
	 * @throws RaltavikHttpException
	 * @throws SQLException
	 */
    public static void saveClobToDb(Connection conn,InputStream is,String tableName,String fieldName,String whereClause,boolean chiudiConn) throws RaltavikHttpException, SQLException
    {
    	PreparedStatement statement=null;
        String sql = "";
        try
        {
            sql = "update " + tableName + " set " + fieldName + " = ? " + whereClause;
            statement = conn.prepareStatement(sql);
            statement.setBinaryStream(1, is);
            statement.execute();
            conn.commit();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
            throw new RaltavikHttpException(e);
        }finally{
        	try{
        		if(statement!=null){
        			statement.close();
        			statement=null;
        		}
        		if(chiudiConn){
        			conn.close();
        			conn=null;
        		}
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
    }
}
