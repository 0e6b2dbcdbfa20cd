package whale.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** La home (HOME2012): i menu dell'utente da CONFIGURA_MENU e la pagina iniziale nel frame. */
public class HomeEngineTest {

	@Test
	public void laHomeDisegnaIMenuDellUtente() throws Exception {
		String home = new Applicazione.Sessione().accedi("medico", "medico1");
		assertTrue(home, home.contains("menuMain") && home.contains("Liste di lavoro"));
		// nodo con figli (N): la sottovoce sta nella sua lista
		assertTrue(home, home.contains("Ricerca testo referto"));
		assertTrue(home, home.contains("SL_GestioneUtentePwd?login=S"));
	}

	@Test
	public void paginaDiAvvioNelFrame() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("inizioServlet?load=SL_GestioneUtentePwd").contains("src='SL_GestioneUtentePwd'"));
	}
}
