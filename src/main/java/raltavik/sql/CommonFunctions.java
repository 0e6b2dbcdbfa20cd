package raltavik.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleConnection;

import whale.core.Global;

/**
 * Funzioni comuni per aprire, verificare e chiudere le connessioni Oracle.
 * Driver e stringa di connessione sono i parametri DbDriver e ConnectionString di web.xml.
 * Modulo, client id e session id vengono riportati sulle connessioni aperte (client info OCSID.*).
 */
public class CommonFunctions implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Nome del pool: prefisso dei parametri di contesto con utente e password */
	protected String usePoolName = null;

	protected ElcoLoggerInterface logger = null;

	private String module = null;
	private String clientID = null;
	private String sessionID = null;

	public CommonFunctions(String aName, Class<?> aClass) {
		usePoolName = aName;
		logger = new ElcoLoggerImpl(aClass);
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getModule() {
		return module;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getClientID() {
		return clientID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Riporta modulo, client id e session id sulla connessione
	 */
	protected void setSessionInfo(Connection conn) throws SQLException {
		if (conn == null)
			return;
		conn.setClientInfo("OCSID.MODULE", module);
		conn.setClientInfo("OCSID.CLIENTID", clientID);
		conn.setClientInfo("OCSID.ECID", sessionID);
	}

	/**
	 * Apre una connessione per l'utente indicato
	 * @param aUser utente del database
	 * @param aPassword password in chiaro
	 * @param aDescr descrizione della connessione (per il log)
	 */
	public OracleConnection makeConnection(String aUser, String aPassword, String aDescr) throws SqlQueryException {
		String driver = Global.context == null ? null : Global.context.getInitParameter("DbDriver");
		String url = Global.context == null ? null : Global.context.getInitParameter("ConnectionString");
		return makeConnection(driver, url, aUser, aPassword, aDescr);
	}

	protected OracleConnection makeConnection(String aDriver, String aUrl, String aUser, String aPassword, String aDescr) throws SqlQueryException {
		try {
			if (aDriver != null && aDriver.trim().length() > 0)
				Class.forName(aDriver.trim());
			if (aUrl == null)
				throw new SqlQueryException(aDescr + ": stringa di connessione non impostata");
			logger.debug("Apertura connessione - " + aDescr);
			Connection conn = DriverManager.getConnection(aUrl.trim(), aUser, aPassword);
			OracleConnection oconn = (conn instanceof OracleConnection) ? (OracleConnection) conn : conn.unwrap(OracleConnection.class);
			setSessionInfo(oconn);
			return oconn;
		} catch (ClassNotFoundException e) {
			throw new SqlQueryException(aDescr + ": driver non trovato " + e.getMessage());
		} catch (SQLException e) {
			throw new SqlQueryException(e);
		}
	}

	/**
	 * Verifica che la connessione sia aperta e funzionante
	 * @throws NullConnectionException se la connessione e' nulla
	 * @throws SqlQueryException se la connessione e' chiusa o non risponde
	 */
	public void verifyOracleConnection(OracleConnection conn, String aDescr) throws SqlQueryException {
		if (conn == null)
			throw new NullConnectionException(aDescr + ": connessione nulla");
		Statement stm = null;
		try {
			if (conn.isClosed())
				throw new SqlQueryException(aDescr + ": connessione chiusa");
			stm = conn.createStatement();
			stm.executeQuery("SELECT 1 FROM DUAL").close();
			setSessionInfo(conn);
		} catch (SQLException e) {
			throw new SqlQueryException(e);
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Chiude la connessione, se aperta
	 */
	public void closeOracleConnection(OracleConnection conn, String aDescr) throws SqlQueryException {
		if (conn == null)
			return;
		try {
			if (!conn.isClosed()) {
				logger.debug("Chiusura connessione - " + aDescr);
				conn.close();
			}
		} catch (SQLException e) {
			throw new SqlQueryException(e);
		}
	}
}
