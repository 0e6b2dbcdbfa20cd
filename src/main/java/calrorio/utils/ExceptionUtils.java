package calrorio.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Funzioni di utilita' per le eccezioni
 */
public class ExceptionUtils {

	/**
	 * Ritorna lo stack trace dell'eccezione come stringa
	 */
	public static String getStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
