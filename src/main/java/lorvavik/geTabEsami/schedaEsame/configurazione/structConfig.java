/*
 * Groups the field configuration objects of eight sections into one object, together with a
 * functionConfig held in config_db. The constructor builds every section, and each section's own
 * constructor already runs its init(). Calling init() afterwards rebuilds every section's field
 * objects from scratch, which discards any settings applied to them.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import lorvavik.raltavik_function.config.functionConfig;

public class structConfig 
{
	public structConfigIntestazione 	intestazione 		= null;
	public structConfigUrgenza 			urgenza 			= null;
	public structConfigDatiGenerali 	dati_generali		= null;
	public structConfigDatiPersonali 	dati_personale		= null;
	public structConfigInfoGenerali 	dati_info			= null;
	public structConfigQuesiti 			quesiti				= null;
	public structConfigBT				pulsanti			= null;
	public structConfigCodEst			codici_esterni		= null;
	/**
	 * init() never touches this object, so it keeps whatever state was set on it after
	 * construction.
	 */
	public functionConfig 				config_db			= null;
	
	
	public structConfig( )
	{
		intestazione 		= new structConfigIntestazione();
		urgenza 			= new structConfigUrgenza();
		dati_generali		= new structConfigDatiGenerali();
		dati_personale		= new structConfigDatiPersonali();
		dati_info			= new structConfigInfoGenerali();
		quesiti				= new structConfigQuesiti();
		pulsanti			= new structConfigBT();
		codici_esterni		= new structConfigCodEst();
		config_db			= new functionConfig();
	}
	
	public void init( )
	{
		intestazione.init();
		urgenza.init();
		dati_generali.init();
		dati_personale.init();
		dati_info.init();
		quesiti.init();
		pulsanti.init();
		codici_esterni.init();
	}
	
}
