/*
 * Checks the automatic login from another application. A known user with a known FUNZIONE gets a
 * 302 redirect and a logged-in session. An unknown user or switch key gets an error text. The
 * encoded parameters must be carried into the redirect.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** Il login automatico da un'altra applicazione (configurazione AUTO_LOGIN_AMBULATORIO). */
public class autoLoginCheckTest {

	@Test
	public void entraEVaAllaPaginaDelloSwitch() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.get("autoLoginServlet?UTENTE=medico&IP=127.0.0.1&FUNZIONE=HOME");
		// Success answers 302, and the next inizioServlet page shows the logged-in user's surname.
		assertEquals(HttpServletResponse.SC_FOUND, s.stato);
		assertTrue(s.get("inizioServlet").contains("ROSSI"));
		s = new Applicazione.Sessione();
		// The PASSWORD key works without IP and leads to the password page, pre-filled with the
		// user.
		s.get("autoLoginServlet?UTENTE=medico&FUNZIONE=PASSWORD");
		assertEquals(HttpServletResponse.SC_FOUND, s.stato);
		assertTrue(s.get("SL_GestioneUtentePwd?login=S").contains("value='medico'"));
	}

	@Test
	public void utenteOSwitchSconosciuto() throws Exception {
		assertTrue(new Applicazione.Sessione().get("autoLoginServlet?UTENTE=nessuno&FUNZIONE=HOME").contains("Utente non esistente!"));
		// An unknown user and an unknown FUNZIONE each return their own message.
		assertTrue(new Applicazione.Sessione().get("autoLoginServlet?UTENTE=medico&FUNZIONE=ALTRO").contains("chiave switch non riconosciuta!"));
	}

	@Test
	public void ilRedirectPortaIParametriCodificati() throws Exception {
		// la Sessione non mostra l'intestazione Location: la richiesta diretta, come dall'altra applicazione
		HttpURLConnection c = (HttpURLConnection) new URL(Applicazione.avvia()
				+ "autoLoginServlet?UTENTE=medico&IP=127.0.0.1&FUNZIONE=HOME&REPARTO=RX+%26+TC").openConnection();
		// Redirects are not followed, so the 302 status and its Location header can be read.
		c.setInstanceFollowRedirects(false);
		assertEquals(HttpServletResponse.SC_FOUND, c.getResponseCode());
		String dove = c.getHeaderField("Location");
		// The encoded REPARTO value must reach the Location unchanged: RX+%26+TC stays encoded, so
		// its ampersand does not split the query. No parameter may appear as null.
		assertTrue(dove, dove.contains("REPARTO=RX+%26+TC") && !dove.contains("null"));
	}
}
