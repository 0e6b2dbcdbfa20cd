package calrorio.database;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;

import whale.core.Global;

/**
 * Funzioni di utilita' per il database
 */
public class DbUtils {

	/** Codici Oracle di stato dei package invalidato (la chiamata va ripetuta) */
	private static final int[] ORA_INVALID_PACKAGE_STATE = { 4061, 4065, 4068, 6508 };

	/**
	 * Apre una connessione con la stringa di connessione (che contiene utente e password) e il driver indicati
	 */
	public static Connection getConnection(String connString, String driver) throws DbException {
		return getConnection(connString, driver, null, null);
	}

	/**
	 * Apre una connessione con stringa di connessione, driver, utente e password indicati
	 */
	public static Connection getConnection(String connString, String driver, String user, String pwd) throws DbException {
		try {
			if (!isVuoto(driver))
				Class.forName(driver.trim());
			if (isVuoto(connString))
				throw new DbException("DbUtils.getConnection - stringa di connessione non specificata");
			if (user == null)
				return DriverManager.getConnection(connString.trim());
			return DriverManager.getConnection(connString.trim(), user, pwd);
		} catch (ClassNotFoundException e) {
			throw new DbException("DbUtils.getConnection - driver non trovato: " + driver);
		} catch (SQLException e) {
			throw new DbException("DbUtils.getConnection", e);
		}
	}

	/**
	 * Ritorna il valore del campo della prima riga della tabella che soddisfa la condizione, null se non ce ne sono
	 */
	public static String getTableField(String tabella, String where, String campo, Connection conn) throws DbException {
		String sql = "SELECT " + campo + " FROM " + tabella;
		if (!isVuoto(where))
			sql += " WHERE " + where;
		Statement stm = null;
		ResultSet rs = null;
		try {
			stm = conn.createStatement();
			rs = stm.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			throw new DbException("DbUtils.getTableField(\"" + sql + "\")", e);
		} finally {
			close(rs);
			close(stm);
		}
	}

	/**
	 * Indica se disabilitare/riabilitare i trigger nelle operazioni sulle tabelle:
	 * parametro di contesto ManageTriggers = S
	 */
	public static boolean ifManageTriggers() {
		return Global.context != null && "S".equalsIgnoreCase(Global.context.getInitParameter("ManageTriggers"));
	}

	/**
	 * Vero se l'errore Oracle indica uno stato dei package invalidato (ORA-04061, ORA-04065, ORA-04068, ORA-06508)
	 */
	public static boolean ifOracleInvalidPackageState(SQLException e) {
		for (SQLException x = e; x != null; x = x.getNextException())
			for (int i = 0; i < ORA_INVALID_PACKAGE_STATE.length; i++)
				if (x.getErrorCode() == ORA_INVALID_PACKAGE_STATE[i])
					return true;
		return false;
	}

	/**
	 * Raddoppia gli apici singoli, per inserire la stringa fra apici in una query
	 */
	public static String raddoppiaApici(String val) {
		if (val == null)
			return null;
		return val.replace("'", "''");
	}

	public static boolean isVuoto(String val) {
		return val == null || val.trim().length() == 0;
	}

	public static boolean isVuoto(Object[] val) {
		return val == null || val.length == 0;
	}

	/**
	 * Vero se l'array e' nullo, vuoto o contiene solo array vuoti
	 */
	public static boolean isVuoto(String[][] val) {
		if (val == null)
			return true;
		for (int i = 0; i < val.length; i++)
			if (!isVuoto(val[i]))
				return false;
		return true;
	}

	/**
	 * Vero se l'array e' nullo, vuoto o contiene solo insiemi nulli o vuoti
	 */
	public static boolean isVuoto(TreeSet<String>[] val) {
		if (val == null)
			return true;
		for (int i = 0; i < val.length; i++)
			if (val[i] != null && !val[i].isEmpty())
				return false;
		return true;
	}

	public static void close(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
		}
	}

	public static void close(Statement stm) {
		try {
			if (stm != null)
				stm.close();
		} catch (SQLException e) {
		}
	}

	public static void close(PreparedStatement stm) {
		close((Statement) stm);
	}

	public static void close(CallableStatement stm) {
		close((Statement) stm);
	}

	public static void close(Connection conn) {
		try {
			if (conn != null && !conn.isClosed())
				conn.close();
		} catch (SQLException e) {
		}
	}
}
