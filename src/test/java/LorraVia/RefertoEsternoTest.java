package LorraVia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Referto esterno: la pagina di anteprima e la lettura dell'indirizzo esterno tramite DWR. */
public class RefertoEsternoTest {

	@Test
	public void anteprimaEIndirizzo() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("SrvRefertoEsterno?iden_esame=14001");
		assertTrue(p, p.contains("InizializzaRefertoEsterno()") && p.contains("var iden_esame = 14001"));
		assertTrue(s.dwr("dwrGetUrlRefertiEsterni", "dwrGetUrlEsterna", "select COD_RFID from VIEW_VERIFICA_RFID where IDEN = 14002").contains("E200341203"));
		assertTrue(s.dwr("dwrGetUrlRefertiEsterni", "dwrGetUrlEsterna", "select X from NESSUNA").contains("NESSUNA"));
	}

	@Test
	public void parametroDiTesto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("SrvRefertoEsterno?iden_esame=14001&cognome=D%27Amico");
		assertTrue(p, p.contains("var cognome = 'D\\u0027Amico'"));
	}
}
