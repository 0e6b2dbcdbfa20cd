/*
 * Exercises the ajaxQueryCommand DWR calls with a logged-in session. It runs ad hoc statements on
 * the WEB or DATA connection, renders and saves console modules, and saves or transforms an exam's
 * XML form. Each effect is checked by reading the database directly through valore, on a separate
 * JDBC connection opened as the owning schema. The tests change seed rows in WEB, ROWS_LOCK and
 * DETT_ESAMI and leave them changed.
 */
package talmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/** I comandi delle pagine sulla connessione web o dati dell'utente. */
public class ajaxQueryCommandTest {

	/**
	 * Returns the first column of the first row as a string, or null when the query returns no
	 * rows. The password is the user name in lowercase, so IMAGOWEB connects with imagoweb.
	 */
	public static String valore(String utente, String sql) throws Exception {
		// Loads the driver so that DriverManager can resolve the jdbc:oraclestandin URL.
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", utente, utente.toLowerCase());
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void comandiSulleDueConnessioni() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// "WEB" runs the statement on the web connection, and its change is then read back from
		// the IMAGOWEB schema.
		assertTrue(s.dwr("ajaxQueryCommand", "ajaxDoCommand", "WEB", "update WEB set ULTIMA_PROVENIENZA = 'PS' where WEBUSER = 'medico'").contains("\"OK\""));
		assertEquals("PS", valore("IMAGOWEB", "select ULTIMA_PROVENIENZA from WEB where WEBUSER = 'medico'"));
		// "DATA" runs the statement on the data connection, and its change is counted under
		// RADSQL.
		assertTrue(s.dwr("ajaxQueryCommand", "ajaxDoCommand", "DATA", "insert into ROWS_LOCK (TAB_NAME, TAB_IDEN, UTE_LOCK) values ('ANAG', 9, 7)").contains("\"OK\""));
		assertEquals("1", valore("RADSQL", "select count(*) from ROWS_LOCK where TAB_NAME = 'ANAG' and TAB_IDEN = 9"));
	}

	@Test
	public void comandoVuotoOErrato() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// An empty statement is rejected with its own message. For a failing statement only the
		// KO* prefix is checked.
		assertTrue(s.dwr("ajaxQueryCommand", "ajaxDoCommand", "DATA", "").contains("KO*Error no sql statement"));
		assertTrue(s.dwr("ajaxQueryCommand", "ajaxDoCommand", "DATA", "delete from TABELLA_INESISTENTE").contains("KO*"));
	}

	@Test
	public void moduloDellaConsolle() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String xml = "<modulo><campo nome=\"Fegato\">regolare</campo><campo nome=\"Milza\">nei limiti</campo></modulo>";
		// il modulo dell'ECOGRAFIA ADDOME in ECO (esami 302 e 303): HTML, o testo con XSLT_4_WRITING_TXT
		assertTrue(s.dwr("ajaxQueryCommand", "getHtmlModuloConsole", "302", xml, "").contains("<b>Fegato<\\/b>: regolare<\\/p>"));
		assertTrue(s.dwr("ajaxQueryCommand", "getHtmlModuloConsole", "303", xml, "XSLT_4_WRITING_TXT").contains("\"Fegato: regolare\\nMilza: nei limiti\\n\""));
		// salvato: l'XML della pagina e l'HTML che ne da' il modulo nella riga DETT_ESAMI dell'esame
		assertTrue(s.dwr("ajaxQueryCommand", "saveModuloConsole", "302", xml, "consolle").contains("<b>Milza<\\/b>: nei limiti<\\/p>"));
		// The XML is stored exactly as sent, while the stored HTML has no DWR escaping.
		assertEquals(xml, valore("RADSQL", "select XML_MODULE_OUTPUT from DETT_ESAMI where IDEN = 302"));
		assertTrue(valore("RADSQL", "select HTML_MODULE_OUTPUT from DETT_ESAMI where IDEN = 302").contains("<b>Fegato</b>: regolare</p>"));
		// la TC TORACE non ha modulo; senza XML niente da salvare
		assertTrue(s.dwr("ajaxQueryCommand", "getHtmlModuloConsole", "301", xml, "").contains("\"KO*\""));
		assertTrue(s.dwr("ajaxQueryCommand", "saveModuloConsole", "302", "", "consolle").contains("KO*xmlData is null"));
	}

	@Test
	public void schedaDellEsame() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// la scheda salvata diventa HTML con l'XSL_PATTERN del tipo d'esame (ECOGRAFIA ADDOME)
		s.dwr("ajaxQueryCommand", "saveSchedaXml", "304", "304", "DETT_ESAMI", "<modulo><campo nome=\"Milza\">aumentata</campo></modulo>");
		assertEquals("<modulo><campo nome=\"Milza\">aumentata</campo></modulo>", valore("RADSQL", "select XML_OUTPUT from DETT_ESAMI where IDEN = 304"));
		// la scheda che non si salva lo dice
		assertTrue(s.dwr("ajaxQueryCommand", "saveSchedaXml", "304", "304", "SCHEDE_INESISTENTI", "<modulo/>").contains("KO*"));
		// Rebuilds HTML_OUTPUT from the XML already stored for exam 303, which is where the
		// "steatosi lieve" text comes from.
		assertTrue(s.dwr("ajaxQueryCommand", "createHtmlFromXml", "303", "303", "DETT_ESAMI").contains("\"OK\""));
		assertTrue(valore("RADSQL", "select HTML_OUTPUT from DETT_ESAMI where IDEN = 303").contains("<b>Fegato</b>: steatosi lieve</p>"));
		// An empty table name is rejected with its own message.
		assertTrue(s.dwr("ajaxQueryCommand", "createHtmlFromXml", "303", "303", "").contains("KO*Nome tabella nullo"));
	}
}
