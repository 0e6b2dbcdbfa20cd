/*
 * Holds one field object for each of the twenty-two entries of this section, from div down to the
 * three lea entries. The constructor runs init(). Each later call to init() swaps every field for
 * a new object, so references held elsewhere to the old objects stop reflecting this
 * configuration.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigDatiGenerali 
{
	public gestioneStructCampo div 				= null;
	public gestioneStructCampo provenienza 		= null;
	public gestioneStructCampo onere 			= null;
	public gestioneStructCampo impegnativa 		= null;
	public gestioneStructCampo sala_macchina 	= null;
	public gestioneStructCampo numero_interno	= null;
	public gestioneStructCampo numero_ps		= null;
	public gestioneStructCampo cdc 				= null;
	public gestioneStructCampo ticket 			= null;
	public gestioneStructCampo ricetta 			= null;
	public gestioneStructCampo data_ricetta		= null;
	public gestioneStructCampo tipo_ricetta		= null;
	public gestioneStructCampo codice_esenzione	= null;
	public gestioneStructCampo fascia_oraria	= null;
	public gestioneStructCampo patologia		= null;
	public gestioneStructCampo mod_di_accesso	= null;
	public gestioneStructCampo mod_prescrittiva	= null;
	public gestioneStructCampo numero_day_service	= null;
	public gestioneStructCampo tipo_day_service	= null;
	
	/**
	 * The three lea fields are declared as their own group, but they are built and reset exactly
	 * like the fields above.
	 */
	public gestioneStructCampo codice_lea		= null;
	public gestioneStructCampo garanzia_lea		= null;
	public gestioneStructCampo primo_acc_lea	= null;
	
	
	
	public structConfigDatiGenerali( )
	{
		init( );
	}
	
	
	/**
	 * The allocations are independent of one another, so their order carries no meaning. A new
	 * field declared above must also be allocated here, or it stays null after construction.
	 */
	public void init( )
	{
		div 			= new gestioneStructCampo();
		provenienza 	= new gestioneStructCampo();
		onere 			= new gestioneStructCampo();
		impegnativa 	= new gestioneStructCampo();
		sala_macchina 	= new gestioneStructCampo();
		numero_interno	= new gestioneStructCampo();
		numero_ps		= new gestioneStructCampo();
		cdc 			= new gestioneStructCampo();
		ticket 			= new gestioneStructCampo();
		ricetta 		= new gestioneStructCampo();
		data_ricetta	= new gestioneStructCampo();
		tipo_ricetta	= new gestioneStructCampo();
		codice_esenzione= new gestioneStructCampo();
		fascia_oraria	= new gestioneStructCampo();
		patologia		= new gestioneStructCampo();
		mod_di_accesso	= new gestioneStructCampo();
		mod_prescrittiva= new gestioneStructCampo();
		numero_day_service= new gestioneStructCampo();
		tipo_day_service= new gestioneStructCampo();
		codice_lea		= new gestioneStructCampo();
		garanzia_lea	= new gestioneStructCampo();
		primo_acc_lea	= new gestioneStructCampo();
	}

}
