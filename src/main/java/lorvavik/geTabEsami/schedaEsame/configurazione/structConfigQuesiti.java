/*
 * Holds five field objects for this section: div, quesito_clinico, quadro_clinico,
 * quesito_clinico_codificato and note. init() allocates all of them when the object is built and
 * reallocates them on each later call.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigQuesiti 
{
	public gestioneStructCampo div 								= null;
	public gestioneStructCampo quesito_clinico 					= null;
	public gestioneStructCampo quadro_clinico 					= null;
	public gestioneStructCampo quesito_clinico_codificato		= null;
	public gestioneStructCampo note 							= null;
	
	
	
	public structConfigQuesiti( )
	{
		init( );
	}
	
	
	public void init( )
	{
		div 						= new gestioneStructCampo();
		quesito_clinico 			= new gestioneStructCampo();
		quadro_clinico 				= new gestioneStructCampo();
		quesito_clinico_codificato	= new gestioneStructCampo();
		note 						= new gestioneStructCampo();
	}
	
}
