package lorvavik.raltavik_function.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Funzioni di servizio sulle stringhe e sulle date. Le date viaggiano sul db come testo
 * yyyyMMdd e nelle pagine come dd/MM/yyyy.
 */
public class functionStr
{
	private static final String[] a_giorni = {"Domenica", "Luned\u00ec", "Marted\u00ec", "Mercoled\u00ec", "Gioved\u00ec", "Venerd\u00ec", "Sabato"};

	public functionStr()
	{}

	// null diventa stringa vuota
	public String verifica_dato(String dato)
	{
		return (dato == null ? "" : dato);
	}

	// con sql = true gli apici sono raddoppiati, per mettere il dato dentro un letterale SQL
	public String verifica_dato(String dato, boolean sql)
	{
		String ret = verifica_dato(dato);
		if (sql)
			ret = ret.replace("'", "''");
		return ret;
	}

	// nullo = true (ResultSet.wasNull) da' stringa vuota
	public String verifica_dato(int dato, boolean nullo)
	{
		return (nullo ? "" : String.valueOf(dato));
	}

	public String verifica_dato(float dato, boolean nullo)
	{
		return (nullo ? "" : String.valueOf(dato));
	}

	// true quando il dato non e' valorizzato (null o vuoto): la colonna va scritta a null
	public boolean nullo(String dato)
	{
		return (dato == null || dato.trim().equals(""));
	}

	// con replace = true un dato non valorizzato diventa null, come i campi delle strutture create "a null"
	public String valorizza_nullo(String dato, boolean replace)
	{
		return (replace && nullo(dato) ? null : dato);
	}

	// dd/MM/yyyy -> yyyyMMdd; un dato gia' senza '/' resta com'e'
	public String converti_data(String data)
	{
		String ret = verifica_dato(data).trim();
		String[] parti = null;

		if (ret.indexOf("/") < 0)
			return ret;
		parti = ret.split("/");
		if (parti.length != 3)
			return ret;
		return parti[2] + (parti[1].length() < 2 ? "0" : "") + parti[1] + (parti[0].length() < 2 ? "0" : "") + parti[0];
	}

	// yyyyMMdd -> dd/MM/yyyy; un dato di altra forma resta com'e'
	public String formatta_data(String data)
	{
		String ret = verifica_dato(data).trim();

		if (ret.length() != 8 || !ret.matches("\\d{8}"))
			return ret;
		return ret.substring(6, 8) + "/" + ret.substring(4, 6) + "/" + ret.substring(0, 4);
	}

	// data nel formato yyyyMMdd
	public String dateToString(Date data)
	{
		return new SimpleDateFormat("yyyyMMdd").format(data);
	}

	// data odierna yyyyMMdd
	public String getDate()
	{
		return getDate("yyyyMMdd");
	}

	public String getDate(String formato)
	{
		return new SimpleDateFormat(formato).format(new Date());
	}

	// ora attuale HH:mm
	public String getHour()
	{
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	// nome del giorno della settimana di una data yyyyMMdd o dd/MM/yyyy
	public String getDayName(String data)
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		sdf.setLenient(false);
		try
		{
			cal.setTime(sdf.parse(converti_data(data)));
		}
		catch (ParseException e)
		{
			return "";
		}
		return a_giorni[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	// condizione SQL sull'esame indicato (colonna IDEN_ESA); senza esame la condizione e' sempre vera
	public String generaCondizione(String iden_esa)
	{
		String iden = verifica_dato(iden_esa).trim();

		if (iden.matches("\\d+"))
			return "IDEN_ESA = " + iden;
		return "1 = 1";
	}
}
