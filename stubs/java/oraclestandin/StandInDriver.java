package oraclestandin;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;

/**
 * STAND-IN for the Oracle database server and its JDBC driver (no Oracle server can be had here).
 * URL: jdbc:oraclestandin:PATH (PATH of the H2 database files, e.g. target/db/ris).
 * It opens an H2 2.2.224 database in MODE=Oracle as the requested user (H2 checks the password),
 * makes the user's own schema the default one as Oracle does, and hands out connections typed
 * oracle.jdbc.OracleConnection (see StandInConnection). When the database file is missing it is
 * built first from the schema and seed files (StandInLoader).
 */
public class StandInDriver implements Driver {

	public static final String PREFIX = "jdbc:oraclestandin:";
	static final String H2_OPTIONS = ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH";

	static {
		try {
			DriverManager.registerDriver(new StandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** H2 URL of the database file named by a stand-in URL (or by a plain path). */
	public static String h2Url(String url) {
		String path = url.startsWith(PREFIX) ? url.substring(PREFIX.length()) : url;
		return "jdbc:h2:file:" + new File(path).getAbsolutePath() + H2_OPTIONS;
	}

	/** The H2 database file of a stand-in URL. */
	public static File dbFile(String url) {
		String path = url.startsWith(PREFIX) ? url.substring(PREFIX.length()) : url;
		return new File(new File(path).getAbsolutePath() + ".mv.db");
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		Properties p = new Properties();
		if (info != null) p.putAll(info);
		// Oracle thin style jdbc:oraclestandin:USER/PWD@PATH: user and password in the URL
		String path = url.substring(PREFIX.length());
		int at = path.indexOf('@'), sl = path.indexOf('/');
		if (sl > 0 && at > sl) {
			if (p.getProperty("user") == null) {
				p.setProperty("user", path.substring(0, sl));
				p.setProperty("password", path.substring(sl + 1, at));
			}
			url = PREFIX + path.substring(at + 1);
		}
		StandInLoader.buildIfMissing(url);
		String user = p.getProperty("user", "");
		Connection h2 = new org.h2.Driver().connect(h2Url(url), p);
		if (h2 == null) throw new SQLException("H2 refused " + url);
		// Oracle: the user's own schema is the default one
		try (Statement st = h2.createStatement()) {
			st.execute("SET SCHEMA \"" + user.toUpperCase().replace("\"", "") + "\"");
		} catch (SQLException e) {
			// a user without a schema of its own stays in PUBLIC
		}
		return wrap(h2, user);
	}

	/** Wraps an H2 connection as an oracle.jdbc.OracleConnection. */
	public static OracleConnection wrap(Connection h2, String user) {
		return (OracleConnection) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
				new Class<?>[] { oracle.jdbc.internal.OracleConnection.class }, new StandInConnection(h2, user));
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
