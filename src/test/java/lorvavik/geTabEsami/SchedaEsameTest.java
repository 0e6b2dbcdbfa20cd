/*
 * Works through the exam form servlets with a logged-in session: reading, choosing, accepting,
 * inserting, associating, ending execution and merging. Effects are read back with valore, and
 * fixtures are added or removed with esegui. Each helper opens its own RADSQL connection per call.
 * The tests rely on fixture ids such as patients 501 and 502 and exams 5101 to 5104. Some find the
 * rows they just wrote through a distinctive QUESITO text.
 */
package lorvavik.geTabEsami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;

import prova.Applicazione;

/** Scheda esame: lettura, scelta, accettazione, associazione, inserimento, accorpamento. */
public class SchedaEsameTest {

	/** Il primo valore di una query sui dati (RADSQL) del database dell'applicazione avviata. */
	public static String valore(String sql) throws Exception {
		// Loads the driver class so DriverManager can find it. esegui skips this step and expects
		// the driver to be loaded already.
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			// Returns the first column of the first row, or null when nothing matches.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Esegue un'istruzione sui dati (RADSQL) del database dell'applicazione avviata. */
	static void esegui(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// The update count is discarded; callers check the effect with valore.
			c.createStatement().executeUpdate(sql);
		}
	}

	@Test
	public void schedaSceltaEAccettazione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		// accedi returns the landing page, which must offer the exam tables.
		assertTrue(s.accedi("medico", "medico1").contains("Tabelle esami"));
		String scheda = s.get("schedaEsame?Hiden_esame=5101&tipo_registrazione=M");
		assertTrue(scheda.contains("VERDI") && scheda.contains("dolore toracico"));
		assertTrue(s.get("sceltaEsame?tipo_registrazione=I&Hiden_anag=501").contains("scelta_esame"));
		assertTrue(s.get("accettazioneEsame?Hiden_esame=5103").contains("accetta()"));
		// Without Hiden_esame, the page reports that the id was not received.
		assertTrue(s.get("accettazioneEsame").contains("Errore durante la ricezione dell'id!"));
		s.post("accettazioneRegistra", "Hiden_esa", "5103", "data_acc", "17/12/2026", "Hiden_medr", "502");
		// Accepting 5103 with doctor 502 sets ACCETTATO to 1 and IDEN_MEDR to 502. Both are read
		// back joined by a space.
		assertEquals("1 502", valore("select ACCETTATO || ' ' || IDEN_MEDR from ESAMI where IDEN = 5103"));
	}

	/** Nuovo esame: la scelta offre gli esami dei reparti dell'utente, la scheda l'eta' del paziente. */
	@Test
	public void nuovoEsame() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("sceltaEsame?tipo_registrazione=I&Hiden_anag=501").matches("(?s).*new Array\\([^)]*'501'.*"));
		// The expected age is computed at run time from a fixed birth date, so the test holds on
		// any day. For example, 66 years and 3 months give txtEtaPaz 66 and txtEtaPazMesi 795.
		Period eta = Period.between(LocalDate.of(1960, 3, 15), LocalDate.now());
		String scheda = s.post("schedaEsame", "next_servlet", "schedaEsame", "Hiden_anag", "501", "tipo_registrazione", "I", "Hiden_esa", "501");
		assertTrue(scheda, scheda.contains("value='" + eta.toTotalMonths() + "' name='txtEtaPazMesi'")
				&& scheda.contains("value='" + eta.getYears() + "' name='txtEtaPaz'") && scheda.contains("RX TORACE"));
		// An unknown patient leaves the age field empty.
		scheda = s.post("schedaEsame", "next_servlet", "schedaEsame", "Hiden_anag", "999999", "tipo_registrazione", "I", "Hiden_esa", "501");
		assertTrue(scheda, scheda.contains("value='' name='txtEtaPaz'"));
		// il paziente aperto da un'altra sessione: la scheda del nuovo esame e' in sola lettura
		esegui("insert into ROWS_LOCK (TAB_NAME, TAB_IDEN, UTE_LOCK, UTE_SESSION) values ('ANAG', 501, 1, 'ALTRA-SESSIONE')");
		try {
			scheda = s.post("schedaEsame", "next_servlet", "schedaEsame", "Hiden_anag", "501", "tipo_registrazione", "I", "Hiden_esa", "501");
			assertTrue(scheda, scheda.contains("name='descr_esame' disabled"));
		} finally {
			esegui("delete from ROWS_LOCK where TAB_NAME = 'ANAG' and UTE_SESSION = 'ALTRA-SESSIONE'");
		}
	}

	@Test
	public void inserimentoEAssociazione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// The count is taken before the insert, so the check holds whatever rows earlier tests
		// left.
		String prima = valore("select count(*) from ESAMI where IDEN_ANAG = 501");
		assertTrue(s.post("registraEsame", "tipo_registrazione", "I", "Hiden_anag", "501", "Hiden_esa", "503", "data_acc", "17/12/2026",
				"ora_acc", "10:00", "Hiden_pro", "501", "Hiden_sal", "501", "Hiden_mac", "501", "Hiden_are", "501", "accettato", "1",
				"prenotato", "0", "eseguito", "0", "refertato", "0", "definitivo", "0", "txtQuesitoClinico", "cefalea").contains("chiudi_registrazione"));
		// Exactly one new exam for patient 501 must exist, with the clinical question stored in
		// QUESITO.
		assertEquals(String.valueOf(Integer.parseInt(prima) + 1), valore("select count(*) from ESAMI where IDEN_ANAG = 501"));
		assertEquals("cefalea", valore("select QUESITO from ESAMI where IDEN_ANAG = 501 and IDEN_ESA = 503"));
		// Without Hiden_esa, the association fails with the id error.
		assertTrue(s.get("associaEsame?Hiden_esame=5102").contains("Errore ricezione id!"));
		s.get("associaEsame?Hiden_esame=5102&Hiden_esa=501");
		// max is used because patient 501 can have several exams of type 501. At least one must
		// now be S.
		assertEquals("S", valore("select max(ESAME_ASSOCIATO) from ESAMI where IDEN_ANAG = 501 and IDEN_ESA = 501"));
	}

	/** Fine esecuzione di piu' esami insieme: ognuno tiene il proprio stato. */
	@Test
	public void fineEsecuzioneMultipla() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Inserts two exams for patient 502, one not executed and one executed, each tagged
		// through its quesito.
		for (String eseguito : new String[] {"0", "1"})
			s.post("registraEsame", "tipo_registrazione", "I", "Hiden_anag", "502", "Hiden_esa", "503", "data_acc", "17/12/2026",
					"ora_acc", "10:00", "Hiden_pro", "501", "Hiden_sal", "501", "Hiden_mac", "501", "Hiden_are", "501", "accettato", "1",
					"prenotato", "0", "eseguito", eseguito, "refertato", "0", "definitivo", "0", "txtQuesitoClinico", "fine esecuzione " + eseguito);
		// max picks the newest row in case others share the same quesito.
		String accettato = valore("select max(IDEN) from ESAMI where QUESITO = 'fine esecuzione 0'");
		String eseguito = valore("select max(IDEN) from ESAMI where QUESITO = 'fine esecuzione 1'");
		// Both ids go to settaFineEsecuzione in one comma-separated call.
		s.dwr("CJsEM", "settaFineEsecuzione", accettato + "," + eseguito);
		// The third character of STATO is a lower-case e for the exam only accepted and an
		// upper-case E for the executed one, so each keeps its own state.
		assertEquals(" Ae", valore("select substr(STATO, 1, 3) from ESAMI where IDEN = " + accettato));
		assertEquals(" AE", valore("select substr(STATO, 1, 3) from ESAMI where IDEN = " + eseguito));
		// registrazione dei due esami insieme con un solo tipo: vale per entrambi
		s.post("registraEsame", "Hiden_esame", accettato + "*" + eseguito, "tipo_registrazione", "M", "Hiden_anag", "502", "txtQuesitoClinico", "registrati insieme");
		assertEquals("2", valore("select count(*) from ESAMI where QUESITO = 'registrati insieme'"));
		// un codice esterno che il database non registra: la registrazione non si chiude come riuscita
		assertFalse(s.post("registraEsame", "Hiden_esame", eseguito, "tipo_registrazione", "M", "Hiden_anag", "502", "txtQuesitoClinico", "codice lungo",
				"txtCodEsterno1", "CODICE ESTERNO PIU LUNGO DI TRENTA CARATTERI").contains("chiudi_registrazione"));
	}

	@Test
	public void accorpamento() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String pagina = s.get("gestioneMerge?iden_sorgente=503&iden_destinazione=502");
		// The merge page for source 503 and destination 502 must show RX GINOCCHIO and TS0502.
		assertTrue(pagina.contains("RX GINOCCHIO") && pagina.contains("TS0502"));
		// A non-numeric source must not show TS0503.
		assertFalse(s.get("gestioneMerge?iden_sorgente=abc&iden_destinazione=502").contains("TS0503"));
		// A pending reconciliation row for medico is inserted so the merge has a row to mark.
		// After the post that row must be S.
		esegui("insert into TAB_RICONCILIAZIONE (WEBUSER, DELETED) values ('medico', 'N')");
		s.post("gestioneMerge", "iden_destinazione", "502", "a_esami", "5104", "param_ric", "", "rows_frame_uno", "", "rows_frame_due", "");
		// Exam 5104 now belongs to patient 502.
		assertEquals("502", valore("select IDEN_ANAG from ESAMI where IDEN = 5104"));
		assertEquals("S", valore("select DELETED from TAB_RICONCILIAZIONE where WEBUSER = 'medico'"));
	}
}
