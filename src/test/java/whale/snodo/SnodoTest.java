package whale.snodo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import prova.Applicazione;

/** Snodo: i bean Clear e Show dei parametri; un'azione sconosciuta non risponde. */
public class SnodoTest {

	@Test
	public void parametri() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertEquals("Parametri svuotati", s.get("Snodo?azione=Clear").trim());
		assertEquals("Elenco parametri non letto o vuoto", s.get("Snodo?azione=Show").trim());
		assertEquals("", s.get("Snodo?azione=Nessuna").trim());
	}
}
