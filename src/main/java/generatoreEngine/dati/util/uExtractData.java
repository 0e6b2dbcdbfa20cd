package generatoreEngine.dati.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Passa fra una Hashtable chiave/valore e le due array parallele (chiavi, valori) che le
 * procedure del db ricevono e restituiscono.
 */
public class uExtractData
{
	private String[] arrayKey = new String[0];
	private String[] arrayDati = new String[0];

	public uExtractData()
	{
	}

	public void init()
	{
		arrayKey = new String[0];
		arrayDati = new String[0];
	}

	public void extractArray(Hashtable<String, String> dati)
	{
		int i = 0;
		init();
		if (dati == null)
			return;
		arrayKey = new String[dati.size()];
		arrayDati = new String[dati.size()];
		for (Enumeration<String> e = dati.keys(); e.hasMoreElements(); i++)
		{
			arrayKey[i] = e.nextElement();
			arrayDati[i] = dati.get(arrayKey[i]);
		}
	}

	public String[] getArrayKey()          { return arrayKey; }
	public String[] getArrayDati()         { return arrayDati; }
	public void setArrayKey(String[] key)  { arrayKey = (key == null ? new String[0] : key); }
	public void setArrayDati(String[] dati) { arrayDati = (dati == null ? new String[0] : dati); }

	// chiave -> valore per le posizioni presenti in tutte e due le array (valori null: "")
	public Hashtable<String, String> generateHashTable()
	{
		Hashtable<String, String> ret = new Hashtable<String, String>();
		for (int i = 0; i < arrayKey.length && i < arrayDati.length; i++)
			if (arrayKey[i] != null)
				ret.put(arrayKey[i], arrayDati[i] == null ? "" : arrayDati[i]);
		return ret;
	}
}
