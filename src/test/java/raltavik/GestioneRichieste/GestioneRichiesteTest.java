/*
 * Drives the department request pages through one logged-in session and checks the HTML they
 * return. Where a page alone cannot prove a write, the test reads INFOWEB.TESTATA_RICHIESTE and
 * DETTAGLIO_RICHIESTE directly over JDBC. The tests rely on seeded requests 9001 and 9002 and
 * patients 301 and 302. Some posts change that data: cancelling moves request 9002 to state X, and
 * inserts add new headers.
 */
package raltavik.GestioneRichieste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/** Le richieste dei reparti: frameset, ricerca, provenienze, worklist, pagina della richiesta, annullamento, metodiche. */
public class GestioneRichiesteTest {

	/**
	 * Each test gets its own session, logged in as the seeded doctor user.
	 */
	private static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		return s;
	}

	/**
	 * Reads STATO_RICHIESTA of one request straight from the database, so it expects a row with
	 * that IDEN to exist.
	 */
	private static String stato(int iden) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery("select STATO_RICHIESTA from INFOWEB.TESTATA_RICHIESTE where IDEN = " + iden)) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void ricercaEWorklist() throws Exception {
		Applicazione.Sessione s = accedi();
		assertTrue(s.get("GestRichiesteFrameSet").contains("src='RicercaRichieste'"));
		String r = s.get("RicercaRichieste");
		// The search page must render its form and a department list that includes MEDICINA
		// INTERNA.
		assertTrue(r, r.contains("name='form_ric_richieste'") && r.contains(">MEDICINA INTERNA"));
		r = s.get("SL_RepartoProvCdc?elenco_cdc=ECO");
		// Filtering origins by elenco_cdc=ECO keeps CHIRURGIA GENERALE and leaves MEDICINA INTERNA
		// out.
		assertTrue(r, r.contains("'CHIRURGIA GENERALE'") && !r.contains("'MEDICINA INTERNA'"));
		// The where clause arrives in the hidWhere field. With CDC = 'RAD', request 9001 (GALLI
		// MARCO) is the first entry of array_iden, and MARINI ELENA does not appear.
		String wk = s.post("worklistRichieste", "hidWhere", " where CDC = 'RAD'");
		assertTrue(wk, wk.contains("GALLI MARCO") && !wk.contains("MARINI ELENA") && wk.contains("array_iden[0] = 9001;"));
		// elenco_richieste_da_accettare selects requests by id instead: 9002 brings MARINI ELENA
		// and leaves GALLI MARCO out.
		wk = s.post("worklistRichieste", "elenco_richieste_da_accettare", "9002");
		assertTrue(wk, wk.contains("MARINI ELENA") && !wk.contains("GALLI MARCO"));
		assertTrue(s.get("SL_Gestione_Metodiche_Richieste").contains("name='chkMetodica0'"));
	}

	@Test
	public void laPaginaDellaRichiesta() throws Exception {
		Applicazione.Sessione s = accedi();
		// The page for request 9001 must show the seeded question, the exam and the number.
		String p = s.get("SL_VisualizzaRichiesta?iden=9001&iden_anag=301");
		assertTrue(p, p.contains("Sospetta polmonite") && p.contains("TC TORACE") && p.contains("2026000123"));
		// i dati amministrativi e le allergie, letti dopo le colonne della vista
		assertTrue(p, p.contains("selected value='9001'>SSN") && p.contains("selected value='9002'>CONTROLLO") && p.contains("ALLERGIA AL MEZZO DI CONTRASTO"));
		p = s.get("SL_VisualizzaRichiesta?iden=9002&iden_anag=302");
		assertTrue(p, p.contains("Colica addominale") && p.contains("MARINI"));
		// registrazione=S with operazione=INS stores a new request for patient 302. The worklist
		// query by QUESITO then proves the row was written and linked to that patient.
		s.post("SL_VisualizzaRichiesta", "registrazione", "S", "operazione", "INS", "iden_anag", "302", "cdc", "ECO", "quesito", "Trauma cranico");
		assertTrue(s.post("worklistRichieste", "hidWhere", " where QUESITO = 'Trauma cranico'").contains("MARINI ELENA"));
	}

	@Test
	public void richiestaSenzaPaziente() throws Exception {
		// il form manda iden_anag vuoto: la testata si registra e gli esami vanno sotto di essa, non sotto la testata 0
		accedi().post("SL_VisualizzaRichiesta", "registrazione", "S", "operazione", "INS", "iden_anag", "", "cdc", "ECO", "quesito", "Senza paziente", "Hiden_esa", "301");
		// Counts the detail rows joined to the header created above. Exactly one row means exam
		// 301 went under the new header.
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery("select count(*) from INFOWEB.DETTAGLIO_RICHIESTE d join INFOWEB.TESTATA_RICHIESTE t"
						+ " on d.IDEN_TESTATA = t.IDEN where t.QUESITO = 'Senza paziente'")) {
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void annullamentoConMotivo() throws Exception {
		Applicazione.Sessione s = accedi();
		assertTrue(s.get("SL_MotivoAnnullamentoRichiesta?iden_richiesta=9002").contains("name='form_ins_motivazione'"));
		// A non-numeric iden_richiesta must leave request 9002 untouched, so its state stays R.
		s.post("SL_MotivoAnnullamentoRichiesta", "motivo_annullamento", "x", "iden_richiesta", "abc");
		assertEquals("R", stato(9002));
		// A real id with a reason, apostrophe included, moves 9002 to state X. This post comes
		// after the invalid one, so the R check above still sees the original state.
		s.post("SL_MotivoAnnullamentoRichiesta", "motivo_annullamento", "l'esame e' doppio", "iden_richiesta", "9002");
		assertEquals("X", stato(9002));
	}
}
