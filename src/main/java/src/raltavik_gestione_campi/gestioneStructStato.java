/*
 * Holds one integer field state that starts at 0, which matches none of the gestioneConstStato
 * codes.
 */
package src.raltavik_gestione_campi;

public class gestioneStructStato {

	public int stato = 0;	
	
	public gestioneStructStato() {
		
		stato = 0;
		
	}

	
}
