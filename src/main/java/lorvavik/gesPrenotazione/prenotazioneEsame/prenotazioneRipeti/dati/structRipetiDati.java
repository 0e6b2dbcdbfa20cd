/*
 * Holds the ten text values of a repeat request as public fields. The constructor calls init(), so
 * after construction every field is an empty string instead of null. structRipeti.read calls
 * init() again before refilling the fields.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati;

/**
 * Classe con i dati per il ripeti
 */
public class structRipetiDati 
{
	/**
	 * Holds the exam id as text, and ripeti_esami parses it as an integer.
	 */
	public String iden_esame 		= null;
	public String data_inizio 		= null;
	public String data_fine 		= null;
	public String parti_da_ora 		= null;
	public String alterna_giorni 	= null;
	public String ripeti_ogni 		= null;
	public String ripeti_tipo 		= null;
	public String ripeti_fino 		= null;
	public String ripeti_durata 	= null;
	public String ripeti_tipo_durata = null;
	
	/**
	 * Classe Ripeti costruttore
	 */
	public structRipetiDati ()
	{
		// Without this call the fields would stay null until a read method runs.
		init ();
	}
	
	/**
	 * Classe Ripeti inizializzatore
	 */
	public void init ()
	{
		// Assigns every field again, so values from an earlier read do not carry over.
		this.iden_esame 		= new String ("");
		this.data_inizio 		= new String ("");
		this.data_fine 			= new String ("");
		this.parti_da_ora 		= new String ("");
		this.alterna_giorni 	= new String ("");
		this.ripeti_ogni 		= new String ("");
		this.ripeti_tipo 		= new String ("");
		this.ripeti_fino 		= new String ("");
		this.ripeti_durata 		= new String ("");
		this.ripeti_tipo_durata = new String ("");
	}
}
