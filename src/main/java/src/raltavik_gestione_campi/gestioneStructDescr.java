/*
 * Holds a field's name, description, check field and value, each set to an empty string in the
 * constructor instead of null.
 */
package src.raltavik_gestione_campi;

public class gestioneStructDescr {

	public String nome = null;
	public String descrizione = null;
	public String campo_check = null;
	public String valore = null;
	
	public gestioneStructDescr() {

		nome = new String("");
		descrizione = new String("");
		campo_check = new String("");
		valore = new String("");
						
	}

}
