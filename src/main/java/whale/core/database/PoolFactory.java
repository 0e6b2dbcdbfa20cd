package whale.core.database;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Gestore dei pool di connessioni verso il DB
 *
 */
public class PoolFactory
{
	/**
	 * Keys for PoolConnections.getConnection(String), selecting the [conf] or [dati] credential
	 * parameters of a pool.
	 */
	public static final String CONF = "conf";
	public static final String DATI = "dati";
	
	public static final String polaris_old  = "elcoPool_oracle_polaris";
	public static final String registry_old = "registryPool_oracle_whale";
	public static final String unisys_old   = "elcoPool_oracle_unisys";
	public static final String whale_old    = "elcoPool_oracle_whale";
	
	public static final String ambulatorio = "elcoPool_ambulatorio";
	public static final String polaris     = "elcoPool_polaris";
	public static final String registry    = "elcoPool_registry";
	public static final String unisys      = "elcoPool_unisys";
	public static final String whale_2     = "elcoPool_whale";
	
	/** Tabella che contiene TUTTI i pool attivi, raggruppati per ID di sessione */
	private static ConcurrentHashMap<String,Hashtable<String,PoolConnections>> pools = new ConcurrentHashMap<> ();
	private static ElcoLoggerInterface log = new ElcoLoggerImpl(PoolFactory.class);
	
	/**
	 * Restituisce l'istanza di un pool di connessioni in funzione del nome univoco
	 * assegnato al parametro aName e alla sessione in corso
	 * @param aName String
	 * @param id String
	 * @return PoolConnections
	 */
	private static PoolConnections getPool (String aName, String id)
	{
		try
		{
			// Pools are kept per session id and pool name, so each session opens its own
			// connections. A missing session map or a missing pool both raise
			// NullPointerException, and the handler then creates the pool.
			PoolConnections found = pools.get(id).get(aName);
			// lancia NullPointerException se il pool non esiste ancora
			found.getClass();
			return found;
		}
		catch(NullPointerException e)
		{
			PoolConnections c = new PoolConnections(aName);
			// The session map may already exist when only this pool name is new.
			pools.putIfAbsent(id, new Hashtable<String,PoolConnections>());
			
			PoolConnections found = pools.get(id).putIfAbsent(aName, c);
			
			return found != null ? found : c;
		}
	}

	/**
	 * Dato un ID sessione recupera il relativo hashtable e cancella tutti i pool
	 * registrati in quella sessione
	 * @param id String
	 */
	public static void wipePools (String id)
	{
		// Removed before closing, so later requests for this id create fresh pools instead of
		// reaching the ones being closed.
		Hashtable<String,PoolConnections> currSessPools = pools.remove(id);
		if (currSessPools!=null)
		{
			Enumeration<String> en = currSessPools.keys();
			while(en.hasMoreElements())
			{
				String key = en.nextElement();
				// Each pool is closed separately, so one failure is logged and the remaining pools
				// are still closed.
				try
				{
					currSessPools.get(key).closeAllConnections();
				}
				catch(Exception e)
				{
					log.error(e);
				}
			}
		}
	}
	
	/**
	 * Restituisce il nome del pool di default
	 * @return String
	 */
	public static String getDefaultPoolName()
	{
		// Read from the servlet context on every call.
		return Global.context.getInitParameter("PoolName");
	}
	
	/**
	 * Restituisce l'istanza del pool associata al parametro passato
	 * @param aName String
	 * @param req HttpSession
	 * @return PoolConnections
	 */
	private static PoolConnections getPool(String aName, HttpSession req)
	{
		// se la sessione è null mi appoggio ad un
		// id fittizio, evitando così di far ritornare null dal metodo
		// per cui niente nullpointer
		String id = "NO_SESSION";
		// Every caller without a session shares the single NO_SESSION id, and so shares its pools
		// and connections; wipePools clears them only when called with that id.
		if (req != null)
			id = req.getId();
		else
			log.error("KnownPools - sessione null. Ci provo lo stesso ma non garantisco");
		
		return getPool(aName, id);
	}
	
