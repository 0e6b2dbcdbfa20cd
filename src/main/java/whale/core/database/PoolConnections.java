package whale.core.database;

import raltavik.sql.CommonConstants;
import raltavik.sql.CommonFunctions;
import raltavik.sql.NullConnectionException;
import raltavik.sql.SqlQueryException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.jdbc.OracleConnection;

import whale.core.Global;

/**
 * Repository di connessioni verso il DB
 *
 */

public class PoolConnections extends CommonFunctions
{

	private static final long serialVersionUID = 5272446482858850093L;
	
	/** Connessioni aperte, indicizzate per nome utente */
	private transient Hashtable<String, OracleConnection> hashConnections = null;

	/**
	 * Costruttore della classe
	 * @param aName nome del pool
	 */
	PoolConnections (String aName)
	{
		// Connections are cached per database user name, so two keys that resolve to the same user
		// share one connection.
		super(aName, PoolConnections.class);
		hashConnections = new Hashtable<String, OracleConnection>();
		
		setModule(CommonConstants.applicationName);
		setClientID("UNKNOWN");
		setSessionID("UNKNOWN");
	}
	
	/**
	 * Restituisce la connessione di default
	 * @return Connection
	 * @throws SqlQueryException
	 */
	public Connection getConnection() throws SqlQueryException
	{
		// A null key selects the unkeyed user and password parameters of the pool.
		return getConnection(null);
	}
	
	/**
	 * Restituisce una connessione associata al nome passato
	 * @param aKey String rappresentante il nome della connesione da recuperare
	 * @return Connection
	 * @throws SqlQueryException
	 */
	public Connection getConnection(String aKey) throws SqlQueryException
	{
		return getGenericConnection(getUser(aKey), getPassword(aKey));
	}
	
	/**
	 * Restituisce il nome utente di default oppure quello registrato con un nome univoco
	 * @param aKey String
	 * @return String
	 */
	private String getUser(String aKey)
	{
		// Parameter names are built as usePoolName[key][user], or usePoolName[user] without a key;
		// with usePoolName "P" and key "conf" this reads "P[conf][user]".
		if (aKey!=null)
			return Global.context.getInitParameter(usePoolName+"["+aKey+"][user]");
		else
			return Global.context.getInitParameter(usePoolName+"[user]");
	}
	
	/**
	 * Restituisce la password di default oppure quella registrata con un nome univoco
	 * @param aKey String
	 * @return String
	 */
	private String getPassword(String aKey)
	{
		if (aKey!=null)
			return Global.context.getInitParameter(usePoolName+"["+aKey+"][password]");
		else
			return Global.context.getInitParameter(usePoolName+"[password]");
	}
	
	/**
	 * Restituisce una connessione in base alle credenziali passate
	 * @param aUser String nome utente dell'account
	 * @param aPassword String password dell'account
	 * @return Connection
	 * @throws SqlQueryException
	 */
	Connection getGenericConnection (String aUser, String aPassword) throws SqlQueryException
	{
		// Null on first use for this user; the check below then opens a new connection.
		OracleConnection utilityCon = hashConnections.get(aUser);
		try
		{
			utilityCon = getConnection(utilityCon, aUser, aPassword);
			// Stored every time, so a connection reopened by the check replaces the stale entry.
			hashConnections.put(aUser, utilityCon);
			return utilityCon;
		}
		catch (SqlQueryException e)
		{
			//far scadere la connessione NON chiudibile/verificabile
			utilityCon = null;
			// The entry is dropped so the next call opens a new connection instead of retrying the
			// failed one.
			hashConnections.remove(aUser);
			throw e;
		}
	}

	/**
	 * Metodo usato per controllare e, eventualmente, creare una connessione
	 * verso l'utente indicato
	 */
	private OracleConnection getConnection (OracleConnection utilityCon, String aUser, String aPassword) throws SqlQueryException
	{
		try
		{
			// A null connection and any other check failure both lead to a new connection, so only
			// errors from makeConnection reach the caller.
			verifyOracleConnection (utilityCon, "User connection, " + aUser);
		}
		catch(NullConnectionException e)
		{
			logger.trace(e.getLocalizedMessage());
			utilityCon = makeConnection (aUser, aPassword, "User connection, " + aUser);
		}
		catch(Exception e)
		{
			logger.debug(e);
			utilityCon = makeConnection (aUser, aPassword, "User connection, " + aUser);
		}
		return utilityCon;
	}
	
	/**
	 * Chiude tutte le connessioni attive in un dato momento
	 * @throws SqlQueryException
	 */
	public void closeAllConnections() throws SqlQueryException
	{
		if (!hashConnections.isEmpty())
		{
			logger.debug("Closing all user connections");
			Iterator<OracleConnection> itr = hashConnections.values().iterator();
			while (itr.hasNext())
			{
				closeOracleConnection(itr.next(), "Closing user connection");
			}
			// Cleared after closing so later calls open new connections instead of returning
			// closed ones.
			hashConnections.clear();
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
	}
	
	private void readObject(java.io.ObjectInputStream in) throws ClassNotFoundException, IOException
	{
	    // The connection map is transient and is null after deserialization; it is rebuilt empty
	    // and connections reopen on demand.
	    in.defaultReadObject();
	    if (hashConnections == null)
	    	hashConnections = new Hashtable<String, OracleConnection>();
	}
}
