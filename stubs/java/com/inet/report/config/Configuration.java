package com.inet.report.config;

/**
 * STAND-IN for the i-net report engine (com.inet.report, not served by any registry):
 * a named engine configuration. The stand-in keeps only its scope and name.
 */
public class Configuration {

	private final int scope;
	private final String name;

	Configuration(int scope, String name) {
		this.scope = scope;
		this.name = name;
	}
}
