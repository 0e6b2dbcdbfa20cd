/*
 * Logs in, loads the multiple-signature frameset, its filter frame and the worklist, and checks
 * that report 11000 is among the ids to sign.
 */
package fenvadex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Firma digitale multipla: il frameset con i filtri e la worklist dei referti da firmare. */
public class SL_FirmaDigitaleMultiplaFramesetTest {

	@Test
	public void framesetFiltriEWorklist() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		String frameset = s.get("SL_FirmaDigitaleMultiplaFrameset");
		assertTrue(frameset.contains("src='SL_FilterFirmaDigitaleMultipla'") && frameset.contains("src='SL_FirmaDigitaleMultiplaWorklist'"));
		assertTrue(s.get("SL_FilterFirmaDigitaleMultipla").contains("<form"));
		String wk = s.get("SL_FirmaDigitaleMultiplaWorklist");
		// The regex needs 11000 inside the array, preceded by digits or commas and followed by a
		// comma or the closing parenthesis. 110001 would therefore not match.
		assertTrue(wk, wk.contains("COLOMBO PIETRO") && wk.matches("(?s).*array_iden_ref = new Array\\([0-9,]*11000[,)].*"));
	}
}
