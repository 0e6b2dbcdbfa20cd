package calrorio.stampe;

/**
 * Eccezione della gestione delle stampe (caricamento, esecuzione e salvataggio dei report)
 */
public class RaltavikStampeException extends Exception {

	private static final long serialVersionUID = 1L;

	public RaltavikStampeException(String msg) {
		super(msg);
	}

	public RaltavikStampeException(String msg, Exception e) {
		super(msg + (e.getMessage() == null ? "" : " - " + e.getMessage()), e);
	}
}
