/*
 * Walks the generic search for the PAZIENTI module. The frameset points at the search page, and
 * the search page renders the module's fields and its cerca() call. The worklist takes a where
 * clause posted in hidWhere and returns the matching rows with their idens. A second test runs the
 * DIARIO_MEDICO worklist and asks for a module that does not exist.
 */
package qualezo.html.ricerca_generica;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Ricerca generica: frameset, pagina di ricerca del modulo (tabella QUALEZO) e worklist dei risultati. */
public class RicercaGenericaTest {

	@Test
	public void ricercaPazienti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("SL_RicercaGenericaFrameset?rf1=110&rf2=*&rf3=0&modulo=PAZIENTI").contains("SL_RicercaGenerica?"));
		String r = s.get("SL_RicercaGenerica?provenienza=&tipo_ricerca=&modulo=PAZIENTI&iden_anag=");
		assertTrue(r, r.contains("Ricerca pazienti") && r.contains("name='COGN'") && r.contains("cerca();"));
		// hidWhere carries a complete where clause. Only surnames starting with GAL match, so
		// GALLI (anag 301) is listed and MARINI is not.
		String wk = s.post("SL_RicercaGenericaWorklist", "tipo_wk", "WK_RICERCA_PAZIENTI", "modulo", "PAZIENTI", "hidWhere", "where COGN like 'GAL%'");
		assertTrue(wk, wk.contains(">GALLI<") && wk.contains("array_iden_anag = new Array(301"));
		// processClass.classElaboraData (TAB_CAMPI_WK.PROCESSCLASS): 19650312 -> 12/03/1965
		assertTrue(wk, wk.contains(">12/03/1965<") && !wk.contains("19650312"));
		assertFalse(wk, wk.contains(">MARINI<"));
	}

	@Test
	public void diarioMedicoEModuloSconosciuto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String wk = s.post("SL_RicercaGenericaWorklist", "tipo_wk", "WK_DIARIO_MEDICO", "modulo", "DIARIO_MEDICO", "hidWhere", "where deleted = 'N'");
		assertTrue(wk, wk.contains("Controllo a un mese.") && wk.contains("chiudiGestioneDiarioMedico"));
		// An unknown module name is reported back on the page by name.
		assertTrue(s.get("SL_RicercaGenerica?modulo=NESSUNO").contains("modulo = NESSUNO"));
	}
}
