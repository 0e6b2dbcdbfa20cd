package LorneDex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Accettazione multipla: il frameset, i filtri (reparti e sale dell'utente) e la worklist degli esami scelti. */
public class ACC_MULTest {

	@Test
	public void worklistDelleSaleNelleDate() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("SL_ACC_MULFrameset").contains("src='SL_ACC_MULFiltri'"));
		String filtri = s.get("SL_ACC_MULFiltri");
		assertTrue(filtri, filtri.contains(">SALA TAC<") && filtri.contains("SL_ACC_MULWklist"));
		String wk = s.post("SL_ACC_MULWklist", "DataDa", "01/12/2026", "DataA", "31/12/2026", "idenSal", "301,302");
		assertTrue(wk, wk.contains(">GALLI MARCO<") && wk.contains(">MARINI ELENA<"));
	}
}
