/*
 * Checked exception for engine failures, wrapping a cause with or without a message.
 */
package calrorio.servlets;

@SuppressWarnings("serial")
public class RaltavikServletException extends Exception {

	public RaltavikServletException(Throwable t) {
		super(t);
	}
	
	public RaltavikServletException(String s, Throwable t) {
		super(s,t);
	}

}
