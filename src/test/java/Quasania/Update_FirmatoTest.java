/*
 * Calls the signature DWR methods through a session opened by ServletfirmaTest.accedi and verifies
 * their effects by querying the database directly with leggi. The tests rely on fixture reports
 * 11000 and 11001. Within a method the order matters: in nuovaVersioneEFirmaDelReferto,
 * GetPdfBase64 runs before the newest version is read and before UpdateDB signs the report.
 */
package Quasania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/**
 * DWR della firma: gli esami della firma multipla (Update_Firmato.GetInfoEsami), la rinuncia alla
 * firma (RollBackDb), i dati DAO (dwrDAO.UpdateDao) e il controllo dell'operatore SISS.
 */
public class Update_FirmatoTest {

	private static String leggi(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			// Returns the first column of the first row, or null when the query gives no rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void esamiERinunciaAllaFirma() throws Exception {
		Applicazione.Sessione s = ServletfirmaTest.accedi();
		// GetInfoEsami takes a WHERE-style condition. It returns star-separated fields: room,
		// patient, exam, a status letter and a time.
		assertTrue(s.dwr("Update_Firmato", "GetInfoEsami", "IDEN_REF = 11000").contains("SALA TAC*COLOMBO PIETRO*TC TORACE*R*09:00"));
		s.dwr("Update_Firmato", "RollBackDb", "11000");
		// RollBackDb marks version 11000 as deleted with S; the row is still there to be read.
		assertEquals("S", leggi("SELECT DELETED FROM VERSIONI_REFERTI WHERE IDEN_VR = 11000"));
		// A non-numeric id is sent and its reply is not checked. The call only has to finish
		// without an exception reaching the test.
		s.dwr("Update_Firmato", "RollBackDb", "abc");
	}

	@Test
	public void nuovaVersioneEFirmaDelReferto() throws Exception {
		Applicazione.Sessione s = ServletfirmaTest.accedi();
		// The reply for report 11001 must start with OK and echo the report id. The unknown report
		// 99999 must give an Error reply that names it.
		assertTrue(s.dwr("Update", "CallAggVerRef", "1*11001").contains("\"OK*11001*"));
		assertTrue(s.dwr("Update", "CallAggVerRef", "1*99999").contains("Error*referto 99999 non trovato"));
		// il PDF per il SISS: la nuova versione e il PDF in base64, senza connessione passata alla stampa
		String pdf = s.dwr("dwrSoapSISS", "GetPdfBase64", "11001");
		// The newest version id is read after GetPdfBase64. The PDF reply must start with that id,
		// a pipe and the expected prefix.
		String idenVr = leggi("SELECT MAX(IDEN_VR) FROM VERSIONI_REFERTI WHERE IDEN_REF = 11001");
		assertTrue(pdf, pdf.contains("\"" + idenVr + "|JVBERi"));
		// UpdateDB returns 0 on success. Afterwards REFERTI.FIRMATO is S, and the latest signed
		// version in the view must be the version read above.
		assertTrue(s.dwr("Update", "UpdateDB", "11001*1*FIRMATO*JVBERi0xLjQ=").contains("\"0\")"));
		assertEquals("S", leggi("SELECT FIRMATO FROM REFERTI WHERE IDEN = 11001"));
		assertEquals(idenVr, leggi("SELECT V.IDEN_VR FROM VIEW_MAX_VERSIONE_FIRMATA M JOIN VERSIONI_REFERTI V ON V.IDEN_REF = M.IDEN_REF AND V.PROGR = M.PROGR WHERE M.IDEN_REF = 11001"));
		// A non-numeric report id makes UpdateDB return a code starting with 1.
		assertTrue(s.dwr("Update", "UpdateDB", "abc*1*FIRMATO*JVBERi0xLjQ=").contains("\"1"));
	}

	@Test
	public void daoInviatoAlSiss() throws Exception {
		Applicazione.Sessione s = ServletfirmaTest.accedi();
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "IMAGOWEB", "imagoweb")) {
			// URL_DAO, in the IMAGOWEB schema, is pointed at the running application's own
			// ServizioDaoSiss. avvia supplies the base URL to which the servlet name is appended.
			c.createStatement().executeUpdate("UPDATE CONFIG_FIRMA SET URL_DAO = '" + Applicazione.avvia() + "ServizioDaoSiss'");
		}
		String r = s.dwr("dwrDAO", "GetDao", "10100*1*Consenso al SISS*11000");
		String hash = leggi("SELECT HASH_REFERTO FROM REFERTI WHERE IDEN = 11000");
		// The stored hash must be 64 characters long and must appear in the reply followed by 1.0.
		// This ties the reply to REFERTI.HASH_REFERTO.
		assertTrue(r, hash.length() == 64 && r.contains("0*OK*") && r.contains("*" + hash + "*1.0"));
		// With flags 00000 the reply carries NO in three consecutive fields.
		assertTrue(s.dwr("dwrDAO", "GetDao", "00000*1*x*11001").contains("0*OK*NO*NO*NO"));
		// il DAO con il PDF al posto di @, registrato nel log del SISS
		r = s.dwr("dwrSoapSISS", "GetXML", "00000*0*Consenso al SISS*11001*CRM.generaAutorizzazioneReferti");
		assertTrue(r, r.contains("0*OK*<tipoRichiesta>CRM.generaAutorizzazioneReferti") && r.contains("<idReferto>11001<"));
		// Exactly one SISS_LOG row for report 11001 must hold a successful reply.
		assertEquals("1", leggi("SELECT COUNT(*) FROM SISS_LOG WHERE IDEN_REF = '11001' AND RICHIESTA LIKE '0*OK*%'"));
	}

	@Test
	public void datiDaoEOperatoreSiss() throws Exception {
		Applicazione.Sessione s = ServletfirmaTest.accedi();
		assertTrue(s.dwr("dwrDAO", "UpdateDao", "01000*1*Consenso*11001").contains("0*OK*OK"));
		// The three leading fields of the argument are stored in OSCURAMENTO, AUTORIZZAZIONE and
		// NOTE_REPE of report 11001.
		assertEquals("01000 1 Consenso", leggi("SELECT OSCURAMENTO || ' ' || AUTORIZZAZIONE || ' ' || NOTE_REPE FROM REFERTI WHERE IDEN = 11001"));
		// With only two fields, the reply starts with code 1.
		assertTrue(s.dwr("dwrDAO", "UpdateDao", "01000*1").contains("1* *"));
		// CheckOperatore answers OK for RSSMRA70A01H501U and KO for XXXXXX.
		assertTrue(s.dwr("dwrSoapSISS", "CheckOperatore", "1", "RSSMRA70A01H501U").contains("\"OK\""));
		assertTrue(s.dwr("dwrSoapSISS", "CheckOperatore", "1", "XXXXXX").contains("\"KO\""));
	}
}
