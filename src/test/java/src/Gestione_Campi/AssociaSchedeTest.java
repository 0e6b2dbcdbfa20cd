package src.Gestione_Campi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Gestione campi: associazione di campi e utenti a una scheda (SL_Associa_Schede -> SL_AssociaDB) e stati per utente. */
public class AssociaSchedeTest {

	@Test
	public void associaCampiEUtenti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String pagina = s.get("SL_Associa_Schede?hidWhere=13001");
		assertTrue(pagina, pagina.contains("action='SL_AssociaDB'") && pagina.contains("<option value='13001'>txtQuesito"));
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "13001", "Hstr_campi", "13001*13002", "Hstr_utenti", "13001*medico", "Hstr_stato", "10")
				.contains("Registrate 4 associazioni"));
		String stati = s.get("Serv_GestCampi_Ope?hidWhere=13001&hidUtente=tecnico13");
		assertTrue(stati, stati.contains("name='stato_13001'><option value='1'>ReadOnly</option><option value='10' selected>"));
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "13001", "Hstr_campi", "", "Hstr_utenti", "medico", "Hstr_stato", "10").contains("Indicare i campi e gli utenti"));
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "", "Hstr_stato", "10").contains("Scheda non indicata"));
	}
}
