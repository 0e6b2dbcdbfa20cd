/*
 * Opens the medical diary card in edit mode (M) for note 3001 and in insert mode (I) for patient
 * 302. In both cases the patient's full name appears in a value attribute.
 */
package qualezo.servlet.ricerca_generica.scheda;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Scheda del diario medico: una nota in modifica, un nuovo inserimento, un identificativo sconosciuto. */
public class SL_DiarioMedicoTest {

	@Test
	public void notaNuovaESconosciuta() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String modifica = s.get("SL_DiarioMedico?hoperazione=M&iden_diario=3001&iden_anag=301");
		assertTrue(modifica, modifica.contains("value='GALLI MARCO'") && modifica.contains("Paziente vigile, collaborante."));
		// Splitting on a marker gives 2 parts only when the marker occurs exactly once, so the
		// text field and the info div are each rendered a single time.
		assertTrue(modifica, modifica.split("name='testo'").length == 2 && modifica.split("id='div_info'").length == 2);
		assertTrue(s.get("SL_DiarioMedico?hoperazione=I&iden_anag=302").contains("value='MARINI ELENA'"));
		// An unknown diary id gives a card without the name of patient 301.
		assertFalse(s.get("SL_DiarioMedico?hoperazione=M&iden_diario=99999").contains("GALLI"));
	}
}
