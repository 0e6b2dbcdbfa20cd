/*
 * Serializable bean of string fields for one consultation frame: the constructor calls init, which
 * sets every field to a new empty string.
 */
package lorvavik.gesPrenotazione.consultazione.dati;

import java.io.Serializable;

public class consultazioneDatiFrame implements Serializable
{
	/**dati recuperati dall' applicazione*/
	public String			tipo					= null;
	public String			sala					= null;
	public String			cdc						= null;
	public String			data					= null;
	public String			aree					= null;
	public String			area					= null;
	public String			prenota					= null;
	public String			js						= null;
	public String			js_click				= null;
	public String			js_indietro				= null;
	public String           attivo_filtro_web       = null;
	public String           attivo_filtro_sql       = null;
	public String           auto_visualizza         = null;

	public consultazioneDatiFrame()
	{
		init();
		}
	/**
	 * inizializza i campi della classe
	 */
	public void init()
	{
		// Fields start as empty strings rather than null, so callers can trim or compare any field
		// without a null check unless it is later set to null.
		tipo					= new String("");
		sala					= new String("");
		cdc						= new String("");
		data					= new String("");
		aree					= new String("");
		area					= new String("");
		prenota					= new String("");
		js						= new String("");
		js_click				= new String("");
		js_indietro				= new String("");
		attivo_filtro_web      = new String("");
		attivo_filtro_sql      = new String("");
		auto_visualizza        = new String("");
	}
	
}
