/*
 * Serializable holder for four settings filled by cSceltaDatiRead; the constructor calls init,
 * which sets the strings to empty and colonne to 0.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.dati;

import java.io.Serializable;

public class cSceltaDati implements Serializable { 

	public String tipo = null;		// tipo elemento da disegnare
	public String sql = null;
	public String valore_check = null;
	public int colonne = 0;
		
 	public cSceltaDati() {
		init();
	}
	public void init() {
		tipo = new String("");
		sql = new String("");
		valore_check = new String("");
		colonne = 0; 
	} 

}
