/*
 * Keeps one user's pair of Oracle connections and hands each out only after verifying it, opening
 * a new one when verification fails. getWebConnection and getDataConnection fill any missing user
 * and password from the servlet context on first use, then pass the cached connection, credentials
 * and URL to check. check either returns the verified connection or builds a new one, which the
 * getter stores for the next call. The module, client and session id setters push their new values
 * onto whichever connections are currently open.
 */
package raltavik.sql;

import java.sql.Connection;

import oracle.jdbc.OracleConnection;

import raltavik.crypto.CryptPasswordInterface;

import whale.core.Global;

/**
 * Coppia di connessioni di un utente: WEB (tabelle di configurazione) e DATA (tabelle dati).
 * I parametri si impostano con setDrivers / setWEBConnectionParams / setDATAConnectionParams;
 * se non impostati valgono i parametri di contesto DbDriver, ConnectionString, WebUser/WebPwd
 * e DataUser/DataPwd (password decodificate con la classe del parametro CryptType).
 * Una connessione chiusa o caduta viene riaperta alla richiesta successiva.
 */
public class dbConnections extends CommonFunctions {

	private static final long serialVersionUID = 1L;

	private String driver = null;
	private String webUser = null;
	private String webPwd = null;
	private String webConnString = null;
	private String dataUser = null;
	private String dataPwd = null;
	private String dataConnString = null;

	/**
	 * Transient, so serialization does not write the connections: a deserialized instance starts
	 * with both null and relies on check to open them again.
	 */
	private transient OracleConnection webConnection = null;
	private transient OracleConnection dataConnection = null;

	public dbConnections() {
		super("dbConnections", dbConnections.class);
		// Goes through the override below, but in the constructor both connections are still null,
		// so only the module value is stored.
		setModule(CommonConstants.applicationName);
	}

	public void setDrivers(String driver) {
		this.driver = driver;
	}

	public void setWEBConnectionParams(String user, String pwd, String connString) {
		webUser = user;
		webPwd = pwd;
		webConnString = connString;
	}

	public void setDATAConnectionParams(String user, String pwd, String connString) {
		dataUser = user;
		dataPwd = pwd;
		dataConnString = connString;
	}

	/**
	 * Apre (o verifica) entrambe le connessioni
	 */
	public void makeConnections() throws SqlQueryException {
		getWebConnection();
		getDataConnection();
	}

	public Connection getWebConnection() throws SqlQueryException {
		// The context is read only while no user is set, that is when setWEBConnectionParams was
		// not called or was given a null user. A password passed to that setter is used as given
		// and never decoded. The URL is not defaulted here: check resolves it.
		if (webUser == null) {
			webUser = getInitParameter("WebUser");
			webPwd = decodePwd(getInitParameter("WebPwd"));
		}
		// Stored back because check may return a new connection in place of the cached one.
		webConnection = check(webConnection, webUser, webPwd, webConnString, "Web connection, " + webUser);
		return webConnection;
	}

	public Connection getDataConnection() throws SqlQueryException {
		if (dataUser == null) {
			dataUser = getInitParameter("DataUser");
			dataPwd = decodePwd(getInitParameter("DataPwd"));
		}
		dataConnection = check(dataConnection, dataUser, dataPwd, dataConnString, "Data connection, " + dataUser);
		return dataConnection;
	}

	public void closeAllConnections() throws SqlQueryException {
		// The nested finally blocks clear both fields and still try to close the data connection
		// when closing the web one throws. If both closes throw, the exception from the data
		// connection is the one that propagates.
		try {
			closeOracleConnection(webConnection, "Web connection");
		} finally {
			webConnection = null;
			try {
				closeOracleConnection(dataConnection, "Data connection");
			} finally {
				dataConnection = null;
			}
		}
	}

	@Override
	public void setModule(String module) {
		super.setModule(module);
		refreshSessionInfo();
	}

	@Override
	public void setClientID(String clientID) {
		super.setClientID(clientID);
		refreshSessionInfo();
	}

	@Override
	public void setSessionID(String sessionID) {
		super.setSessionID(sessionID);
		refreshSessionInfo();
	}

	/**
	 * Only open connections get the session info. Any error is logged at debug and swallowed, so
	 * the setters above never fail because of a connection.
	 */
	private void refreshSessionInfo() {
		try {
			if (webConnection != null && !webConnection.isClosed())
				setSessionInfo(webConnection);
			if (dataConnection != null && !dataConnection.isClosed())
				setSessionInfo(dataConnection);
		} catch (Exception e) {
			logger.debug(e);
		}
	}

	/**
	 * A missing connection is logged at trace and any other verification failure at debug. In both
	 * cases control falls through and a new connection is made with the driver and URL resolved at
	 * that moment, falling back to the DbDriver and ConnectionString context parameters.
	 */
	private OracleConnection check(OracleConnection conn, String user, String pwd, String connString, String descr) throws SqlQueryException {
		try {
			verifyOracleConnection(conn, descr);
			return conn;
		} catch (NullConnectionException e) {
			logger.trace(e.getMessage());
		} catch (SqlQueryException e) {
			logger.debug(e);
		}
		String drv = driver != null ? driver : getInitParameter("DbDriver");
		String url = connString != null ? connString : getInitParameter("ConnectionString");
		return makeConnection(drv, url, user, pwd, descr);
	}

	private static String getInitParameter(String name) {
		// Yields null when no servlet context has been set, so every default then stays null.
		return Global.context == null ? null : Global.context.getInitParameter(name);
	}

	/**
	 * Decodifica una password di web.xml con la classe indicata dal parametro CryptType
	 */
	private String decodePwd(String pwd) throws SqlQueryException {
		// A null password, or a missing or empty CryptType, returns the value unchanged. Otherwise
		// the named class is instantiated by reflection and decrypts the password bytes in the
		// platform charset. Any failure, such as a bad class name or a class that does not
		// implement the interface, becomes a SqlQueryException.
		String cryptType = getInitParameter("CryptType");
		if (pwd == null || cryptType == null || cryptType.equals(""))
			return pwd;
		try {
			CryptPasswordInterface cpi = (CryptPasswordInterface) Class.forName(cryptType).newInstance();
			return cpi.deCrypt(pwd.getBytes());
		} catch (Exception e) {
			throw new SqlQueryException("dbConnections: decodifica password non riuscita - " + e.getMessage());
		}
	}
}
