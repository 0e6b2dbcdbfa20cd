/*
 * Exercises scanning for patient 12000: the frameset and capture pages, document lists, upload
 * through FileUploadServlet and retrieval through SrvVisualizzaDoc. After an upload, a GET to the
 * same servlet returns the new document id inside iden_doc, and later calls use that id.
 * acquisizioniDiDueSessioni checks that this id belongs to the session that uploaded.
 */
package Scanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Scanner: frameset, pagina di acquisizione, applet, elenco dei documenti del paziente e dell'esame, un documento visualizzato. */
public class ScannerTest {

	@Test
	public void allegaDocumenti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// The frameset passes the exam and patient ids on to SrvScan as esame_iden and anag_iden.
		assertTrue(s.get("SrvScanFrameset?all_iden_esa=12000&all_iden_anag=12000").contains("src='SrvScan?esame_iden=12000&anag_iden=12000"));
		String scan = s.get("SrvScan?esame_iden=12000&anag_iden=12000&web_user=medico");
		assertTrue(scan, scan.contains("var gbl_iden_anag = 12000") && scan.contains("'IMPEGNATIVA','REFERTO ESTERNO'"));
		assertTrue(s.get("SrvScanApp?esami_iden=12000&anag_iden=12000").contains("var_esami_iden='12000'"));
		String doc = s.get("SrvElencoDoc?iden_anag=12000&iden_esame=12000");
		assertTrue(doc, doc.contains("Impegnativa") && doc.contains("Referto esterno"));
		// A non-numeric patient id and an empty exam id must list no Impegnativa document.
		assertFalse(s.get("SrvElencoDoc?iden_anag=abc&iden_esame=").contains("Impegnativa"));
	}

	@Test
	public void acquisisciDocumento() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.postFile("FileUploadServlet", "file", "scansione.pdf", "%PDF-1.4 scansione di prova", "esami_iden", "12001", "anag_iden", "12000",
				"descr_doc", "Consenso scansionato", "data_doc", "17/12/2026", "web_user", "medico");
		// The GET after postFile returns the outcome of this session's upload.
		String esito = s.get("FileUploadServlet");
		assertTrue(esito, esito.matches("(?s).*<iden_doc>\\d+</iden_doc>.*"));
		// Keeps only the digits between the iden_doc tags; for example, <iden_doc>42</iden_doc>
		// gives 42.
		String iden = esito.replaceAll("(?s).*<iden_doc>(\\d+)</iden_doc>.*", "$1");
		assertTrue(s.get("SrvElencoDoc?iden_anag=12000&iden_esame=12001").contains("Consenso scansionato"));
		// The uploaded content must come back at the start of the reply.
		assertTrue(s.post("SrvVisualizzaDoc", "iden", iden).startsWith("%PDF-1.4 scansione di prova"));
	}

	@Test
	public void acquisizioniDiDueSessioni() throws Exception {
		Applicazione.Sessione sessioneA = new Applicazione.Sessione();
		sessioneA.accedi("medico", "medico1");
		Applicazione.Sessione sessioneB = new Applicazione.Sessione();
		sessioneB.accedi("medico", "medico1");
		sessioneA.postFile("FileUploadServlet", "file", "a.pdf", "%PDF-1.4 documento di A", "esami_iden", "12001", "anag_iden", "12000",
				"descr_doc", "Documento A", "data_doc", "17/12/2026", "web_user", "medico");
		// Session B uploads after A. If the id were shared, A's next lookup would point at B's
		// document.
		sessioneB.postFile("FileUploadServlet", "file", "b.pdf", "%PDF-1.4 documento di B", "esami_iden", "12001", "anag_iden", "12000",
				"descr_doc", "Documento B", "data_doc", "17/12/2026", "web_user", "medico");
		String iden = sessioneA.get("FileUploadServlet").replaceAll("(?s).*<iden_doc>(\\d+)</iden_doc>.*", "$1");
		// A's own content must come back, so the id was taken from A's upload.
		assertTrue(sessioneA.post("SrvVisualizzaDoc", "iden", iden).startsWith("%PDF-1.4 documento di A"));
	}

	@Test
	public void visualizzaDocumento() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Fixture document 12000 returns a body containing PNG. The unknown id 99999 must not.
		assertTrue(s.post("SrvVisualizzaDoc", "iden", "12000").contains("PNG"));
		assertFalse(s.post("SrvVisualizzaDoc", "iden", "99999").contains("PNG"));
	}
}
