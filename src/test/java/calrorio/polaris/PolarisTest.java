/*
 * Checks room staffing through ServletTabPerSal, consultation requests through the
 * RichiesteConsulenzaUtils DWR methods, and the hub's XML reply. Every test logs in through the
 * private accedi helper.
 */
package calrorio.polaris;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Personale di sala, richieste di consulenza (teleconsulto) e hub. */
public class PolarisTest {

	private static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		return s;
	}

	@Test
	public void personaleDiSala() throws Exception {
		Applicazione.Sessione s = accedi();
		// Room 301 shows BIANCHI LUCA in the technician field.
		String p = s.get("ServletTabPerSal?IDEN_SAL=301");
		assertTrue(p, p.contains("value='BIANCHI LUCA' name='DESCR_TEC'"));
		// il form manda tutti gli 8 ruoli: quelli vuoti sono scritti NULL
		assertTrue(s.post("ServletTabPerSal", "IDEN_SAL", "302", "IDEN_MEDR", "", "IDEN_ANE", "", "IDEN_MEDE", "", "IDEN_MEDE2", "",
				"IDEN_TEC", "", "IDEN_TEC2", "", "IDEN_INF", "1001", "IDEN_INF2", "").contains("close();"));
		p = s.get("ServletTabPerSal?IDEN_SAL=302");
		// After the save only the nurse role of room 302 is filled. Id 1001 shows as BIANCHI LUCA
		// in DESCR_INF, and the emptied DESCR_MEDR field is blank.
		assertTrue(p, p.contains("value='BIANCHI LUCA' name='DESCR_INF'") && p.contains("value='' name='DESCR_MEDR'"));
		// The unknown room 999 gets no staffing form.
		assertTrue(!s.get("ServletTabPerSal?IDEN_SAL=999").contains("frmTabPerSal"));
	}

	@Test
	public void richiesteDiConsulenza() throws Exception {
		Applicazione.Sessione s = accedi();
		String p = s.get("RichiesteConsulenza?IDEN_ESAME=301,302");
		// The page for exams 301 and 302 shows a scheda form for each request, the request text
		// and the patient with the exam.
		assertTrue(p, p.contains("name='scheda_") && p.contains("Second opinion su nodulo polmonare") && p.contains("GALLI MARCO - ECOGRAFIA ADDOME"));
		assertTrue(p, p.contains("OSPEDALE 3 - RADIOLOGIA"));
		// Registra, senza quesito e con, poi Elimina e Nuova, come i pulsanti della scheda
		assertTrue(s.dwr("RichiesteConsulenzaUtils", "salvaScheda", "1", "304", "", "", "", "", "1", "OSP2/RAD").contains("handleException"));
		assertTrue(s.dwr("RichiesteConsulenzaUtils", "salvaScheda", "1", "304", "", "Lesione ossea", "", "", "1", "OSP2/RAD").contains("null);"));
		// A second request, for exam 302, goes to a different destination and must then appear on
		// that exam's page.
		assertTrue(s.dwr("RichiesteConsulenzaUtils", "salvaScheda", "1", "302", "", "Nodulo tiroideo", "", "", "2", "OSP2/ECO").contains("null);"));
		assertTrue(s.get("RichiesteConsulenza?IDEN_ESAME=302").contains("Nodulo tiroideo"));
		p = s.get("RichiesteConsulenza?IDEN_ESAME=304");
		assertTrue(p, p.contains("Lesione ossea"));
		// Takes the digits of the hidden IDEN_TESTATA field on exam 304's page.
		String iden = p.replaceAll("(?s).*name='IDEN_TESTATA' type='hidden' value='(\\d+)'.*", "$1");
		s.dwr("RichiesteConsulenzaUtils", "annullaRichiesta", iden, "false");
		// After annullaRichiesta with false, the request state is A.
		assertTrue(s.dwr("RichiesteConsulenzaUtils", "getStatoRichiesta", iden).contains("\"A\")"));
		// Asking for a form for exam 304 must again offer the Registra button.
		assertTrue(s.dwr("RichiesteConsulenzaUtils", "getScheda", "304", "").contains("Registra"));
	}

	@Test
	public void hub() throws Exception {
		Applicazione.Sessione s = accedi();
		String r = s.get("ServletHub?APPLICATION_ID=WHALE&PROCEDURA=GET_XML&IDEN_ESAME=302");
		assertTrue(r, r.contains("<COGN>GALLI</COGN>") && r.contains("<DESCR>ECOGRAFIA ADDOME</DESCR>"));
		assertTrue(s.get("ServletHub?APPLICATION_ID=WHALE&PROCEDURA=GET_XML&IDEN_ANAG=99999").contains("Paziente 99999 non trovato"));
		assertTrue(s.get("ServletHub?APPLICATION_ID=WHALE&PROCEDURA=X'Y").contains("PROCEDURA non valida"));
	}
}
