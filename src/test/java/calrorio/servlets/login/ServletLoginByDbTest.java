/*
 * Shows the database login form, then posts wrong and right credentials and checks the alert and
 * the success message.
 */
package calrorio.servlets.login;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Il login sulla vista del database di WEB-INF/config.xml. */
public class ServletLoginByDbTest {

	@Test
	public void loginSullaVista() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertTrue(s.get("ServletLoginByDb").contains("name=\"USERNAME\""));
		String errato = s.post("ServletLoginByDb", "USERNAME", "medico", "PASSWORD", "sbagliata");
		assertTrue(errato, errato.contains("alert('Utente o password errati')"));
		// The test expects the upper-case user name MEDICO to be accepted with medico's password.
		assertTrue(s.post("ServletLoginByDb", "USERNAME", "MEDICO", "PASSWORD", "medico1").contains("Accesso eseguito"));
	}
}
