/*
 * Covers the exam table screens. schede opens the edit and insert forms of many table servlets and
 * checks seeded values. codiceStatoPazRiproposto checks that a code passed in is shown back in the
 * form. inserimentoEModifica posts new and changed rows, then reads them from the database with
 * valore. Seeded rows 501 and 502 back most of the checks.
 */
package raltavik.Tabelle;

import static lorvavik.geTabEsami.SchedaEsameTest.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Tabelle degli esami: schede in modifica, inserimento e modifica di una riga, ricerche. */
public class TabelleTest {

	@Test
	public void schede() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// MOD with iden 501 fills the form from the seeded exam, recognised by its code RXTOR.
		assertTrue(s.get("TabEsamiServlet?hop=MOD&iden=501").contains("value='RXTOR'"));
		// INS with iden 0 gives a blank form that still contains form_cod_min.
		assertTrue(s.get("TabEsamiServlet?hop=INS&iden=0").contains("form_cod_min"));
		assertTrue(s.get("TabOperatoriServlet?hop=MOD&iden=501").contains("value='NERI PAOLO'"));
		assertTrue(s.get("TabStatoPazServlet?hop=MOD&iden=502").contains("value='IN BARELLA'"));
		assertTrue(s.get("SL_TabCodiciScientifici?hoperazioneTab=MOD&hidenTab=501&procedura=T_CS").contains("TORACE"));
		// The where condition arrives URL-encoded: IDEN in (501,502).
		assertTrue(s.get("SL_SceltaEsami?hwhere_condition=IDEN%20in%20(501,502)").contains("ECOGRAFIA ADDOME"));
		assertTrue(s.get("SL_RicercaEsami?iden_sala=501&iden_mac=501&iden_area=501&metodica=R").contains("RADIOLOGIA TRADIZIONALE"));
		assertTrue(s.get("SL_AssEsamiSalaMacArea?iden_sala=501&iden_mac=501&iden_area=501").contains("SL_EsamiDaAssociare"));
		assertTrue(s.get("SL_EsamiDaAssociare?iden_sala=501&iden_mac=501&iden_area=501&where_condition=").contains("WK_ASSOCIA_ESAMI"));
		// An id with no row, 999, must not show a seeded pathology's data.
		assertFalse(s.get("SL_TabPatologie?hoperazioneTab=MOD&hidenTab=999").contains("DIABETE"));
	}

	@Test
	public void codiceStatoPazRiproposto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// hcodice_dec=7 is written back into the cod_dec field of the insert form.
		assertTrue(s.get("TabStatoPazServlet?hop=INS&hcodice_dec=7").contains("value='7' name='cod_dec'"));
	}

	@Test
	public void inserimentoEModifica() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Inserts pathology 003 ASMA, then checks it in the table by its code.
		s.post("SL_TabPatologie", "registra", "S", "operazione", "INS", "cod_patologia", "003", "descr", "ASMA", "hattivo", "S");
		assertEquals("ASMA", valore("select DESCR from TAB_PATOLOGIE where COD_PATOLOGIA = '003'"));
		// MOD with hiden=502 overwrites the description of row 502, and the form reloaded
		// afterwards shows the new value.
		s.post("SL_TabTipoModMed", "registra", "S", "operazione", "MOD", "hiden", "502", "codice", "AN", "tipo", "A", "descr", "ANAMNESI", "hattivo", "S");
		assertEquals("ANAMNESI", valore("select DESCR from TAB_TIPO_MOD_MED where IDEN = 502"));
		assertTrue(s.get("SL_TabTipoModMed?hoperazioneTab=MOD&hidenTab=502").contains("value='ANAMNESI'"));
		// One servlet, two target tables: the tabella field picks which table receives the row,
		// and both posts name the same sequence.
		for (String tabella : new String[] { "TAB_CODICI_SCIENTIFICI", "TAB_CODICI_SCIENTIFICI_1" }) {
			s.post("SL_TabCodiciScientifici", "registrazione", "true", "hoperazioneTab", "INS", "tabella", tabella, "codice", "ICD-" + tabella,
					"descrizione", "FRATTURA", "hattivo", "S", "sequence", "SEQ_TAB_CODICI_SCIENTIFICI");
			// A purely numeric IDEN shows the row was created with an id.
			assertTrue(valore("select IDEN from " + tabella + " where CODICE = 'ICD-" + tabella + "'").matches("\\d+"));
		}
	}
}
