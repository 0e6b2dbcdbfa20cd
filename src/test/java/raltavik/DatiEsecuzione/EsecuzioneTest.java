/*
 * Opens the execution screens for exam 5102 of patient 501, then runs the DWR execution flow on
 * exams 5105 and 5101. check_rows_lock answers ESEGUI@ for an exam it executes and stamps today in
 * DAT_ESA. It answers NO_SCHEDA_APPR@ for an exam without an appropriateness card. The last two
 * tests check the htotal_settoriale hidden field. All of them write to the database shared by the
 * whole run.
 */
package raltavik.DatiEsecuzione;

import static lorvavik.geTabEsami.SchedaEsameTest.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import prova.Applicazione;

/** Dati e annullamento dell'esecuzione, esecuzione multipla (DWR), ticket, prelievo, magazzino, lista vitro. */
public class EsecuzioneTest {

	@Test
	public void datiEsecuzione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// The frameset for 5102 points its choice frame at SL_DatiEsecuzioneScelta for the same
		// exam.
		assertTrue(s.get("SL_DatiEsecuzioneFrameset?iden_esame=5102&iden_anag=501&provenienza=W&sorgente=W").contains("SL_DatiEsecuzioneScelta?iden_esame=5102"));
		assertTrue(s.get("SL_DatiEsecuzione?iden_esame=5102&iden_anag=501&provenienza=W&sorgente=W").contains("esame senza complicanze"));
		assertTrue(s.get("SL_DatiEsecuzioneScelta?iden_esame=5102&iden_anag=501&provenienza=W&sorgente=W").contains("SL_DatiEsecuzione"));
		assertTrue(s.get("SL_AnnullaEsecEsame?esame=5102").contains("check_delete_appropriatezza"));
		assertTrue(s.get("SL_VisTicket?str_esami=5102").contains("Euro 36"));
		// il massimo del ticket T01 (IMP_MAX_E 36.15) con i centesimi
		assertTrue(s.get("SL_VisTicket?str_esami=5102").contains("Euro 36.15 "));
		assertTrue(s.get("InfoPrelievo?idenEsame=5102").contains("ECOGRAFIA ADDOME"));
		assertTrue(s.get("AssociaArtMagaGiacenze?articolo=501&magazzino=501").contains("giacenza.value = '40'"));
		assertTrue(s.get("vitroWork").contains("array_iden_esami"));
		// With no stock for article 9 in warehouse 9, the field is set to an empty string.
		assertTrue(s.get("AssociaArtMagaGiacenze?articolo=9&magazzino=9").contains("giacenza.value = ''"));
	}

	@Test
	public void esecuzioneDwr() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.dwr("CJsEM", "check_rows_lock", "5105").contains("ESEGUI@"));
		// Today is taken from the test machine's clock in yyyyMMdd form, so the call and the
		// assertion must fall on the same day.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), valore("select DAT_ESA from ESAMI where IDEN = 5105"));
		assertTrue(s.dwr("CJsEM", "check_rows_lock", "5101").contains("NO_SCHEDA_APPR@"));
		s.dwr("CJsEMEseguiEsame", "esecuzione_multipla_diretta", "5102");
		s.dwr("annullamentoGestione", "annullaAppr", "5105");
		// annullaAppr removes the appropriateness rows of 5105, leaving a count of 0.
		assertEquals("0", valore("select count(*) from APPROPRIATEZZA_ESAME where IDEN_ESAME = 5105"));
		// A non-numeric id reaches the reply as a NumberFormatException.
		assertTrue(s.dwr("CJsEMGestioneEsami", "esecuzione_multipla_gestione_appropriatezza", "x").contains("NumberFormatException"));
	}

	@Test
	public void totaleSettorialeMemorizzatoNonDiventaS() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// For 5102 the hidden field keeps the stored value N.
		assertTrue(s.get("SL_DatiEsecuzione?iden_esame=5102&iden_anag=501&provenienza=W").contains("name='htotal_settoriale' type='hidden' value='N'"));
	}

	@Test
	public void registroSenzaTotaleSettoriale() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// A REGISTRO_ESAMI row for 5104 with no total settoriale makes the page fall back to
			// S.
			c.createStatement().executeUpdate("insert into REGISTRO_ESAMI (IDEN_ESAME) values (5104)");
		}
		assertTrue(s.get("SL_DatiEsecuzione?iden_esame=5104&iden_anag=501&provenienza=W").contains("name='htotal_settoriale' type='hidden' value='S'"));
	}
}
