/*
 * Checks three pages: the worklist of homonym patients to reconcile, the same servlet's exam list
 * (servlet_call=prenotazioneOrario), and the archive-number page. The assertions look for
 * JavaScript arrays and table cells in the returned HTML and rely on seeded patients 4001 to 4003.
 */
package raltavik.RicercaPaziente;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Pazienti da riconciliare (omonimi) e numeri di archivio di un paziente. */
public class RiconciliaPazientiTest {

	@Test
	public void omonimiENumeriArchivio() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Seeded homonyms 4001 and 4002 match this filter, while GIORGIO must not appear.
		String wk = s.post("RiconciliaPazienti", "hidWhere", "where NUM_OMONIMI > 0 and DELETED = 'N'");
		assertTrue(wk, wk.contains("array_iden_anag") && wk.contains("4001") && wk.contains("4002") && wk.contains("riconcilia();"));
		assertFalse(wk, wk.contains("GIORGIO"));
		assertTrue(wk, wk.contains("VRDLCU72D55D969K</td><td width='10%' title=''>1</td>"));
		// la where e' fatta di confronti delle colonne della vista: una che legge un'altra tabella non si esegue
		wk = s.post("RiconciliaPazienti", "hidWhere", "where IDEN in (select IDEN_ANAG from NUMERI_ARCHIVIO)");
		assertFalse(wk, wk.contains("array_iden_anag"));
		// With servlet_call=prenotazioneOrario the same servlet returns the patient's exams, with
		// 14002 as the first element of iden_worklist.
		String esami = s.post("RiconciliaPazienti", "servlet_call", "prenotazioneOrario", "hidWhere", "where IDEN_ANAG = 4003");
		assertTrue(esami, esami.contains("iden_worklist[0] = 14002;") && esami.contains(">RX TORACE<"));
		// A patient with no exams still gets an empty iden_worklist array, so the page script has
		// something to iterate.
		esami = s.post("RiconciliaPazienti", "servlet_call", "prenotazioneOrario", "hidWhere", "where IDEN_ANAG = 99999");
		assertTrue(esami, esami.contains("iden_worklist = new Array();"));
		// This page reads a lowercase hidwhere. Patient 4001 shows A4001 and A3999 but not A4003.
		String num = s.post("SL_VisualizzaNumeriArchivio", "hidwhere", "where IDEN_ANAG = 4001");
		assertTrue(num, num.contains("A4001") && num.contains("A3999"));
		assertFalse(num, num.contains("A4003"));
	}
}
