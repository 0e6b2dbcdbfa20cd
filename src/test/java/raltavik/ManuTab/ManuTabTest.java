/*
 * Walks the table-maintenance screens for T_PATOLOGIE. The frameset must point at the search page,
 * the search page must offer a DESCR search, and the worklist is posted with several search texts.
 * The last post adds a where_condition field and expects it to have no effect on the rows listed.
 */
package raltavik.ManuTab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Manutenzione tabelle: frameset, ricerca (TAB_WIN_TEST / TAB_WIN_DETT) e worklist della tabella patologie. */
public class ManuTabTest {

	@Test
	public void tabellaPatologie() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("SL_Manu_Tab_Frameset?procedura=T_PATOLOGIE&frame_rows=120,*").contains("SL_Manu_Tab_Ricerca?procedura=T_PATOLOGIE"));
		String r = s.get("SL_Manu_Tab_Ricerca?procedura=T_PATOLOGIE");
		assertTrue(r, r.contains("Tabella patologie") && r.contains("name='htipo_ricerca' type='hidden' value='DESCR'"));
		// An empty hricerca lists every seeded pathology, each linked to SL_TabPatologie.
		String wk = s.post("SL_Manu_Tab_Worklist", "procedura", "T_PATOLOGIE", "htipo_ricerca", "DESCR", "hricerca", "");
		assertTrue(wk, wk.contains(">DIABETE<") && wk.contains(">IPERTENSIONE<") && wk.contains("SL_TabPatologie"));
		// DIA% works as a prefix pattern on DESCR, so IPERTENSIONE drops out.
		wk = s.post("SL_Manu_Tab_Worklist", "procedura", "T_PATOLOGIE", "htipo_ricerca", "DESCR", "hricerca", "DIA%");
		assertFalse(wk, wk.contains(">IPERTENSIONE<"));
		// la condizione e' quella della tabella (TAB_WIN_TEST.CL_WHERE, vuota per le patologie), non un testo della richiesta
		wk = s.post("SL_Manu_Tab_Worklist", "procedura", "T_PATOLOGIE", "where_condition", "DESCR = 'DIABETE'", "htipo_ricerca", "DESCR", "hricerca", "");
		assertTrue(wk, wk.contains(">DIABETE<") && wk.contains(">IPERTENSIONE<"));
	}
}
