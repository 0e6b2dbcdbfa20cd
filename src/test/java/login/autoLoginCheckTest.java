package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Il login automatico da un'altra applicazione (configurazione AUTO_LOGIN_AMBULATORIO). */
public class autoLoginCheckTest {

	@Test
	public void entraEVaAllaPaginaDelloSwitch() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.get("autoLoginServlet?UTENTE=medico&IP=127.0.0.1&FUNZIONE=HOME");
		assertEquals(302, s.stato);
		assertTrue(s.get("inizioServlet").contains("ROSSI"));
		s = new Applicazione.Sessione();
		s.get("autoLoginServlet?UTENTE=medico&FUNZIONE=PASSWORD");
		assertEquals(302, s.stato);
		assertTrue(s.get("SL_GestioneUtentePwd?login=S").contains("value='medico'"));
	}

	@Test
	public void utenteOSwitchSconosciuto() throws Exception {
		assertTrue(new Applicazione.Sessione().get("autoLoginServlet?UTENTE=nessuno&FUNZIONE=HOME").contains("Utente non esistente!"));
		assertTrue(new Applicazione.Sessione().get("autoLoginServlet?UTENTE=medico&FUNZIONE=ALTRO").contains("chiave switch non riconosciuta!"));
	}
}
