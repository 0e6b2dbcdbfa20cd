/*
 * Wraps any exception from the file logger as a RaltavikException.
 */
package raltavik.util.Logs;

import raltavik.lang.RaltavikException;

public class LogException extends RaltavikException {

		public LogException(Exception e) {
			super(e);
			
		}
		
}
