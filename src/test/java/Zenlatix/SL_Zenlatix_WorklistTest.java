/*
 * Loads the Zenlatix worklist without a filter and then filtered by one patient, and asserts which
 * names appear.
 */
package Zenlatix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Worklist Zenlatix: gli esami, tutti o del paziente scelto. */
public class SL_Zenlatix_WorklistTest {

	@Test
	public void esamiDelPaziente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String tutti = s.get("SL_Zenlatix_Worklist");
		assertTrue(tutti, tutti.contains(">GALLI MARCO<") && tutti.contains(">MARINI ELENA<"));
		// Posting iden_anag 302 narrows the list, so MARINI ELENA stays and GALLI MARCO must be
		// gone.
		String uno = s.post("SL_Zenlatix_Worklist", "iden_anag", "302");
		assertTrue(uno, uno.contains(">MARINI ELENA<"));
		assertFalse(uno, uno.contains(">GALLI MARCO<"));
	}
}
