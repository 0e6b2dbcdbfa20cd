/*
 * Covers the field-management screens through one session. associaCampiEUtenti opens the
 * association page for scheda 13001, posts fields and users joined by '*' to SL_AssociaDB, and
 * reads a user's states back from Serv_GestCampi_Ope. schedeCampiEStati registers a scheda and a
 * field, lists them, and sets per-user field states through SL_PermissioniDB. Both tests also
 * check the messages returned when the scheda, field or user input is empty.
 */
package src.Gestione_Campi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/**
 * Gestione campi: schede e campi (Servlet_GestCampi, Serv_GestCampi_Campi, SL_RegistraDB), stati per utente
 * (Serv_GestCampi_Ope, SL_PermissioniDB) e associazione di campi e utenti a una scheda (SL_Associa_Schede -> SL_AssociaDB).
 */
public class AssociaSchedeTest {

	@Test
	public void associaCampiEUtenti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String pagina = s.get("SL_Associa_Schede?hidWhere=13001");
		// The page posts to SL_AssociaDB and lists field 13001 as txtQuesito.
		assertTrue(pagina, pagina.contains("action='SL_AssociaDB'") && pagina.contains("<option value='13001'>txtQuesito"));
		// il doppio clic su un utente scelto lo riporta nell'elenco di tutti gli utenti
		assertTrue(pagina, pagina.contains("add_list_elements(\"utenti_selezionati\",\"allutenti\")' style='width:100%' name='utenti_selezionati'"));
		// Two fields times two users give the 4 associations reported, each with state 10.
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "13001", "Hstr_campi", "13001*13002", "Hstr_utenti", "13001*medico", "Hstr_stato", "10")
				.contains("Registrate 4 associazioni"));
		String stati = s.get("Serv_GestCampi_Ope?hidWhere=13001&hidUtente=tecnico13");
		// Reading the states for tecnico13 shows state 10 selected for field 13001, with ReadOnly
		// (1) also offered.
		assertTrue(stati, stati.contains("name='stato_13001'><option value='1'>ReadOnly</option><option value='10' selected>"));
		// An empty Hstr_campi is refused with a message.
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "13001", "Hstr_campi", "", "Hstr_utenti", "medico", "Hstr_stato", "10").contains("Indicare i campi e gli utenti"));
		// Without Hstr_scheda the reply reports the missing scheda.
		assertTrue(s.post("SL_AssociaDB", "Hstr_scheda", "", "Hstr_stato", "10").contains("Scheda non indicata"));
	}

	@Test
	public void schedeCampiEStati() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// A scheda on its own registers, and it later appears in the list as REFERTO13.
		assertTrue(s.post("SL_RegistraDB", "scheda", "referto13").contains("Registrazione effettuata"));
		assertTrue(s.post("SL_RegistraDB", "campo", "txtCampo13", "descrizione", "Campo 13", "campo_check", "txtCampo13").contains("Registrazione effettuata"));
		// An empty campo with no scheda gets the missing-name message.
		assertTrue(s.post("SL_RegistraDB", "campo", "").contains("Indicare il nome del campo o della scheda"));
		String schede = s.get("Servlet_GestCampi");
		assertTrue(schede, schede.contains("ESAME") && schede.contains("REFERTO13"));
		assertTrue(s.get("Serv_GestCampi_Campi").contains("<td>Campo 13</td>"));
		// The reply counts 1 field registered out of the two states sent. Afterwards field 13001
		// has state 1 selected for medico.
		assertTrue(s.post("SL_PermissioniDB", "hidWhere", "13001", "hidUtente", "medico", "stato_13001", "1", "stato_13002", "99").contains("Registrati 1 campi"));
		assertTrue(s.get("Serv_GestCampi_Ope?hidWhere=13001&hidUtente=medico").contains("name='stato_13001'><option value='1' selected>"));
		// A non-numeric hidWhere is answered as a missing scheda.
		assertTrue(s.get("Serv_GestCampi_Ope?hidWhere=x").contains("Scheda non indicata"));
	}
}
