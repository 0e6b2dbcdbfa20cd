/*
 * Exercises the full-text report search. The frameset must link to the search page, which carries
 * the hwhere field, and the worklist servlet is posted with word expressions and date limits.
 * Results are read from the iden_ref JavaScript array in the page. The second test calls the same
 * servlet with iden_ref set and an empty classe, and gets back the exams of those reports.
 */
package raltavik.RicercaTestoReferto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Ricerca nel testo dei referti (CONTAINS / SCORE), con frameset, pagina di ricerca ed esami dei referti trovati. */
public class RicercaTestoRefertoTest {

	/**
	 * Worklist servlet shared by both tests.
	 */
	private static final String WK = "SL_RicTestoRef_Worklist";

	@Test
	public void refertiCheContengonoLeParole() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String frameset = s.get("SL_RicercaTestoRefertoFrameset?htipo_wk=WK_RICERCA_TESTO_REFERTO&hcontext_menu=RicTestoRef");
		assertTrue(frameset, frameset.contains("SL_RicTestoRef_Ricerca?htipo_wk=WK_RICERCA_TESTO_REFERTO"));
		assertTrue(s.get("SL_RicTestoRef_Ricerca?htipo_wk=WK_RICERCA_TESTO_REFERTO").contains("name='hwhere'"));
		// OR matches either word: reports 302 and 301 both match, listed with 302 first.
		String wk = s.post(WK, "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "fegato regolari OR lesioni",
				"txtDaData", "01/11/2026", "hidManualOrderAsc", "", "hidManualOrderDesc", "");
		assertTrue(wk, wk.contains("iden_ref = new Array(302,301)"));
		// With AND both terms must be present, and no report of GALLI qualifies.
		wk = s.post(WK, "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "polmon% AND fegato",
				"hrange_data_ref", "", "hidManualOrderAsc", "", "hidManualOrderDesc", "");
		assertFalse(wk, wk.contains("GALLI"));
		// le date DA DATA e A DATA (gg/mm/aaaa) della pagina di ricerca limitano i referti trovati
		wk = s.post(WK, "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "regolari OR lesioni",
				"txtDaData", "02/12/2026", "txtAData", "31/12/2026", "hrange_data_ref", "", "hidManualOrderAsc", "", "hidManualOrderDesc", "");
		// The range 02/12 to 31/12/2026 keeps only report 302, so the array has length 1.
		assertTrue(wk, wk.contains("iden_ref = new Array(1);") && wk.contains("iden_ref[0] = 302;"));
		wk = s.post(WK, "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "regolari OR lesioni",
				"txtDaData", "", "txtAData", "01/12/2026", "hrange_data_ref", "", "hidManualOrderAsc", "", "hidManualOrderDesc", "");
		// An empty start date with an end date of 01/12/2026 keeps only 301, which shows each
		// bound works on its own.
		assertTrue(wk, wk.contains("iden_ref = new Array(1);") && wk.contains("iden_ref[0] = 301;"));
	}

	@Test
	public void esamiDeiRefertiTrovati() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// iden_ref 301,302 is comma-separated, and those reports map to exams 301 and 303.
		String p = s.get(WK + "?classe=&iden_ref=301,302&htipo_wk=WK_RICERCA_TESTO_REFERTO");
		assertTrue(p, p.contains("name='hwhere'") && p.contains("array_iden_esame = new Array(301,303)"));
	}
}
