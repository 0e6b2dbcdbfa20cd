package rendaBex;

/**
 * Esito di un controllo: flag di errore, descrizione dell'errore e chiave del messaggio
 * javascript (label) da mostrare all'utente. I campi sono pubblici: classJsObject li
 * trasforma in oggetto javascript.
 */
public class structErroreControllo
{
	public boolean bolError = false;
	public String strDescrErrore = "";
	public String strJsMsgErr = "";

	public structErroreControllo()
	{
		this(false, "");
	}

	public structErroreControllo(boolean bolError, String strDescrErrore)
	{
		this.bolError = bolError;
		this.strDescrErrore = strDescrErrore;
	}
}
