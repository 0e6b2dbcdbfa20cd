/*
 * Serializable bean that carries the consultation option parameters from
 * consultazioneOpzioniGes.readDati to the HTML builders. init, run by the constructor, sets every
 * field to an empty string so none starts null.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.dati;

import java.io.Serializable;

public class consultazioneOpzioniDati implements Serializable
{
	/**dati recuperati dall' applicazione*/
	public String tipo   	           = null;
	public String valore  	           = null;
	/**
	 * Script text that is written verbatim into the page's SCRIPT block.
	 */
	public String js   	               = null;
	public String prenota  	           = null;
	public String attivo_filtro_web    = null;
	public String attivo_filtro_sql    = null;
	public String auto_visualizza      = null;
	public String data                 = null;

	public consultazioneOpzioniDati()
	{
		this.init();
	}
	/**
	 * inizializza i campi della classe
	 */
	public void init()
	{
		this.tipo            = new String("");
		this.valore          = new String("");
		this.js              = new String("");
		this.prenota         = new String("");
		this.attivo_filtro_web = new String("");
		this.attivo_filtro_sql = new String("");
		this.auto_visualizza   = new String("");
		this.data              = new String("");
	}
}
