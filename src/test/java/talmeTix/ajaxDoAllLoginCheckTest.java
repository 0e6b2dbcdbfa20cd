/*
 * Checks login both through inizioServlet and through the DWR check. The right password opens the
 * user's home with no error message key. A wrong password or an unknown client address gets a KO
 * reply. The manager password is taken from the ManagerPwd init parameter of the Jetty context.
 * The third test changes that shared server setting, so it puts the value back in a finally block.
 */
package talmeTix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Test;

import prova.Applicazione;
import whale.core.Global;

/** Il login dalla pagina: controllo DWR, poi inizioServlet costruisce la sessione e disegna la home. */
public class ajaxDoAllLoginCheckTest {

	@Test
	public void passwordGiustaApreLaHomeDellUtente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		String home = s.accedi("medico", "medico1");
		assertTrue(home, home.contains("ROSSI"));
		assertFalse(home, home.contains("jsmsg"));
	}

	@Test
	public void passwordSbagliataRifiutata() throws Exception {
		String esito = new Applicazione.Sessione().accedi("medico", "sbagliata");
		// A refused login answers "KO*" followed by the message key.
		assertTrue(esito, esito.contains("KO*jsmsgLoginErr"));
		// la password del manager conta le maiuscole
		esito = new Applicazione.Sessione().post("inizioServlet", "login", "manager", "password", "MANAGERPASSWORD", "hostname", "127.0.0.1");
		assertTrue(esito, esito.contains("jsmsgLoginErr"));
	}

	@Test
	public void laPasswordDelManagerEQuellaDellaConfigurazione() throws Exception {
		// Starts the application first, so the servlet context in Global.context exists before it
		// is cast to the Jetty context.
		Applicazione.avvia();
		ContextHandler sito = ((ContextHandler.Context) Global.context).getContextHandler();
		sito.setInitParameter("ManagerPwd", "nuovapassword");
		try {
			String home = new Applicazione.Sessione().post("inizioServlet", "login", "manager", "password", "nuovapassword", "hostname", "127.0.0.1");
			assertTrue(home, home.contains("baseUser.LOGIN = 'manager'"));
		} finally {
			// Restores the lowercase value, which passwordSbagliataRifiutata depends on for its
			// uppercase attempt to fail.
			sito.setInitParameter("ManagerPwd", "managerpassword");
		}
	}

	@Test
	public void pcSconosciutoRifiutato() throws Exception {
		// The last argument is the client hostname; an address with no PC entry is refused with
		// jsmsgPcNotExist.
		String esito = new Applicazione.Sessione().dwr("ajaxDoAllLoginCheck", "doAllCheck", "medico", "medico1", "10.9.9.9");
		assertTrue(esito, esito.contains("KO*jsmsgPcNotExist"));
	}
}
