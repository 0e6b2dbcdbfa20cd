/*
 * Returns an ElcoLoggerImpl bound to the class of getLogger's caller, read from stack frame 1, or
 * to Logger when that class cannot be loaded.
 */
package calrorio.servlets;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

public class Logger {
	
	public static ElcoLoggerInterface getLogger() {
		Class logger_class;
		try {
			 logger_class = Class.forName(new Throwable().getStackTrace()[1].getClassName());
		} catch (ClassNotFoundException e) {
			logger_class=Logger.class;
		}
		return new ElcoLoggerImpl(logger_class);
	}

}
