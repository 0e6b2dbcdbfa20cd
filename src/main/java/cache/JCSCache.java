/*
 * Adapts a JCS cache region to the Cache interface: the constructor looks up the region by name,
 * and get, set, remove and flush delegate to it, logging each call. The enabled flag is static, so
 * enable and disable switch it for every instance at once, and isEnabled also reports false for an
 * instance whose region lookup failed.
 */
package cache;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import org.apache.jcs.JCS;
import org.apache.jcs.access.exception.CacheException;

/**
 * Implementazione di Cache basata su JCS, con regione di cache configurabile.
 */
public class JCSCache implements Cache {
	private static ElcoLoggerInterface logger = new ElcoLoggerImpl(JCSCache.class);
	
	// Regione di cache usata dal costruttore senza argomenti
	private static final String _DEFAULT_REGION = "default";	
	/**
	 * Shared by every JCSCache, so disabling one disables all; starts true.
	 */
	private static boolean enabled=true;
	
	private JCS cache;

	public JCSCache() {
		this(_DEFAULT_REGION);
	}
	
	public JCSCache(String region) {
		logger.debug("Istanziando JCSCache con regione '"+region+"'");
		try {
			// On CacheException the field stays null and the object is still constructed; it then
			// counts as disabled, so callers read from the database.
			this.cache = JCS.getInstance(region);
			logger.debug("JCSCache istanziata con regione '"+region+"'");
		} catch (CacheException e) {
			e.printStackTrace();
			logger.error("Errore getInstance("+region+") JCSCache");
		}
	}
	
	public void enable() {
		enabled = true;
		logger.debug("JCSCache abilitata");
	}
	
	public void disable() {
		enabled = false;
		logger.debug("JCSCache disabilitata");
	}

	public boolean isEnabled() {
		logger.debug("Verifica abilitazione JCSCache [enabled="+enabled+"]");
		// False when the shared flag is off or this instance's region lookup failed.
		return enabled && this.cache != null;
	}

	public boolean isCached(String key) {
		logger.debug("isCached("+key+")");
		// Uses the region directly, so it relies on construction having obtained it, which
		// isEnabled reports.
		return this.cache.get(key) != null;
	}
	
	public Object get(String key) {
		logger.debug("get("+key+")");
		return this.cache.get(key);
	}

	public void set(String key, Object value) {
		try {
			logger.debug("set("+key+", "+value.toString()+") in corso...");
			cache.put(key, value);
			logger.debug("set(" + key + ", " + value.toString() + ") eseguita");
		} catch (CacheException e) {
			e.printStackTrace();
			logger.error("Errore durante set("+key+", "+value.toString()+")");
		}
	}

	public void remove(String key) {
		try {
			logger.debug("remove(" + key + ") in corso...");
			cache.remove(key);
			logger.debug("remove(" + key + ") eseguita");	
		} catch (CacheException e) {
			e.printStackTrace();
			logger.error("Errore durante remove(" + key + ")");
		}
	}
	
	public void flush() {
		try {
			logger.debug("clear() in corso...");
			// Empties the whole region, including keys set through other instances on it.
			cache.clear();
			logger.debug("clear() eseguita");	
		} catch (CacheException e) {
			e.printStackTrace();
			logger.error("Errore durante clear()");
		}
	}
}
