package src.App_Synthema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Profili vocali Synthema: lettura, blocco, scrittura di una voce; medico senza profilo e funzione sconosciuta. */
public class SynthemaTest {

	@Test
	public void profiliVocali() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertEquals("MR01", s.get("SRV_Synthema?pers=1&funct=getCod_Dec").trim());
		assertEquals("UEsDBBQ=", s.get("SRV_Synthema?pers=1&funct=getVoice1").trim());
		assertTrue(s.get("SRV_Synthema?pers=1&funct=lock").startsWith("LOCK"));
		s.get("SRV_Synthema?pers=301&funct=updateClob&ColToUpd=2&valore=UEsDBBQ2");
		assertEquals("UEsDBBQ2", s.get("SRV_Synthema?pers=301&funct=getVoice2").trim());
		assertEquals("NO ROWS", s.get("SRV_Synthema?pers=999&funct=getCod_Dec").trim());
		assertTrue(s.get("SRV_Synthema?pers=1&funct=nonEsiste").contains("SynthMethod.nonEsiste"));
	}
}
