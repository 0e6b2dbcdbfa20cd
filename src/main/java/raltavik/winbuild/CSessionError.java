package raltavik.winbuild;

/**
 * The page written by the servlets when their request has no session (it expired, or the page
 * was opened without a login).
 */
public class CSessionError {

	/**
	 * A whole html page with the warning, in the error layout of std/css/errorMsg.css.
	 */
	public static String buildHTML() {
		return "<html><head><link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'>"
				+ "<meta content='text/html; charset=iso-8859-1' http-equiv='Content-Type'></head>"
				+ "<body><table class='classErrorTable'><tr class='titolo'><td><label>! Avvertimento !</label></td></tr>"
				+ "<tr class='information'><td><label>Sessione scaduta o non valida: rientrare nel programma.</label></td></tr>"
				+ "</table></body></html>";
	}
}
