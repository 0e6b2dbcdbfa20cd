/*
 * Drives the secretariat DWR methods through a logged-in session and reads back the rows they
 * change. The annullamento parameter is table@iden@value, separated by "@". The reply echoes "@"
 * plus the last field, and the STATO of the named row becomes ANNULLATO.
 */
package melbeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static raltavik.GestioneAnagrafica.SchedaAnagTest.valore;

import org.junit.Test;

import prova.Applicazione;

/** Segreteria: annullamento di un prestito in visione e restituzione; parametri non validi. */
public class CJsSegreteriaTest {

	@Test
	public void annullamentoERestituzione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.dwr("CJsSegreteria", "annullamento", "SEGR_VISIONE_PAZ@4001@14001").contains("\"@14001\""));
		assertEquals("ANNULLATO", valore("select STATO from SEGR_VISIONE_PAZ where IDEN = 4001"));
		// An iden that is not a number is refused with a message in the reply, and no row changes.
		assertTrue(s.dwr("CJsSegreteria", "annullamento", "SEGR_VISIONE_PAZ@x@1").contains("Parametri non validi"));
		assertTrue(s.dwr("CJsSegreteria", "annullamento", "SEGR_CONSEGNA_PAZ@3003@14002").contains("\"@14002\""));
		assertEquals("ANNULLATO", valore("select STATO from SEGR_CONSEGNA_PAZ where IDEN = 3003"));
		// restituzione_visione takes four "@"-separated fields with the iden last, so row 4002
		// ends with RESTITUZIONE 1 and RICEVENTE paziente.
		s.dwr("CJsSegreteria", "restituzione_visione", "17/12/2026@medico@paziente@4002");
		assertEquals("1 paziente", valore("select RESTITUZIONE || ' ' || RICEVENTE from SEGR_VISIONE_PAZ where IDEN = 4002"));
	}
}
