package cache;

/**
 * Cache di oggetti indicizzati per chiave, abilitabile e disabilitabile.
 */
public interface Cache {
	
	void enable();
	/**
	 * Disabling leaves stored entries in place; flush empties the cache.
	 */
	void disable();
	boolean isEnabled();
	boolean isCached(String key);
	Object get(String key);
	public void set(String key, Object value);
	public void remove(String key);
	public void flush();	
}
