/*
 * Loads the RFID check page for two exams, the check history and the forcing page, and asserts on
 * the JavaScript variables and links in the HTML.
 */
package RFID;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Verifica del braccialetto RFID: codice atteso dell'esame, storico delle verifiche, forzatura con i motivi. */
public class RFIDTest {

	@Test
	public void verificaStoricoForza() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String v = s.get("SrvRFID?hiden_Esame=14001");
		// Exam 14001 expects code E200341201 and links to its own history page.
		assertTrue(v, v.contains("var COD_RFID = 'E200341201'") && v.contains("SrvRFIDVersioni?HidenEsame=14001"));
		assertTrue(s.get("SrvRFID?hiden_Esame=14002").contains("'E200341203'"));
		String storico = s.get("SrvRFIDVersioni?HidenEsame=14001");
		assertTrue(storico, storico.contains("verifica forzata") && storico.contains("codice diverso"));
		assertTrue(s.get("SrvRFIDForza").contains("BRACCIALETTO ILLEGGIBILE"));
		// A non-numeric id is echoed as a quoted string and the page still renders.
		assertTrue(s.get("SrvRFID?hiden_Esame=abc").contains("var hiden_Esame = 'abc'"));
	}
}
