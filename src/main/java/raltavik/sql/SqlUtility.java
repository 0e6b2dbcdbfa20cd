/*
 * Static database helpers. getIden reads the key just generated on a connection, using either SQL
 * Server scope_identity() or an Oracle sequence currval. The insert_ops_log overloads fill a
 * COpsLogData with the row id, operation type, table name and the user's login, then pass it to
 * COpsLog.insertData. Failures are reported through a CLogError or a returned message rather than
 * thrown. The string-list overload calls the int overload once for each id.
 */
package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.COpsLog;
import raltavik.a_sql.COpsLogData;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;

//
// Classe di utilita' che fornisce metodi standard utilizzati per operare sul DB
//
public final class SqlUtility {
	
	/**
	 * db "2" selects scope_identity() and db "1" selects currval of the sequence named by
	 * table_name. Both are per-session values, so conn must be the connection that made the
	 * insert. Any other db value leaves aSql null.
	 */
	static public int getIden(Connection conn, String db, String table_name) throws SqlQueryException {
		String aSql = null;
		int iden = 0;
		if ( db != null && db.equalsIgnoreCase("2"))
			aSql="select scope_identity();";
		if ( db != null && db.equalsIgnoreCase("1"))
			aSql="select "+table_name+".currval from dual";
		
		TableResultSet newOne = null;
		try {
			newOne = new TableResultSet();
			newOne.getResultSet(conn,aSql);
			// Returns 0 when the query yields no row.
			if(newOne.rs.next()) iden = newOne.rs.getInt(1);
			return iden;
		} catch(Exception e) {
			e.printStackTrace();
			throw new SqlQueryException(e.getMessage());
		} finally {
			// Close errors are only printed, so they never replace the returned id or the thrown
			// exception.
			if (newOne != null) {
				try { newOne.close(); } catch (Exception ce) { ce.printStackTrace(); }
			}
		}
	}
	
	
	// Funzione di inserimento dati sulla tabella OPS_LOG
	public static void insert_ops_log(baseUser CurrentUser,int m_iROW_ID, String m_strOP_TYPE, String m_strTABLE_NAME, CLogError log_err,String omo) {
		COpsLog ops_log = new COpsLog();
		COpsLogData oplogrecord = new COpsLogData();
		try {
			oplogrecord.m_iROW_ID       = m_iROW_ID;
			oplogrecord.m_strOP_TYPE    = m_strOP_TYPE;
			oplogrecord.m_strTABLE_NAME = m_strTABLE_NAME;
			oplogrecord.m_strUSER_ID    = CurrentUser.login;
			// The inner catch tags insert failures with "ops_log"; the outer catch handles the
			// rest, such as a null CurrentUser.
			try{COpsLog.insertData(CurrentUser, oplogrecord);}
			catch (Exception e) {
				e.printStackTrace();
				log_err.writeError(omo+".insert_ops_log(): ops_log "+e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			log_err.writeError(omo+".insert_ops_log(): "+e.getMessage());
		}
	}
	
	// Funzione di inserimento dati sulla tabella OPS_LOG
	public static String insert_ops_log(baseUser CurrentUser,String m_strOP_TYPE, String m_strTABLE_NAME, int m_iROW_ID) {
		// Returns "" on success, otherwise the text of the last failure.
		String message = new String("");
		COpsLog ops_log = new COpsLog();
		COpsLogData oplogrecord = new COpsLogData();
		try {
			oplogrecord.m_iROW_ID       = m_iROW_ID;
			oplogrecord.m_strOP_TYPE    = m_strOP_TYPE;
			oplogrecord.m_strTABLE_NAME = m_strTABLE_NAME;
			oplogrecord.m_strUSER_ID    = CurrentUser.login;
			try{COpsLog.insertData(CurrentUser, oplogrecord);}
			catch (Exception e) {
				e.printStackTrace();
				message = "SqlUtility.insert_ops_log(baseUser, String, String, iden): "+e.getMessage();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "SqlUtility.insert_ops_log(baseUser, String, String, iden): "+e.getMessage();
		}
		return message;
	}
	
	// Funzione di inserimento dati sulla tabella OPS_LOG
	public static String insert_ops_log(baseUser CurrentUser,String m_strOP_TYPE, String vettore_iden, String m_strTABLE_NAME) {
		String message = new String("");
		// The pattern [*] splits on a literal asterisk: "12*15*-1" gives 12, 15 and -1, and -1 is
		// skipped. An empty array arises only when the string is all asterisks, and it is retried
		// whole, so parseInt fails and the catch sets the message.
		String[] elenco = vettore_iden.split("[*]");
		if ( elenco.length == 0 ) elenco = new String[] { vettore_iden };
		for ( int i = 0; i < elenco.length; i ++ ) {
			try {
				if ( !elenco[i].equalsIgnoreCase("-1") ) {
					String esito = insert_ops_log(CurrentUser,m_strOP_TYPE, m_strTABLE_NAME, Integer.parseInt(elenco[i]));
					// Only the last failure message survives; earlier ones are overwritten.
					if ( esito != null && esito.length() > 0 ) message = esito;
				}
			} catch(Exception e) {
				e.printStackTrace();
				message = "SqlUtility.insert_ops_log(baseUser, String, String, String): "+e.getMessage();
			}
		}
		return message;
	}
}
