/*
 * Serializable holder for values that fDatiRead reads from the request: a servlet name, event and
 * action lists, and a set of identifier and free-text fields.
 */
package lorvavik.gesPrenotazione.frameDati;

import java.io.Serializable;

public class fDati implements Serializable
{
	public	String		sServlet;
	public	String[]	aEvents;
	public	String[]	aActions;
	public	String		iden_anag;
	public	String		iden_esa;
	public	String		iden_infoweb_richiesta;
	public	String		tip_esec;
	public	String		urgente;
	public	String		iden_med_rich;
	public	String		iden_tab_pro;
	public	String		note;
	public	String		quadro_clinico;
	public	String		quesito_clinico;
	public	String		visual_bt_direzione;
	public	String		filtro_config_rapporto;
	
	public fDati()
	{
		init();
	}
	
	/**
	 * Sets every String field to an empty string and both arrays to null. The constructor calls
	 * this method, so a new instance has no null String field, while aEvents and aActions stay
	 * null until they are assigned.
	 */
	public void init()
	{
		sServlet				= new String("");
		aEvents					= null;
		aActions				= null;
		iden_anag				= new String("");
		iden_esa				= new String("");
		iden_infoweb_richiesta	= new String("");
		tip_esec				= new String ("");
		urgente					= new String ("");
		iden_med_rich			= new String ("");
		iden_tab_pro			= new String ("");
		note					= new String			("");
		quadro_clinico			= new String			("");
		quesito_clinico			= new String			("");
		visual_bt_direzione		= new  String			(""); 	
		filtro_config_rapporto	= new  String			("");
	}
}
/* ----------------------- end of file ---------------------------- */
