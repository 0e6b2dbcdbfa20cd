/*
 * Holds ten field objects, from div through mas. The constructor runs init(), and any later call
 * to init() replaces all of them with fresh instances.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigInfoGenerali 
{
	public gestioneStructCampo div 				= null;
	public gestioneStructCampo eta 				= null;
	public gestioneStructCampo eta_mesi 		= null;
	public gestioneStructCampo peso 			= null;
	public gestioneStructCampo quota_accesso_ps	= null;
	public gestioneStructCampo verifica_cod_fisc= null;
	public gestioneStructCampo ricetta_stampata = null;
	public gestioneStructCampo numero_prestazioni= null;
	public gestioneStructCampo kv				= null;
	public gestioneStructCampo mas				= null;

	
	

	
	public structConfigInfoGenerali( )
	{
		init( );
	}
	
	
	/**
	 * The declarations start every field as null, and this method is the only place that allocates
	 * them, so none of the ten is null once the constructor returns.
	 */
	public void init( )
	{
		div 				= new gestioneStructCampo();
		eta 				= new gestioneStructCampo();
		eta_mesi 			= new gestioneStructCampo();
		peso 				= new gestioneStructCampo();
		quota_accesso_ps	= new gestioneStructCampo();
		verifica_cod_fisc	= new gestioneStructCampo();
		ricetta_stampata	= new gestioneStructCampo();
		numero_prestazioni	= new gestioneStructCampo();
		kv					= new gestioneStructCampo();
		mas					= new gestioneStructCampo();
	}

}
