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
		String p = s.get("ServletTabPerSal?IDEN_SAL=301");
		assertTrue(p, p.contains("value='BIANCHI LUCA' name='DESCR_TEC'"));
		assertTrue(s.post("ServletTabPerSal", "IDEN_SAL", "302", "IDEN_MEDR", "1", "IDEN_INF", "1001").contains("close();"));
		assertTrue(s.get("ServletTabPerSal?IDEN_SAL=302").contains("value='BIANCHI LUCA' name='DESCR_INF'"));
		assertTrue(!s.get("ServletTabPerSal?IDEN_SAL=999").contains("frmTabPerSal"));
	}

	@Test
	public void richiesteDiConsulenza() throws Exception {
		Applicazione.Sessione s = accedi();
		String p = s.get("RichiesteConsulenza?IDEN_ESAME=301,302");
		assertTrue(p, p.contains("name='scheda_") && p.contains("Second opinion su nodulo polmonare") && p.contains("GALLI MARCO - ECOGRAFIA ADDOME"));
		assertTrue(p, p.contains("OSPEDALE 3 - RADIOLOGIA"));
	}

	@Test
	public void hub() throws Exception {
		Applicazione.Sessione s = accedi();
		// la chiamata della procedura si ferma su CLOB.createTemporary, che il sostituto di Oracle non ha
		assertTrue(s.get("ServletHub?APPLICATION_ID=WHALE&PROCEDURA=GET_XML").contains("<ERRORE>"));
		assertTrue(s.get("ServletHub?APPLICATION_ID=WHALE&PROCEDURA=X'Y").contains("PROCEDURA non valida"));
	}
}
