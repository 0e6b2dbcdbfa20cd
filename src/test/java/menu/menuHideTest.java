package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** I due frame nascosti della home: integrazioni (script configurati) e messaggi. */
public class menuHideTest {

	@Test
	public void frameNascostiDellaSessione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		// la home classica (HOME2012 = 'N') e' il frameset con i due frame nascosti
		String home = s.accedi("tecnico", "tecnico1");
		assertTrue(home, home.contains("BIANCHI") && home.contains("src='menuHideIntegrazioni'") && home.contains("src='menuHideMessaggi'"));
		String integrazioni = s.get("menuHideIntegrazioni");
		assertEquals(HttpServletResponse.SC_OK, s.stato);
		assertTrue(integrazioni, integrazioni.toLowerCase().contains("<body"));
		assertTrue(s.get("menuHideMessaggi").contains("normalBody.css"));
	}

	@Test
	public void senzaSessioneAvvisa() throws Exception {
		assertTrue(new Applicazione.Sessione().get("menuHideIntegrazioni").contains("Sessione scaduta"));
	}
}
