package src.App_Synthema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** Profili vocali Synthema: lettura, blocco, elenco, scrittura di una voce; medico senza profilo e funzione sconosciuta. */
public class SynthemaTest {

	@Test
	public void profiliVocali() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertEquals("MR01", s.get("SRV_Synthema?pers=1&funct=getCod_Dec").trim());
		assertEquals("UEsDBBQ=", s.get("SRV_Synthema?pers=1&funct=getVoice1").trim());
		assertTrue(s.get("SRV_Synthema?pers=1&funct=lock").startsWith("LOCK"));
		// il blocco di un utente; quello di un secondo non riesce e lascia l'ora del primo
		assertTrue(s.get("SRV_Synthema?pers=1&funct=lock&user=medico").startsWith("LOCK"));
		String bloccato = s.get("SRV_Synthema?pers=1&funct=getLocked");
		Thread.sleep(1100);
		assertEquals("NO ROWS TO LOCK", s.get("SRV_Synthema?pers=1&funct=lock&user=tecnico").trim());
		assertEquals(bloccato, s.get("SRV_Synthema?pers=1&funct=getLocked"));
		// tutti i profili con la voce 1, anche i cancellati: ognuno una volta
		assertEquals("PROFILO ROSSI MARIO   </p>", s.get("SRV_Synthema?pers=1&funct=getAllProfile&only_attivi=false").trim());
		s.get("SRV_Synthema?pers=301&funct=updateClob&ColToUpd=2&valore=UEsDBBQ2");
		assertEquals("UEsDBBQ2", s.get("SRV_Synthema?pers=301&funct=getVoice2").trim());
		// una voce che il server non accetta (form oltre il limite) risponde con un errore, non con una pagina vuota come se fosse scritta
		s.post("SRV_Synthema", "pers", "301", "funct", "updateClob", "ColToUpd", "3", "valore", "A".repeat(250000));
		assertEquals(HttpServletResponse.SC_BAD_REQUEST, s.stato);
		assertEquals("NO ROWS", s.get("SRV_Synthema?pers=999&funct=getCod_Dec").trim());
		assertTrue(s.get("SRV_Synthema?pers=1&funct=nonEsiste").contains("SynthMethod.nonEsiste"));
	}

	/** Il codice di un profilo cancellato conta con only_attivi=false, come nell'elenco dei profili. */
	@Test
	public void codiceProfiloCancellato() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertTrue(s.get("SRV_Synthema?pers=1&funct=delete&user=medico").startsWith("Delete"));
		try {
			assertEquals("1", s.get("SRV_Synthema?pers=1&funct=getCodice&only_attivi=false").trim());
		} finally {
			assertTrue(s.get("SRV_Synthema?pers=1&funct=restore&only_attivi=false").startsWith("RESTORE"));
		}
	}
}
