package talmeTix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Il controllo delle licenze: tab_raltavik non ne ha, check_lic = 'S', l'accesso e' rifiutato. */
public class ajaxLicenceCheckTest {

	@Test
	public void senzaLicenzeRifiuta() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String esito = s.dwr("ajaxLicenceCheck", "ajaxCheckLicence");
		assertTrue(esito, esito.contains("\"0\",\"0\",false)"));
	}
}
