/*
 * Drives the Snodo servlet through its azione parameter with a logged-in session, checking the
 * text replies and the HTTP status kept in s.stato. Cartella reads a field of a patient's chart by
 * access iden, or without one by patient, department and event date, or by exam iden. An unknown
 * key returns the text "null". PrenPolaris redirects on success and reports an unknown patient in
 * the body with status 200.
 */
package whale.snodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** Snodo: i bean Clear e Show dei parametri, il dato di cartella di un accesso, la prenotazione su Polaris; un'azione sconosciuta risponde con un errore. */
public class SnodoTest {

	@Test
	public void parametri() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertEquals("Parametri svuotati", s.get("Snodo?azione=Clear").trim());
		assertEquals("Elenco parametri non letto o vuoto", s.get("Snodo?azione=Show").trim());
		// An unknown azione gives status 500; the body is not checked.
		s.get("Snodo?azione=Nessuna");
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, s.stato);
	}

	@Test
	public void datoDiCartella() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertEquals("Ipertensione arteriosa in terapia, allergia allo iodio", s.get("Snodo?azione=Cartella&DO=GET&IDEN_ACCESSO=14001&FUNZIONE=ANAMNESI").trim());
		assertEquals("Nulla di rilevante", s.get("Snodo?azione=Cartella&DO=GET&IDEN_ACCESSO=14002&FUNZIONE=ANAMNESI").trim());
		// An access that does not exist gives the literal string "null", not an empty reply.
		assertEquals("null", s.get("Snodo?azione=Cartella&DO=GET&IDEN_ACCESSO=99999&FUNZIONE=ANAMNESI").trim());
	}

	@Test
	public void cartellaSenzaAccesso() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Without IDEN_ACCESSO the entry is found from patient, department and DATA_EVENTO in
		// yyyyMMdd form, and it gives the same text as access 14001.
		assertEquals("Ipertensione arteriosa in terapia, allergia allo iodio",
				s.get("Snodo?azione=Cartella&DO=GET&IDEN_ANAG=4001&REPARTO=RAD&DATA_EVENTO=20261201&FUNZIONE=ANAMNESI").trim());
		// Exam iden 14002 leads to the same text as access 14002.
		assertEquals("Nulla di rilevante", s.get("Snodo?azione=Cartella&DO=GET&IDEN_ESAME=14002&FUNZIONE=ANAMNESI").trim());
		assertEquals("null", s.get("Snodo?azione=Cartella&DO=GET&IDEN_ESAME=99999&FUNZIONE=ANAMNESI").trim());
	}

	@Test
	public void prenotazionePolaris() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.get("Snodo?azione=PrenPolaris&DO=OPEN&IDEN_ANAG=4001&IDEN_ESAME=14001&FUNZIONE=PRENOTA");
		// SC_FOUND (302) means the request was answered with a redirect.
		assertEquals(HttpServletResponse.SC_FOUND, s.stato);
		// The error appears in the page body while the status stays 200, as the next line checks.
		assertTrue(s.get("Snodo?azione=PrenPolaris&DO=OPEN&IDEN_ANAG=99999&IDEN_ESAME=14001&FUNZIONE=PRENOTA").contains("Errore interno"));
		assertEquals(HttpServletResponse.SC_OK, s.stato);
	}
}
