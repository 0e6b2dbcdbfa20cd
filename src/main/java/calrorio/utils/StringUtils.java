package calrorio.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Funzioni di utilita' per le stringhe
 */
public class StringUtils {

	/**
	 * Elimina gli spazi (e i caratteri di controllo) a destra
	 */
	public static String rtrim(String val) {
		if (val == null)
			return null;
		int len = val.length();
		while (len > 0 && val.charAt(len - 1) <= ' ')
			len--;
		return val.substring(0, len);
	}

	/**
	 * Ritorna la stringa vuota al posto di null
	 */
	public static String voidStringIfNull(String val) {
		return val == null ? "" : val;
	}

	/**
	 * Ritorna uno stream in memoria con i byte della stringa
	 */
	public static ByteArrayOutputStream getOutputStreamFromString(String val) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (val != null)
			baos.write(val.getBytes());
		return baos;
	}
}
