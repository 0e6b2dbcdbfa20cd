/*
 * Logs in as medico, then checks that the password page shows the session user's login only when
 * login=S is given, and that a session that never logged in gets the expired-session page.
 */
package zalrenia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** La pagina della password: con login=S il login dell'utente in sessione, non modificabile. */
public class SL_GestioneUtentePwdTest {

	@Test
	public void loginDellUtenteInSessione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String pagina = s.get("SL_GestioneUtentePwd?login=S&provenienza=HOME");
		assertTrue(pagina, pagina.contains("value='medico'") && pagina.contains("name='pwd'"));
		// Without login=S the same session's login must not appear.
		assertFalse(s.get("SL_GestioneUtentePwd").contains("value='medico'"));
		assertTrue(new Applicazione.Sessione().get("SL_GestioneUtentePwd").contains("Sessione scaduta"));
	}
}
