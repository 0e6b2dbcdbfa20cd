/*
 * Holds one field object for each of the thirteen entries of this section, from div to
 * cod_fiscale_medico. The constructor delegates to init(), which replaces all thirteen objects
 * every time it runs.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigDatiPersonali 
{
	public gestioneStructCampo div 			= null;
	public gestioneStructCampo inviante 	= null;
	public gestioneStructCampo proponente 	= null;
	public gestioneStructCampo refertante 	= null;
	public gestioneStructCampo i_tecnico 	= null;
	public gestioneStructCampo ii_tecnico 	= null;
	public gestioneStructCampo i_infermiere = null;
	public gestioneStructCampo ii_infermiere= null;
	public gestioneStructCampo anestesista	= null;
	public gestioneStructCampo esecutore	= null;
	public gestioneStructCampo esecutore2	= null;
	public gestioneStructCampo tipo_medico_prescrittore		= null;
	public gestioneStructCampo cod_fiscale_medico			= null;
	
	
	
	public structConfigDatiPersonali( )
	{
		init( );
	}
	
	
	/**
	 * Every field is reassigned here. A field declared above but left out of this list would keep
	 * its previous object after a reset, or stay null on a new instance.
	 */
	public void init( )
	{
		div 			= new gestioneStructCampo();
		inviante 		= new gestioneStructCampo();
		proponente 		= new gestioneStructCampo();
		refertante 		= new gestioneStructCampo();
		i_tecnico 		= new gestioneStructCampo();
		ii_tecnico 		= new gestioneStructCampo();
		i_infermiere 	= new gestioneStructCampo();
		ii_infermiere 	= new gestioneStructCampo();
		anestesista		= new gestioneStructCampo();
		esecutore		= new gestioneStructCampo();
		esecutore2		= new gestioneStructCampo();
		tipo_medico_prescrittore		= new gestioneStructCampo();
		cod_fiscale_medico				= new gestioneStructCampo();
	}
}
