package com.inet.report.config;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the i-net report engine (com.inet.report, not served by any registry):
 * registry of the named engine configurations and of the current one
 * (used by calrorio.stampe.VersionGatewayNewer).
 */
public class ConfigurationManager {

	private static final ConfigurationManager instance = new ConfigurationManager();

	private final Map<String, Configuration> configurations = new HashMap<String, Configuration>();
	private Configuration current = null;

	public static ConfigurationManager getInstance() {
		return instance;
	}

	/**
	 * The configuration with this scope and name (created on first request)
	 */
	public synchronized Configuration get(int scope, String name) {
		String key = scope + "/" + name;
		Configuration c = configurations.get(key);
		if (c == null) {
			c = new Configuration(scope, name);
			configurations.put(key, c);
		}
		return c;
	}

	public synchronized void setCurrent(Configuration c) {
		current = c;
	}
}
