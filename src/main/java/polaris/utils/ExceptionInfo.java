package polaris.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Mettodo di utilità per utilizzo con le eccezioni
 *
 */
public class ExceptionInfo
{
	/**
	 * 
	 * @param exception Eccezione da analizzare
	 * @return Stringa che contiene la traccia dell'eccezione
	 */
	public static String GetExceptionString(Throwable exception)
	{
		StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter( sw , true );
        // The trace includes the "Caused by" chain, so the string can be long.
        exception.printStackTrace( pw );
        pw.flush();
        sw.flush();
        
        return sw.toString();
	}
	
	
	/**
	 * 
	 * @param exception Eccezione da analizzare
	 * @return Stringa che contiene la traccia dell'eccezione CODIFICATA BASE 64 per utilizzo interno alla stringa XML
	 */
	public static String GetExceptionStringForXML(Throwable exception)
	{
		// Base64 keeps characters such as '<' and '&' in a trace from breaking the XML element
		// that encloses it.
		return polaris.utils.Base64Polaris.CodeString( GetExceptionString(exception));
	}
}
