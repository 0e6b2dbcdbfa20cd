/*
 * Fetches each SISS page with a logged-in session and looks for its key fields or calls. The last
 * call uses a fresh session that never logged in.
 */
package SISS;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Pagine SISS: frameset della ricerca, ricerca paziente, identificazione, pagina di base; senza sessione l'errore di sessione. */
public class SissTest {

	@Test
	public void pagineSiss() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("RicercaPazSissFrameset").contains("src='ServletSissRicercaPaziente'"));
		String ricerca = s.get("ServletSissRicercaPaziente");
		assertTrue(ricerca, ricerca.contains("txtCogn") && ricerca.contains("applicaRicercaSiss()"));
		String identifica = s.get("ServletSissIdentificaPaziente");
		assertTrue(identifica, identifica.contains("txtCodiceFis") && identifica.contains("txtCodiceSan"));
		assertTrue(s.get("ServletSiss").contains("<body"));
		// A new Sessione has no login, so the identification page must return the error table
		// instead of the form.
		assertTrue(new Applicazione.Sessione().get("ServletSissIdentificaPaziente").contains("classErrorTable"));
	}
}
