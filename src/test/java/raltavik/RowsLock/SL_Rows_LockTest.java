/*
 * Checks how ESAMI rows are unlocked in ROWS_LOCK, first by table and row, then by user, counting
 * lock rows before and after each call.
 */
package raltavik.RowsLock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import prova.Applicazione;
import talmeTix.ajaxQueryCommandTest;

/** Lo sblocco delle righe: per tabella e riga, per utente, per sessione. */
public class SL_Rows_LockTest {

	/**
	 * Counts ESAMI locks matching the extra SQL condition and returns the count as text, which is
	 * why it is compared with strings.
	 */
	private static String blocchi(String condizione) throws Exception {
		return ajaxQueryCommandTest.valore("RADSQL", "select count(*) from ROWS_LOCK where TAB_NAME = 'ESAMI' and " + condizione);
	}

	@Test
	public void sbloccaRigaPoiUtente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String prima = blocchi("UTE_LOCK = 1");
		// Unlocking an unknown row 999 leaves user 1's lock count as it was.
		s.get("SL_Rows_Lock?tab_name=ESAMI&tab_iden=999");
		assertEquals(prima, blocchi("UTE_LOCK = 1"));
		s.get("SL_Rows_Lock?tab_name=ESAMI&tab_iden=1");
		// Unlocking row 1 clears its lock and leaves row 2 locked.
		assertEquals("0", blocchi("TAB_IDEN = 1"));
		assertEquals("1", blocchi("TAB_IDEN = 2"));
		// ute_lock=1 clears all remaining locks of user 1.
		s.get("SL_Rows_Lock?ute_lock=1");
		assertEquals("0", blocchi("UTE_LOCK = 1"));
	}
}
