package DaltaVel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Firma di un documento: la pagina porta i parametri della richiesta come variabili js. */
public class FirmaDocumentoTest {

	@Test
	public void paginaDiFirma() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertFalse(s.post("FirmaDocumento", "idenRef", "11000").contains("InizializzaRefertoEsterno"));
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		String p = s.post("FirmaDocumento", "idenRef", "11000");
		assertTrue(p.contains("var idenRef = 11000") && p.contains("InizializzaRefertoEsterno();"));
	}

	@Test
	public void parametroDiTesto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.post("FirmaDocumento", "idenRef", "11000", "cognome", "D'Amico");
		assertTrue(p, p.contains("var cognome = 'D\\u0027Amico'"));
	}
}
