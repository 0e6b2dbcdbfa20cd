/*
 * Creates user prova13 with UtServlet and proves it works through a separate login check. It then
 * edits the user's language, cost centres and cod_ope, deactivates it, reactivates it, and
 * duplicates it into copia13 and onto the existing tecnico13. The steps depend on one another:
 * 13100 is the iden the later steps expect for prova13, and each assertion reads what earlier
 * posts wrote.
 */
package raltavik.EvsaVia.gesUtenti;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;

/** Utenti: inserimento (UtServlet), modifica, disattivazione, riattivazione e duplicazione (DuplicaUtente), centri di costo. */
public class GestioneUtentiTest {

	/**
	 * Uses a new session each time, so only the DWR login check runs and the caller's cookie is
	 * left alone.
	 */
	private static boolean entra(String login, String password) throws Exception {
		return new Applicazione.Sessione().dwr("ajaxDoAllLoginCheck", "doAllCheck", login, password, "127.0.0.1").contains("\"OK\"");
	}

	@Test
	public void inserisciModificaDisattivaDuplica() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("UtServlet?hoperazioneTab=MOD&hidenTab=13001").contains("value='tecnico13'"));
		// hcodici lists cost centres, each ended by '*'.
		s.post("UtServlet", "hop", "INS", "hpressRegistra", "true", "hgu", "prova13", "hwebuser", "prova13", "hpwd", "prova1",
				"hiden_per", "1001", "htipo", "T", "hlivello", "1", "hcod_ope", "RRRRRRRRRR", "hcodici", "RAD*ECO*");
		assertTrue(entra("prova13", "prova1"));
		assertTrue(s.get("DuplicaUtente?iden=13100").contains(":  prova13 (BIANCHI LUCA)"));
		// The MOD page then shows value='EN' and value='RAD'.
		s.post("UtServlet", "hoperazioneTab", "MOD", "hpressRegistra", "true", "hgu", "prova13", "hcodici", "RAD*", "hlingua", "EN");
		String mod = s.get("UtServlet?hoperazioneTab=MOD&hidenTab=13100");
		assertTrue(mod, mod.contains("value='EN'") && mod.contains("value='RAD'"));
		// il livello nell'ultimo carattere di un cod_ope di 12 e' preselezionato
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// Adds a permission value S at index 11 so the last character of a 12-character
			// cod_ope has an option to select.
			c.createStatement().executeUpdate("insert into IMAGOWEB.DETT_PERMESSI (IDEN, INDICE, VALORE, DESCR, ATTIVO, DELETED) values (13011, 11, 'S', 'Si', 'S', 'N')");
			try {
				s.post("UtServlet", "hoperazioneTab", "MOD", "hpressRegistra", "true", "hgu", "prova13", "hcodici", "RAD*", "hcod_ope", "RRRRRRRRRRRS");
				mod = s.get("UtServlet?hoperazioneTab=MOD&hidenTab=13100");
				assertTrue(mod, mod.contains("codTeleconsulto' style='width = 70%'><option selected value='S'>"));
			} finally {
				// Runs even when the assertion fails, so the added permission row never outlives
				// this test.
				c.createStatement().executeUpdate("delete from IMAGOWEB.DETT_PERMESSI where IDEN = 13011");
			}
		}
		// un centro di costo gia' associato non toglie il posto a quello nuovo
		s.post("UtServlet", "hoperazioneTab", "MOD", "hpressRegistra", "true", "hgu", "prova13", "hcodici", "ECO*RAD*");
		mod = s.get("UtServlet?hoperazioneTab=MOD&hidenTab=13100");
		// RAD stays from the earlier edit and ECO is added, giving RAD,ECO.
		assertTrue(mod, mod.contains("cdc_attivi_utente' type='hidden' value='RAD,ECO'>"));
		// CANC deactivates the user, so the login check fails until the DuplicaUtente GET with
		// id=13100 makes it succeed again.
		s.post("UtServlet", "hoperazioneTab", "CANC", "hidenTab", "13100");
		assertTrue(!entra("prova13", "prova1"));
		s.get("DuplicaUtente?id=13100");
		assertTrue(entra("prova13", "prova1"));
		// Duplicating webuser 13100 creates copia13 with its own password, and copia13 can log in.
		s.post("DuplicaUtente", "webuser", "copia13", "iden_old_webuser", "13100", "iden_per", "1001", "hpwd", "copia1", "htipo_iden_per", "T");
		assertTrue(entra("copia13", "copia1"));
		// duplicare su un utente che esiste gia' non gli copia i centri di costo
		s.post("DuplicaUtente", "webuser", "tecnico13", "iden_old_webuser", "13100", "iden_per", "1001", "hpwd", "copia1", "htipo_iden_per", "T");
		mod = s.get("UtServlet?hoperazioneTab=MOD&hidenTab=13001");
		// tecnico13 (iden 13001) still has only RAD after the duplication onto it.
		assertTrue(mod, mod.contains("cdc_attivi_utente' type='hidden' value='RAD'>"));
		String cdc = s.get("AssCDCServlet?webuser=tecnico13&operazione=MOD&cdc_scelti=RAD");
		// AssCDCServlet lists the chosen centre RAD in lst_seleesa.
		assertTrue(cdc, cdc.contains("name='lst_seleesa'><option value='RAD'>"));
		assertTrue(s.get("PasswordServlet").contains("action='UtServlet'"));
	}
}
