package lorvavik.gesCardio.cardioInizio.dati;

/**
 * Holds num_pre; after construction it is "", never null.
 */
public class cardioDatiIni 
{
	public String			num_pre	= null;
	
	/*
	 * Costruttore.
	 */
	public cardioDatiIni ()
	{ init (); }
	/*
	 * Metodo per l'inizializzazione degli oggetti.
	 */
	public void init ()
	{ init (false); }
	/*
	 * Metodo per l'inizializzazione degli oggetti.
	 */
	public void init (boolean nullo)
	{
		// true leaves num_pre null; false sets it to "".
		if (nullo == true)
		{ this.num_pre	= null; }
		else
		{ this.num_pre	= new String (""); }
	}
}
