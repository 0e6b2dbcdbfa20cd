/*
 * Holds the field objects of this section: three single entries and a block of ten codici_esterni
 * entries, all recreated by init().
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigCodEst 
{
	public gestioneStructCampo 		div 			= null;
	public gestioneStructCampo 		arrivato_da 	= null;
	public gestioneStructCampo[] 	codici_esterni 	= null;
	public gestioneStructCampo		nosologico		= null;
	
	
	
	public structConfigCodEst( )
	{
		init( );
	}
	
	public void init( )
	{
		div 			= new gestioneStructCampo();
		arrivato_da 	= new gestioneStructCampo();
		nosologico		= new gestioneStructCampo();
		codici_esterni 	= new gestioneStructCampo[10];
		
		// The loop has an empty body and does its work in the update clause, which fills slot i
		// and then advances i, so indexes 0 to 9 each get their own object.
		for( int i = 0 ; i < 10 ; codici_esterni[i++] = new gestioneStructCampo() );
	}

}
