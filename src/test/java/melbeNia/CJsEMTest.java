package melbeNia;

import static lorvavik.geTabEsami.SchedaEsameTest.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Esecuzione multipla (DWR CJsEM): un esame senza scheda di appropriatezza non viene eseguito. */
public class CJsEMTest {

	@Test
	public void esameSenzaSchedaNonEseguito() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.dwr("CJsEM", "check_rows_lock", "5104").contains("NO_SCHEDA_APPR@"));
		assertEquals("20261201", valore("select DAT_ESA from ESAMI where IDEN = 5104"));
	}
}
