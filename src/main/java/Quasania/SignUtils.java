/*
 * Shared static signing settings; ksPath is public and starts null.
 */
package Quasania;

public final class SignUtils {
	static final String ksPWD 		= "KEYSTORE_PASSWORD";
	public static String ksPath 	= null;
	public static String CAcertsURL = "http://www.cnipa.gov.it/site/_files/lista%20dei%20certificati.html";
		
}
