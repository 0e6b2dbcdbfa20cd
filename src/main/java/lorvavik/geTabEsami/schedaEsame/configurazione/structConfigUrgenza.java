/*
 * Holds two field objects, div and grado_di_urgenza. init() allocates them during construction and
 * replaces them on each later call.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigUrgenza 
{
	public gestioneStructCampo div 				= null;
	public gestioneStructCampo grado_di_urgenza = null;
	
	
	
	public structConfigUrgenza( )
	{
		init( );
	}
	
	
	public void init( )
	{
		div 				= new gestioneStructCampo();
		grado_di_urgenza	= new gestioneStructCampo();
	}

}
