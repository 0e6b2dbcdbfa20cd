package generatoreEngine.utility;

/**
 * Funzioni sulle stringhe del generatore.
 */
public class utilityString
{
	public utilityString()
	{
	}

	// null diventa stringa vuota
	public String checkValore(String valore)
	{
		return (valore == null ? "" : valore);
	}

	// adatta il testo a una stringa JavaScript fra apici singoli
	public String adatta(String valore)
	{
		return checkValore(valore).replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", "\\n");
	}
}
