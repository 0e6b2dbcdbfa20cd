package raltavik.http;

import raltavik.lang.RaltavikException;

/**
 * Error of the html layer and of the pages built on it.
 */
public class RaltavikHttpException extends RaltavikException {

	private static final long serialVersionUID = 1L;

	public RaltavikHttpException(Exception e) {
		super(e);
	}

	/**
	 * String messages are wrapped in a plain Exception, as in the other project exceptions.
	 */
	public RaltavikHttpException(String msg) {
		super(new Exception(msg));
	}
}
