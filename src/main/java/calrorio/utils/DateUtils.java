package calrorio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Funzioni di utilita' per le date
 */
public class DateUtils {

	/**
	 * Ritorna la data nel formato AAAAMMGG (es. 20041215), null se la data e' nulla
	 */
	public static String getDateYYYYMMDD(Date data) {
		if (data == null)
			return null;
		return new SimpleDateFormat("yyyyMMdd").format(data);
	}
}
