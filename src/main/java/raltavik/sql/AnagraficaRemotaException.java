/*
 * Checked exception that carries a message; when wrapping another exception it keeps that
 * exception's message and cause.
 */
package raltavik.sql;

/**
 * Eccezione delle implementazioni di AnagraficaRemota
 */
public class AnagraficaRemotaException extends Exception {

	private static final long serialVersionUID = 1L;

	public AnagraficaRemotaException(String msg) {
		super(msg);
	}

	public AnagraficaRemotaException(Exception e) {
		super(e.getMessage(), e);
	}
}