	/**
	 * Tramite il pool ricercato da restituisce una connessione
	 * @param aName String
	 * @param req HttpSession
	 * @return Connection
	 * @throws SqlQueryException
	 */
	public static Connection getConnection (String aName, HttpSession req) throws SqlQueryException
	{
		// Uses the pool's unkeyed user and password parameters.
		return getPool(aName, req).getConnection();
	}
	
	/**
	 * Tramite il pool ricercato restituisce la connessione associata al nome passato tra i parametri
	 * @param aName String
	 * @param aKey String
	 * @param req HttpSession
	 * @return Connection
	 * @throws SqlQueryException
	 */
	public static Connection getConnection (String aName, String aKey, HttpSession req) throws SqlQueryException
	{
		return getPool(aName, req).getConnection(aKey);
	}
	
	/**
	 * Tramite il pool ricercato restituisce la connessione associata alle credenziali del parametro
	 * @param aName String
	 * @param aUser String
	 * @param aPassword String
	 * @param req HttpSession
	 * @return Connection
	 * @throws SqlQueryException
	 */
	public static Connection getConnection (String aName, String aUser, String aPassword, HttpSession req) throws SqlQueryException
	{
		// Skips the init parameter lookup; the connection is cached under aUser inside this
		// session's pool.
		return getPool(aName, req).getGenericConnection(aUser, aPassword);
	}
	
	/**
	 * Restituisce il pool di default della sessione in corso
	 * @param req HttpSession
	 * @return PoolConnections
	 */
	public static PoolConnections getDefaultPool(HttpSession req)
	{
		return getPool(getDefaultPoolName(), req);
	}
	
	// ------------------------------------------------------------------------
	
	public static Connection getAmbulatorioConf(HttpSession req) throws SqlQueryException
	{
		// Conf and Dati come from the same pool and differ only by the CONF or DATI credential
		// key.
		return getAmbulatorioPool(req).getConnection(CONF);
	}
	
	public static Connection getAmbulatorioDati(HttpSession req) throws SqlQueryException
	{
		return getAmbulatorioPool(req).getConnection(DATI);
	}
	
	public static PoolConnections getAmbulatorioPool(HttpSession req) throws SqlQueryException
	{
		return getPool(ambulatorio, req);
	}
	
	// ------------------------------------------------------------------------
	
	public static Connection getPolarisConf(HttpSession req) throws SqlQueryException
	{
		return getPolarisPool(req).getConnection(CONF);
	}
	
	public static Connection getPolarisDati(HttpSession req) throws SqlQueryException
	{
		return getPolarisPool(req).getConnection(DATI);
	}
	
	public static PoolConnections getPolarisPool(HttpSession req)
	{
		return getPool(polaris, req);
	}
	
	// ------------------------------------------------------------------------
	
	public static Connection getRegistryConnection(HttpSession req) throws SqlQueryException
	{
		// Registry and UniSys connections use only the unkeyed credentials of their pool.
		return getRegistryPool(req).getConnection();
	}
	
	public static PoolConnections getRegistryPool(HttpSession req) throws SqlQueryException
	{
		return getPool(registry, req);
	}
	
	// ------------------------------------------------------------------------
	
	public static Connection getWhaleConf(HttpSession req) throws SqlQueryException
	{
		return getWhalePool(req).getConnection(CONF);
	}
	
	public static Connection getWhaleDati(HttpSession req) throws SqlQueryException
	{
		return getWhalePool(req).getConnection(DATI);
	}
	
	public static PoolConnections getWhalePool(HttpSession req) throws SqlQueryException
	{
		return getPool(whale_2, req);
	}
	
	// ------------------------------------------------------------------------
	
	public static Connection getUniSysConnection(HttpSession req) throws SqlQueryException
	{
		return getUniSysPool(req).getConnection();
	}
	
	public static PoolConnections getUniSysPool(HttpSession req) throws SqlQueryException
	{
		return getPool(unisys, req);
	}
}
