/*
 * Pairs a numeric field state with its descriptive strings, inheriting the state codes; both parts
 * are created in the constructor.
 */
package src.raltavik_gestione_campi;

public class gestioneStructCampo extends gestioneConstStato {

	public gestioneStructStato			stato = null;
	public gestioneStructDescr			campo	= null;
	
	public gestioneStructCampo() {
		super();
		
		stato	= new gestioneStructStato();
		campo	= new gestioneStructDescr();
	}

	
}
