/*
 * Wraps any exception raised while signing, so callers catch one type.
 */
package Quasania;

import raltavik.lang.RaltavikException;

public final class SignException extends RaltavikException {
	private static final long serialVersionUID = 7317465119442028154L;
	public SignException(Exception cause) {super(cause);};

}
