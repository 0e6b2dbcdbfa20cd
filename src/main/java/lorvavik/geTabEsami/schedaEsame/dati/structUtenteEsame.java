/*
 * Holds nine string slots, one per exam action named by its field, such as prenotazione,
 * accettazione, esecuzione, their modifica variants, fine_esecuzione, annulla_esecuzione and
 * sblocca_impegnativa. The constructor chosen decides whether the slots start as empty strings or
 * as null, and clone copies every slot into a fresh instance.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structUtenteEsame implements Serializable {

	public String prenotazione = null;
	public String accettazione = null;
	public String esecuzione = null;
	public String modifica_prenotazione = null;
	public String modifica_accettazione = null;
	public String modifica_esecuzione = null;
	public String fine_esecuzione = null;
	public String annulla_esecuzione = null;
	public String sblocca_impegnativa = null;
	
	/**
	 * Starts every slot as an empty string, so callers can compare values without first checking
	 * for null.
	 */
	public structUtenteEsame() {
		init();
	}
	
	/**
	 * Passing true leaves all nine slots null; passing false gives empty strings, as the default
	 * constructor does.
	 */
	public structUtenteEsame(boolean a_nullable) {
		if (a_nullable)
			init_null();
		else
			init();
	}
	
	public void init() {
		prenotazione = new String("");
		accettazione = new String("");
		esecuzione = new String("");
		modifica_prenotazione = new String("");
		modifica_accettazione = new String("");
		modifica_esecuzione = new String("");
		fine_esecuzione = new String("");
		annulla_esecuzione = new String("");
		sblocca_impegnativa = new String("");
	}
	
	public void init_null() {
        prenotazione = null;
        accettazione = null;
        esecuzione = null;
        modifica_prenotazione = null;
        modifica_accettazione = null;
        modifica_esecuzione = null;
        fine_esecuzione = null;
        annulla_esecuzione = null;
        sblocca_impegnativa = null;
	}
	
	/**
	 * The default constructor first sets empty strings, and then each slot is overwritten with
	 * this instance's reference, so a null slot stays null in the copy. Strings are immutable, so
	 * sharing the references keeps the copy independent of the original.
	 */
	public Object clone() {
		structUtenteEsame clone_utente = new structUtenteEsame();
	
		clone_utente.prenotazione = prenotazione;
		clone_utente.accettazione = accettazione;
		clone_utente.esecuzione = esecuzione;
		clone_utente.modifica_prenotazione = modifica_prenotazione;
		clone_utente.modifica_accettazione = modifica_accettazione;
		clone_utente.modifica_esecuzione = modifica_esecuzione;
		clone_utente.fine_esecuzione = fine_esecuzione;
		clone_utente.annulla_esecuzione = annulla_esecuzione;
		clone_utente.sblocca_impegnativa = sblocca_impegnativa;
		
		return clone_utente;
	}
}
