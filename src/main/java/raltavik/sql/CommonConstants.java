package raltavik.sql;

/**
 * Costanti comuni alle classi di connessione
 */
public final class CommonConstants {

	/** Nome dell'applicazione, usato come modulo della sessione sul database */
	public static final String applicationName = "RALTAVIK";
}
