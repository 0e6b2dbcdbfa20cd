package generatoreEngine.dati.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Coppia di array paralleli chiavi / valori, per passare i dati di una request (chiave = nome
 * del parametro) alle procedure che li ricevono come due array, e per ricostruire la tabella
 * dai due array che le procedure restituiscono.
 */
public class uExtractData
{
	private String[] arrayKey = null;
	private String[] arrayDati = null;

	public uExtractData()
	{
		init();
	}

	// svuota i due array
	public void init()
	{
		arrayKey = new String[0];
		arrayDati = new String[0];
	}

	// chiavi e valori della tabella, nello stesso ordine
	public void extractArray(Hashtable<String, String> dati)
	{
		init();
		if (dati == null)
			return;
		arrayKey = new String[dati.size()];
		arrayDati = new String[dati.size()];
		int i = 0;
		for (Enumeration<String> chiavi = dati.keys(); chiavi.hasMoreElements() && i < arrayKey.length; i++)
		{
			arrayKey[i] = chiavi.nextElement();
			arrayDati[i] = dati.get(arrayKey[i]);
		}
	}

	// tabella chiave -> valore dai due array (le chiavi nulle sono saltate, un valore nullo diventa "")
	public Hashtable<String, String> generateHashTable()
	{
		Hashtable<String, String> ret = new Hashtable<String, String>();
		for (int i = 0; arrayKey != null && i < arrayKey.length; i++)
		{
			if (arrayKey[i] == null)
				continue;
			String valore = (arrayDati != null && i < arrayDati.length) ? arrayDati[i] : null;
			ret.put(arrayKey[i], valore == null ? "" : valore);
		}
		return ret;
	}

	public String[] getArrayKey()
	{
		return arrayKey;
	}

	public String[] getArrayDati()
	{
		return arrayDati;
	}

	public void setArrayKey(String[] arrayKey)
	{
		this.arrayKey = arrayKey;
	}

	public void setArrayDati(String[] arrayDati)
	{
		this.arrayDati = arrayDati;
	}
}
