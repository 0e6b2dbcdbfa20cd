/*
 * Holds eight field objects: descr_esame, stato_paziente and the data/ora pairs for prenotazione,
 * accettazione and esecuzione. init() runs from the constructor and allocates each one, and
 * calling it again resets them all.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class structConfigIntestazione 
{
	public gestioneStructCampo descr_esame 			=  null;
	public gestioneStructCampo stato_paziente 		=  null;
	public gestioneStructCampo data_prenotazione 	=  null;
	public gestioneStructCampo ora_prenotazione 	=  null;
	public gestioneStructCampo data_accettazione	=  null;
	public gestioneStructCampo ora_accettazione		=  null;
	public gestioneStructCampo data_esecuzione		=  null;
	public gestioneStructCampo ora_esecuzione		=  null;
	
	
	
	
	public structConfigIntestazione( )
	{
		init( );
	}
	
	
	/**
	 * Each date and time is its own field object, so each of the three pairs is configured as two
	 * independent entries.
	 */
	public void init( )
	{
		descr_esame 		= new gestioneStructCampo();
		stato_paziente 		= new gestioneStructCampo();
		data_prenotazione 	= new gestioneStructCampo();
		ora_prenotazione 	= new gestioneStructCampo();
		data_accettazione	= new gestioneStructCampo();
		ora_accettazione	= new gestioneStructCampo();
		data_esecuzione		= new gestioneStructCampo();
		ora_esecuzione		= new gestioneStructCampo();
	}

}
