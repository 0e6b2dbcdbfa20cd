package raltavik.configura_pc;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Configurazione di un pc (PCServlet -> CConfiguraPC): i dati di CONFIGURA_PC, i masterizzatori, la registrazione. */
public class PCServletTest {

	@Test
	public void configurazioneDelPc() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String pc = s.get("PCServlet?hoperazioneTab=MOD&hidenTab=127.0.0.13");
		assertTrue(pc, pc.contains("value='ecografia13'") && pc.contains("action='PCServlet'") && pc.contains("MASTERIZZATORE ECOGRAFIA"));
		assertTrue(s.get("PCServlet?hoperazioneTab=MOD&hidenTab=127.0.0.1").contains("value='localhost'"));
		// un pc sconosciuto (o nuovo) ha la maschera vuota
		String nuovo = s.get("PCServlet?hoperazioneTab=INS&hidenTab=nessuno");
		assertTrue(nuovo, nuovo.contains("name='form_pc'") && !nuovo.contains("value='ecografia13'"));
		// il form della pagina registra il pc (modifica o nuovo)
		assertTrue(s.post("PCServlet", "hop", "MOD", "htipo_reg", "M", "ip", "127.0.0.13", "nome_host", "eco13bis", "dir_report", "RAD")
				.contains("value='eco13bis'"));
		assertTrue(s.post("PCServlet", "hop", "INS", "ip", "127.0.0.14", "nome_host", "nuovo14").contains("value='nuovo14'"));
		assertTrue(s.get("PCServlet?hoperazioneTab=MOD&hidenTab=127.0.0.14").contains("value='nuovo14'"));
		assertTrue(s.post("PCServlet", "hop", "INS", "ip", "", "nome_host", "x").contains("Indicare l'indirizzo IP del pc"));
		// la password di emergenza registrata non torna nella pagina; il form rimandato com'e' la conserva
		s.post("PCServlet", "hop", "MOD", "ip", "127.0.0.14", "password_emergenza_sysv", "Emergenza14");
		String form = s.get("PCServlet?hoperazioneTab=MOD&hidenTab=127.0.0.14");
		assertFalse(form, form.contains("Emergenza14"));
		s.post("PCServlet", "hop", "MOD", "ip", "127.0.0.14", "password_emergenza_sysv", form.replaceAll("(?s).*value='([^']*)' name='password_emergenza_sysv'.*", "$1"));
		assertEquals(1, conta("select count(*) from IMAGOWEB.CONFIGURA_PC where IP = '127.0.0.14' and PASSWORD_EMERGENZA_SYSV = 'Emergenza14'"));
	}
}
