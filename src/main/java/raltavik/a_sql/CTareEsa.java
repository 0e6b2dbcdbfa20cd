/*
 * Reads TARE_ESA rows into a list of CTareEsaData, deletes rows matching a caller-supplied WHERE
 * clause, and inserts a row then records it in ops_log. The baseUser constructor takes the
 * connection that loadData uses. With the no-arg constructor both the connection and the list stay
 * null. delete and insert each get their connection from the passed user instead. loadData clears
 * the list, builds the SELECT from an optional filter and a DELETED flag, and maps each row
 * through fillStruct.
 */
package raltavik.a_sql;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

public class CTareEsa {
	private Connection connection = null;
	
	private ArrayList rec_tare_esa = null;
	
	public CTareEsa()
	{
		
	}

	public CTareEsa(baseUser user)
	{
		try
		{
			// If getting the connection fails, the error is only printed, the field stays null,
			// and construction continues.
			connection = user.db.getDataConnection();
		}
		catch(SqlQueryException e)
		{
			e.printStackTrace();
		}
		// The list is created even when the connection could not be obtained.
		rec_tare_esa = new ArrayList();
	}

	/*------------------------------------------------------------------+
	|	Metodo per l' esecuzione della ricerca nella base dati          |
	+------------------------------------------------------------------*/
		public boolean loadData(boolean getDeleted,String sterm) throws ISQLException {
			String sCod = new String("");
			// This stays false unless at least one row is fetched, so the return value tells
			// callers whether anything matched.
			boolean result = false;
			clearData();
			try {
				String strQuery = "SELECT * FROM TARE_ESA";
				boolean hasWhere = false;
				
				// A null or empty sterm adds no WHERE clause. Otherwise sterm is appended as
				// written.
				if (sterm != null && !sterm.equalsIgnoreCase(""))
				{
					strQuery = strQuery.concat(" WHERE "+sterm);
					hasWhere = true;
				}
				
				// With sterm "IDEN = 5" and getDeleted false, the query becomes "SELECT * FROM
				// TARE_ESA WHERE IDEN = 5 AND DELETED = 'N'". With sterm null it becomes "SELECT *
				// FROM TARE_ESA WHERE DELETED = 'N'".
				if (!getDeleted)
					strQuery+= (hasWhere ? " AND" : " WHERE") + " DELETED = 'N'";
									
				Statement sQuery = connection.createStatement();
				try {
				ResultSet rsData = sQuery.executeQuery(strQuery);
				while (rsData.next())
				{
					fillStruct(rsData);
					result = true;
				}
				rsData.close();
				rsData = null;
				} finally {
					// The statement is closed even when the query or the mapping throws. The outer
					// catch then wraps the error as ISQLException.
					sQuery.close();
				}
				sQuery = null;
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				throw new ISQLException(e.getMessage());
			}
		}
		

			
	
	
	/**
	 * NULL integer columns become 0 and a NULL DELETED becomes an empty string, so the fields are
	 * never null after mapping.
	 */
	private void fillStruct(ResultSet rsData) throws SQLException {
		try {
			CTareEsaData tare = new CTareEsaData();
			
			tare.iden_te = rsData.getInt("IDEN_TE");
			if (rsData.wasNull())
				tare.iden_te = 0;

			tare.iden = rsData.getInt("IDEN");
			if (rsData.wasNull())
				tare.iden = 0;
			
			tare.iden_sal = rsData.getInt("IDEN_SAL");
			if (rsData.wasNull())
				tare.iden_sal = 0;
			
			tare.iden_mac = rsData.getInt("IDEN_MAC");
			if (rsData.wasNull())
				tare.iden_mac = 0;
			
			tare.iden_are = rsData.getInt("IDEN_ARE");
			if (rsData.wasNull())
				tare.iden_are = 0;
									
			tare.deleted = rsData.getString("DELETED");
			if (rsData.wasNull())
				tare.deleted = "";

			rec_tare_esa.add(tare);			
			
									
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	private void clearData()
	{
		// The null check covers objects built with the no-arg constructor, where the list was
		// never created.
		if(rec_tare_esa != null)
			rec_tare_esa.clear();
	}
	
	/*------------------------------------------------------------------+
	|	Restituisco tutti i dati raccolti                               |             
	+------------------------------------------------------------------*/
		public ArrayList getData() {
			// Returns the live list, which is null for an object built with the no-arg
			// constructor.
			return rec_tare_esa;
		}

		public void delete(baseUser user,String whereclause) throws SqlQueryException {
		
			TableDelete del = null;
			del = new TableDelete();
			// whereclause is appended as written, so "IDEN_TE = 3" gives "DELETE FROM TARE_ESA
			// WHERE IDEN_TE = 3".
			String sql = "DELETE FROM TARE_ESA "+
						 	"WHERE " + whereclause;
		try {		
			del.deleteQuery(user.db.getDataConnection(),sql);
			} catch (Exception e) {
				e.printStackTrace();
				throw new SqlQueryException(e.getMessage());
			} finally {
				// The helper is closed whether or not the delete succeeded.
				del.close();
			}
		}
		
		public void update() {}

		public void insert(baseUser user,String tar, CContextParam param) throws SqlQueryException {
			TableInsert ins = new TableInsert();			
			int id_tar = 0;
			try {
					// The row data in tar goes to insertQuery together with the TIPODB parameter
					// and the sequence name. The int it returns becomes row_id in the log entry.
					id_tar = ins.insertQuery(user.db.getDataConnection(),
						tar, param.getParam("TIPODB"),"SEQ_TARE_ESA");

			} catch (Exception e) {				
				e.printStackTrace();			
				throw new SqlQueryException(e.getMessage());
			} finally {
				ins.close();
			}
			
			// The log row is written only when the first insert returned without an exception,
			// because a failure above leaves the method by throwing.
			TableInsert toplog = new TableInsert();
			toplog.setConnection(user.db.getDataConnection());
			toplog.setTableName("ops_log");
			toplog.setColumnValueData("date_time","sysdate");
			toplog.setColumnLong("row_id",id_tar);
			toplog.setColumnString("op_type","I");
			toplog.setColumnString("user_id",user.login);
			toplog.setColumnString("table_name","TARE_ESA");
			toplog.doInsert();
			toplog.close();
		}
		
		
		/**
		 * Same flow as the CContextParam overload, except that TIPODB is read from the servlet
		 * context init parameters.
		 */
		public void insert(baseUser user,String tar, ServletContext servletctx) throws SqlQueryException {
			TableInsert ins = new TableInsert();			
			int id_tar = 0;
			try {
					id_tar = ins.insertQuery(user.db.getDataConnection(),
						tar, servletctx.getInitParameter("TIPODB"),"SEQ_TARE_ESA");

			} catch (Exception e) {				
				e.printStackTrace();			
				throw new SqlQueryException(e.getMessage());
			} finally {
				ins.close();
			}
			
		TableInsert toplog = new TableInsert();
		toplog.setConnection(user.db.getDataConnection());
		toplog.setTableName("ops_log");
		toplog.setColumnValueData("date_time","sysdate");
		toplog.setColumnLong("row_id",id_tar);
		toplog.setColumnString("op_type","I");
		toplog.setColumnString("user_id",user.login);
		toplog.setColumnString("table_name","TARE_ESA");
		toplog.doInsert();
		toplog.close();
			
		}
		
}
