package raltavik.sql;

/**
 * Sollevata da CommonFunctions.verifyOracleConnection quando la connessione da verificare e' nulla
 */
public class NullConnectionException extends SqlQueryException {

	private static final long serialVersionUID = 1L;

	public NullConnectionException(String msg) {
		super(msg);
	}
}
