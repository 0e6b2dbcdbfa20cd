package src.ListeLavoro;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Liste di lavoro stampate: reparti dell'utente, loro sale, date e form di stampa. */
public class ServletLLFiltriTest {

	@Test
	public void repartiESaleDellUtente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("ServletLLFiltri");
		assertTrue(p, p.contains("<option value='RAD' selected>RADIOLOGIA") && p.contains("<option value='ECO' selected>"));
		assertTrue(p, p.contains(">SALA TAC<") && p.contains("action='elabStampa'"));
	}
}
