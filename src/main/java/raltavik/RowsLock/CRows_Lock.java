/*
 * Records, clears and looks up row locks in the ROWS_LOCK table, where a lock ties a record (table
 * name plus id) to a user id and a session id. Each insert overload first asks is_lock whether the
 * record already has a lock row, and only inserts when it has none, returning false otherwise. The
 * delete methods remove locks by record, by session id or by user id. Text values are placed into
 * the SQL between single quotes after quote doubles them, and database errors are printed and
 * rethrown as a new SqlQueryException that carries only the message.
 */
package raltavik.RowsLock;

import raltavik.a_sql.CRowsLock;
import raltavik.a_sql.CRowsLockData;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;

import java.sql.Connection;

/**
 * Holds no state: every method is static and works only on the connection it is given.
 */
public class CRows_Lock
{
	/**
	* raddoppia gli apici del valore da mettere tra apici nella query
	*/
	private static String quote(Object value)
	{
		// String.valueOf turns null into the text null, so a null value is written as 'null'
		// rather than SQL NULL; for example O'Brien becomes O''Brien, which the database reads
		// back as O'Brien.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	* inserisce il lock se la riga non è già lockata
	*/
	public static boolean insert(Connection conn, String tab_name, int tab_iden, int ute_lock, String ute_session)  
		throws SqlQueryException
	{
		// Starts true, so skipped input also reports success; it turns false only when is_lock
		// finds an existing lock.
		boolean ris_ok = true;
		String sql = null;
		
		// A null or empty table name or session skips both the lookup and the insert, and the
		// method returns true.
		if (tab_name != null && !tab_name.equalsIgnoreCase("") &&
			ute_session != null && !ute_session.equalsIgnoreCase(""))
		{
			CRowsLockData obj = is_lock(conn, tab_name, tab_iden);
		
			if(obj == null)
			{
				TableInsert ti = new TableInsert();
		
				sql = "insert into ROWS_LOCK (tab_name, tab_iden, ute_lock, ute_session) values ";
				sql += "('" + quote(tab_name) + "', " + 
						tab_iden + ", '" + 
						ute_lock + "', '" +
						quote(ute_session) + 
						"')"; 
		
				try
				{
					ti.insertQuery(conn, sql);
				 
					ti.close();
				}
				catch (SqlQueryException sql_error_code)
				{
					// The original stack is printed here because the rethrown exception keeps only
					// the message, not the cause.
					sql_error_code.printStackTrace();
					throw new SqlQueryException(sql_error_code.getMessage());
				}
			}
			else
				ris_ok = false;
		}
		
		return (ris_ok);
	}
	
	/**
	* inserisce il lock con ip e host se la riga non è già lockata
	*/
	public static boolean insert(Connection conn, String tab_name, int tab_iden, int ute_lock, String ute_session, String ip, String nome_host)  
		throws SqlQueryException
	{
		boolean ris_ok = true;
		CRowsLockData obj = null;
		String sql = null;
		
		// Unlike the first overload, there is no empty-value check, so a null tab_name is looked
		// up and inserted as the text 'null'.
		obj = is_lock(conn, tab_name, tab_iden);
		
		if(obj == null)
		{
			TableInsert ti = new TableInsert();
		
			sql = "insert into ROWS_LOCK (tab_name, tab_iden, ute_lock, ute_session, ip, nome_host) values ";
			sql += "('" + quote(tab_name) + "', " + 
						tab_iden + ", '" + 
						ute_lock + "', '" +
						quote(ute_session) + "', '" +
						quote(ip) + "', '" +
						quote(nome_host) + "'" +
						")"; 
		
			try
			{
				ti.insertQuery(conn, sql);
			 
				ti.close();
			}
			catch (SqlQueryException sql_error_code)
			{
				sql_error_code.printStackTrace();
				throw new SqlQueryException(sql_error_code.getMessage());
			}
		}
		else
			ris_ok = false;
		
		return (ris_ok);
	}
	
	/**
	* inserisce il lock descritto da obj se la riga non è già lockata
	*/
	public static boolean insert(Connection conn,
								 CRowsLockData obj)  
		throws SqlQueryException
	{
		boolean ris_ok = true;
		String sql = null;
		
		// obj must not be null, because its fields are read directly for both the lookup and the
		// insert.
		CRowsLockData rd = is_lock(conn, obj.tab_name, obj.tab_iden);
		
		if(rd == null)
		{
			TableInsert ti = new TableInsert();
		
			sql = "insert into ROWS_LOCK (tab_name, tab_iden, ute_lock, ute_session, ip, nome_host) values ";
			sql += "('" + quote(obj.tab_name) + "', " + 
						obj.tab_iden + ", '" + 
						quote(obj.ute_lock) + "', '" +
						quote(obj.ute_session) + "', '" +
						quote(obj.ip) + "', '" +
						quote(obj.nome_host) + "'" +
						")"; 
		
			try
			{
				ti.insertQuery(conn, sql);
			 
				ti.close();
			}
			catch (SqlQueryException sql_error_code)
			{
				sql_error_code.printStackTrace();
				throw new SqlQueryException(sql_error_code.getMessage());
			}
		}
		else
			ris_ok = false;
		
		return (ris_ok);
	}
	
	/**
	* delete by tab_name & tab_iden
	*/
	public static boolean delete(Connection conn,
								 String tab_name, int tab_iden) 
		throws SqlQueryException
	{
		boolean ris_ok = true;
		String sql = null;
		// The result of deleteQuery is ignored below, so this method returns true even when no
		// lock matched.
		TableDelete tdel = new TableDelete();
		
		// gli apici vengono raddoppiati perché tab_name arriva dalla request
		sql = "delete from ROWS_LOCK" + 
				" where tab_iden = " + tab_iden + 
				" and tab_name = '" + (tab_name == null ? null : tab_name.replace("'", "''")) + "'";
				
		try
		{
			tdel.deleteQuery(conn, sql);
			
			tdel.close();
		}
		catch (SqlQueryException sql_error_code)
			{
				sql_error_code.printStackTrace();
				throw new SqlQueryException(sql_error_code.getMessage());
			}
				
		return(ris_ok);
	}
	
	/**
	* cancella tutto di una session
	*/
	public static boolean delete_session(Connection conn,
											String ute_session) 
		throws SqlQueryException
	{
		boolean ris_ok = true;
		String sql = null;
		TableDelete tdel = new TableDelete();
		
		sql = "delete from ROWS_LOCK" + 
				" where ute_session = '" + quote(ute_session) + "'";
				
		try
		{
			// Here the returned flag follows deleteQuery's boolean, unlike delete and
			// delete_all_for_user_log, which always return true.
			if( !tdel.deleteQuery(conn, sql) )
				ris_ok = false;
			
			tdel.close();
		}
		catch (SqlQueryException sql_error_code)
			{
				sql_error_code.printStackTrace();
				throw new SqlQueryException(sql_error_code.getMessage());
			}
				
		return(ris_ok);
	}
	
	/**
	* cancella per login utente
	*/
	public static boolean delete_all_for_user_log(Connection conn,
													int ute_lock) 
		throws SqlQueryException
	{
		boolean ris_ok = true;
		String sql = null;
		TableDelete tdel = new TableDelete();
		
		// ute_lock is an int, so it is written without quotes and needs no escaping.
		sql = "delete from ROWS_LOCK" + 
				" where ute_lock = " + ute_lock;
				
		try
		{
			tdel.deleteQuery(conn, sql);
			
			tdel.close();
		}
		catch (SqlQueryException sql_error_code)
			{
				sql_error_code.printStackTrace();
				throw new SqlQueryException(sql_error_code.getMessage());
			}
				
		return(ris_ok);
	}
	
	/**
	* è lock?
	*/
	public static CRowsLockData is_lock(Connection conn,
     										String tab_name, int tab_iden)
		throws SqlQueryException
	{
		CRowsLock obj = new CRowsLock(conn);
		String selectquery_str = null;
		
		// The string is only a where clause; CRowsLock.loadData builds the rest of the select.
		selectquery_str = "where tab_name = '" + quote(tab_name) + "' ";
		selectquery_str += "and tab_iden = " + tab_iden;
		
		try
		{
			obj.loadData(selectquery_str);
			
			// nessuna riga caricata: non è lockata
			try		{ return ( obj.getData(0) ); }
			catch (Exception e) { }
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			// Failures from loadData are wrapped so that callers only have to handle
			// SqlQueryException.
			throw new SqlQueryException(e.getMessage());
		}
		
		return (null);
	}
}
