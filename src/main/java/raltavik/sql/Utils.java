package raltavik.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import whale.core.Global;

/**
 * Connessioni temporanee al database, aperte e chiuse dal chiamante.
 * Il driver e' il parametro di contesto DbDriver; la stringa di connessione, se non indicata,
 * e' il parametro ConnectionString.
 */
public class Utils {

	public static Connection getTemporaryConnection(String user, String pwd) throws SqlQueryException {
		return getTemporaryConnection(user, pwd, Global.context == null ? null : Global.context.getInitParameter("ConnectionString"));
	}

	public static Connection getTemporaryConnection(String user, String pwd, String connString) throws SqlQueryException {
		try {
			String driver = Global.context == null ? null : Global.context.getInitParameter("DbDriver");
			if (driver != null && driver.trim().length() > 0)
				Class.forName(driver.trim());
			if (connString == null)
				throw new SqlQueryException("Utils.getTemporaryConnection(): stringa di connessione non impostata");
			return DriverManager.getConnection(connString.trim(), user, pwd);
		} catch (ClassNotFoundException e) {
			throw new SqlQueryException("Utils.getTemporaryConnection(): driver non trovato " + e.getMessage());
		} catch (SQLException e) {
			throw new SqlQueryException(e);
		}
	}

	public static void closeTemporaryConnection(Connection conn) throws SQLException {
		if (conn != null && !conn.isClosed())
			conn.close();
	}
}
