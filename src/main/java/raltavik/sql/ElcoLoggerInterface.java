/*
 * Logging contract with levels trace, debug, info, warn and error; debug, warn and error also
 * accept a Throwable.
 */
package raltavik.sql;

/**
 * Interfaccia del logger applicativo
 */
public interface ElcoLoggerInterface {

	public void trace(String msg);

	public void debug(String msg);

	public void debug(Throwable t);

	public void info(String msg);

	public void warn(String msg);

	public void warn(Throwable t);

	public void error(String msg);

	public void error(Throwable t);

	public void error(String msg, Throwable t);
}
