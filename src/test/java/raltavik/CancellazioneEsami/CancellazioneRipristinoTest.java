/*
 * Deletes exam 5101 through the servlet and restores it, then restores exam 5106 and report 5201
 * through DWR. Deletion is logical: DELETED becomes S, UTE_CANC is filled and OPS_LOG gets a C
 * row. Restoring puts DELETED back to N.
 */
package raltavik.CancellazioneEsami;

import static lorvavik.geTabEsami.SchedaEsameTest.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Cancellazione di un esame e ripristino degli esami e dei referti cancellati (servlet e DWR). */
public class CancellazioneRipristinoTest {

	@Test
	public void cancellazioneERipristino() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.post("SL_CancellazioneEsami", "idenEsame", "5101");
		// "S 1" is DELETED and UTE_CANC joined by a space; 1 is the UTE_CANC value recorded for
		// this session's user.
		assertEquals("S 1", valore("select DELETED || ' ' || UTE_CANC from ESAMI where IDEN = 5101"));
		assertEquals("C", valore("select OP_TYPE from OPS_LOG where ROW_ID = 5101 and TABLE_NAME = 'ESAMI'"));
		// The deleted-exams page for patient 501 is built on the WK_RIPR_CANC_VIS_ESAMI worklist.
		assertTrue(s.get("SL_VisualizzaEsami?iden_paz_canc=501").contains("WK_RIPR_CANC_VIS_ESAMI"));
		s.post("SL_RipristinoCancellati", "operazione", "ripristina_esami", "iden_esami", "5101", "iden_paz_canc", "501");
		assertEquals("N", valore("select DELETED from ESAMI where IDEN = 5101"));
	}

	@Test
	public void ripristinoDwr() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.dwr("CJsGestioneCancellati", "ripristina_esami", "5106");
		assertEquals("N", valore("select DELETED from ESAMI where IDEN = 5106"));
		String referti = s.get("SL_VisualizzaReferti?iden_paz_canc=502&iden_referti=5201");
		assertTrue(referti, referti.contains("iden_ref[0] = 5201") && referti.contains("<div>A = accettato</div><div>R = refertato</div>"));
		// ripristina_referto takes report@exam, here report 5201 of exam 5106.
		s.dwr("CJsGestioneCancellati", "ripristina_referto", "5201@5106");
		assertEquals("N", valore("select DELETED from REFERTI where IDEN = 5201"));
		// A non-numeric report id reaches the DWR reply as a NumberFormatException.
		assertTrue(s.dwr("CJsGestioneCancellati", "ripristina_referto", "x@5106").contains("NumberFormatException"));
	}
}
