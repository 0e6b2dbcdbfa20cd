/*
 * Logs in and asks ServletStampe for a report as XML, filtered by a selection formula, then checks
 * the error cases. The sf value is URL-encoded: %7B and %7D are braces and %3D an equals sign, so
 * it reads {esami.iden}=10001.
 */
package calrorio.stampe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** Stampa di un report: le righe della formula di selezione; report mancante o fuori cartella. */
public class ServletStampeTest {

	@Test
	public void stampaLeRigheDellaSelezione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		String xml = s.get("ServletStampe?report=ECO/REFERTO.RPT&sf=%7Besami.iden%7D%3D10001&OutputFormat=xml");
		// The XML must name the report REFERTO and carry the row of exam 10001.
		assertTrue(xml.contains("<report name=\"REFERTO\">") && xml.contains("<field name=\"IDEN_REF\">10001</field>"));
		// Without a report parameter, the body is empty.
		assertEquals("", s.get("ServletStampe?sf=%7Besami.iden%7D%3D10001"));
	}

	@Test
	public void stampaNonRiuscitaDaErrore() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		s.get("ServletStampe?report=ECO/NESSUNO.RPT&sf=%7Besami.iden%7D%3D10001");
		// A report file that does not exist makes the servlet answer 500. The test reads that
		// status from the session's stato field.
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, s.stato);
	}
}
