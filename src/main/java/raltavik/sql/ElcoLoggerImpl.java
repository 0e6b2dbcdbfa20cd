/*
 * Forwards each logger-interface level to a java.util.logging Logger named after a class or
 * string: trace to FINEST, debug to FINE, warn to WARNING, error to SEVERE.
 */
package raltavik.sql;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementazione di ElcoLoggerInterface su java.util.logging, con il nome della classe chiamante
 */
public class ElcoLoggerImpl implements ElcoLoggerInterface, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * Transient, so after deserialization getLogger rebuilds it from name on first use.
	 */
	private transient Logger logger = null;

	public ElcoLoggerImpl(Class<?> cls) {
		// A null class falls back to this class's own name.
		this(cls == null ? ElcoLoggerImpl.class.getName() : cls.getName());
	}

	public ElcoLoggerImpl(String name) {
		this.name = name;
	}

	private Logger getLogger() {
		if (logger == null)
			logger = Logger.getLogger(name);
		return logger;
	}

	public void trace(String msg) {
		getLogger().finest(msg);
	}

	public void debug(String msg) {
		getLogger().fine(msg);
	}

	/**
	 * Uses the throwable's string form as the message and attaches it so the stack trace is
	 * logged.
	 */
	public void debug(Throwable t) {
		getLogger().log(Level.FINE, String.valueOf(t), t);
	}

	public void info(String msg) {
		getLogger().info(msg);
	}

	public void warn(String msg) {
		getLogger().warning(msg);
	}

	public void warn(Throwable t) {
		getLogger().log(Level.WARNING, String.valueOf(t), t);
	}

	public void error(String msg) {
		getLogger().severe(msg);
	}

	public void error(Throwable t) {
		getLogger().log(Level.SEVERE, String.valueOf(t), t);
	}

	public void error(String msg, Throwable t) {
		getLogger().log(Level.SEVERE, msg, t);
	}
}
