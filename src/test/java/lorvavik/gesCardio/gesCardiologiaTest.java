/*
 * Exercises the cardiology record pages through a logged-in Applicazione.Sessione. A test usually
 * chooses a record by key with gesCardiologia?chiave=..., then reads pages by sequence and order
 * or sends data through cardioDWR calls. The chosen record and the data sent with readDati are
 * kept in the session, so a later page request in that same session shows them. A second session
 * sees saved values once they have been written to the record. Each test builds its own sessions.
 */
package lorvavik.gesCardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/**
 * La scheda cardiologica: gesCardiologia disegna le pagine della sequenza (VIEW_PAGINA_SETUP), le
 * servlet delle schede, cardioDWR (dati in sessione e sulla scheda, comandi del generatore del referto).
 */
public class gesCardiologiaTest {

	/**
	 * Returns a new session logged in as the medico user; a test that needs a session with no
	 * record chosen calls it again.
	 */
	private static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		return s;
	}

	@Test
	public void laSequenzaDisegnaOgniScheda() throws Exception {
		Applicazione.Sessione s = accedi();
		String p = s.get("gesCardiologia?chiave=8001");
		// Choosing record 8001 returns the protocol form and sets PAGINA_ORDINE to '2', which is
		// why the loop asks for orders from 2 on.
		assertTrue(p, p.contains("name='protocollo'") && p.contains("TALLIO RIPOSO-STRESS") && p.contains("var PAGINA_ORDINE = '2'"));
		String[] form = {"ecg_riposo", "test", "stress_farmaco", "ecg_stress", "spect", "spect_riposo", "spect_stress", "spect_segment", "referto"};
		// Index i asks for order i + 2, so ecg_riposo is order 2 and referto, the ninth form, is
		// order 10.
		for (int i = 0; i < form.length; i++) {
			p = s.get("gesCardiologia?sequenza=INIZIO&ordine=" + (i + 2));
			assertTrue(form[i], p.contains("name='" + form[i] + "'"));
		}
		// After the loop p holds order 10, which marks the sequence END and points back to order
		// 9.
		assertTrue(p, p.contains("var PAGINA_SEQUENZA = 'END'") && p.contains("var PREV_PAGINA_ORDINE = '9'"));
		// Orders are counted per sequence: in SPECT the segment form is order 4, while in INIZIO
		// it is order 9.
		assertTrue(s.get("gesCardiologia?sequenza=SPECT&ordine=4").contains("name='spect_segment'"));
		assertEquals("Errore di configurazione web!!!", s.get("gesCardiologia?sequenza=NESSUNA").trim());
	}

	@Test
	public void leServletDelleSchede() throws Exception {
		Applicazione.Sessione s = accedi();
		String[][] casi = {{"cardioProtocollo", "protocollo"}, {"cardioErgometrico", "test"}, {"cardioFarmaStress", "stress_farmaco"},
				{"cardioSPECTRiposo", "spect_riposo"}, {"cardioSPECT", "spect"}};
		for (String[] c : casi)
			assertTrue(c[0], s.get(c[0]).contains("name='" + c[1] + "'"));
		// cardioInizio answers with an empty body.
		assertEquals("", s.get("cardioInizio").trim());
	}

	@Test
	public void ilGeneratoreDelRefertoDaiDatiDellaScheda() throws Exception {
		Applicazione.Sessione s = accedi();
		s.get("gesCardiologia?chiave=8001");
		assertTrue(s.get("gesCardiologia?sequenza=INIZIO&ordine=10").contains("txtReferto"));
		// Each generator step answers kind::next step::script: step 0 is an N step that appends to
		// txtReferto and points to 1, step 1 is an S step pointing to 2, step 2 gives END::0::END,
		// and a non-numeric step gives ERROR::-1.
		assertTrue(s.dwr("cardioDWR", "readGeneratoreNextOperazione", "0").contains("N::1::document.referto.txtReferto.value += 'Ritmo sinusale"));
		assertTrue(s.dwr("cardioDWR", "readGeneratoreNextOperazione", "1").contains("S::2::"));
		assertTrue(s.dwr("cardioDWR", "readGeneratoreNextOperazione", "2").contains("END::0::END"));
		assertTrue(s.dwr("cardioDWR", "readGeneratoreNextOperazione", "x").contains("ERROR::-1::"));
		// senza scheda scelta il referto non si prepara
		assertTrue(accedi().get("gesCardiologia?sequenza=INIZIO&ordine=10").startsWith("Scheda cardiologica  non trovata"));
	}

	@Test
	public void iDatiDelleSezioniSiSalvanoSullaScheda() throws Exception {
		Applicazione.Sessione s = accedi();
		s.get("gesCardiologia?chiave=8002");
		// readDati takes a section name, the § separator, then name=value fields; with record 8002
		// chosen they are written to that record.
		s.dwr("cardioDWR", "readDati", "ECG_RIPOSO\u00a7txtPregressoInfarto=Pregresso infarto inferiore");
		// un valore che la scheda non puo' tenere (oltre 4000 caratteri) non si salva: la pagina ha l'errore
		assertTrue(s.dwr("cardioDWR", "readDati", "ECG_STRESS\u00a7txtOndaT=" + "x".repeat(4001)).contains("VALORE"));
		// The same field is sent again at a length the record accepts, and this is the value the
		// other session must find.
		s.dwr("cardioDWR", "readDati", "ECG_STRESS\u00a7txtOndaT=Onda T invertita in V4");
		// riaperta in un'altra sessione, la scheda mostra i dati salvati (UTILITY_XML.LOAD_TO_XML)
		Applicazione.Sessione altra = accedi();
		altra.get("gesCardiologia?chiave=8002");
		// Order 2 is the ECG_RIPOSO page and order 5 the ECG_STRESS page, matching the section
		// names used when saving.
		assertTrue(altra.get("gesCardiologia?sequenza=INIZIO&ordine=2").contains("value='Pregresso infarto inferiore'"));
		assertTrue(altra.get("gesCardiologia?sequenza=INIZIO&ordine=5").contains("value='Onda T invertita in V4'"));
	}

	@Test
	public void iDatiMandatiDallaPaginaRestanoInSessione() throws Exception {
		Applicazione.Sessione s = accedi();
		assertTrue(s.dwr("cardioDWR", "readDati", "").contains("Errore nel passaggio dei dati!!!"));
		// Fields are separated by @; hiden_elenco_aritmie carries a quoted, comma-separated list
		// of codes, which the page shows by description.
		s.dwr("cardioDWR", "readDati", "ECG_RIPOSO\u00a7hiden_elenco_aritmie='8023','8024'@txtAritmie=prova");
		String p = s.get("gesCardiologia?sequenza=INIZIO&ordine=2");
		assertTrue(p, p.contains("FIBRILLAZIONE ATRIALE") && p.contains("value='prova'"));
	}

	@Test
	public void laPaginaSPECTARiposoElencaISuoiCampi() throws Exception {
		String p = accedi().get("cardioSPECTRiposo");
		assertTrue(p, p.contains("var a_fields = new Array('selVolVentrSX','selCaptVentrSX');"));
	}

	@Test
	public void ilModelloA17SegmentiMostraIValoriDelloStress() throws Exception {
		Applicazione.Sessione s = accedi();
		s.get("gesCardiologia?chiave=8002");
		// Segment 01 gets value 2 at rest and 4 under stress; SPECT order 3 draws each as
		// segm<segment>-<value>.gif, so segm01-2.gif and segm01-4.gif.
		s.dwr("cardioDWR", "readDati", "SPECT_MODEL\u00a7hchkRIPOSO_01=2@hchkSTRESS_01=4");
		String p = s.get("gesCardiologia?sequenza=SPECT&ordine=3");
		assertTrue(p, p.contains("segm01-2.gif") && p.contains("segm01-4.gif"));
	}
}
