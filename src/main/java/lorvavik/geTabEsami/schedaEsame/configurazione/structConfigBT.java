/*
 * Holds one field object per button of this section. Construction and every init() call allocate
 * fresh objects for six of them and set registra_worklist and registra_prenota to null.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigBT 
{
	public gestioneStructCampo continua				= null;
	public gestioneStructCampo registra					= null;
	public gestioneStructCampo registra_stampa			= null;
	public gestioneStructCampo registra_worklist		= null;
	public gestioneStructCampo registra_prenota			= null;
	public gestioneStructCampo esenzione				= null;
	public gestioneStructCampo annulla					= null;
	public gestioneStructCampo chiudi					= null;
	
	
	public structConfigBT( )
	{
		init( );
	}
	
	
	public void init( )
	{
		continua			= new gestioneStructCampo();
		registra			= new gestioneStructCampo();
		registra_stampa		= new gestioneStructCampo();
		// Both are set to null on every init(), even if a caller assigned them earlier, so any
		// reader must test them for null before use.
		registra_worklist	= null;
		registra_prenota	= null;
		esenzione			= new gestioneStructCampo();
		annulla				= new gestioneStructCampo();
		chiudi				= new gestioneStructCampo();
	}

}
