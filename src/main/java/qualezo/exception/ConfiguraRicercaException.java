/*
 * Carries search-page errors as a RaltavikException, built from a cause or a message.
 */
package qualezo.exception;

import raltavik.lang.RaltavikException;

public class ConfiguraRicercaException extends RaltavikException {
	public ConfiguraRicercaException(Exception e) {
		super(e);
	}
	public ConfiguraRicercaException(String e) {
		super(e);
	}
}
