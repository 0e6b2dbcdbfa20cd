/*
 * Exercises the day configuration of area 7001. The outer page frames the day list, and the list
 * shows weekdays but no Saturday for this area. The detail page lists slot times, and the DWR
 * update closes the chosen slots. The database is built once per run, so the closed slots stay
 * closed for any later test in the same run.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Configurazione dei giorni di un'area: scelta del giorno, i suoi posti, chiusura e apertura da DWR. */
public class ConfigGiornoTest {

	@Test
	public void giorniEPostiDellArea() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("ServletMain_config_giorno?iden_are=7001").contains("Servlet_config_giorno?iden_are=7001"));
		String giorni = s.get("Servlet_config_giorno?iden_are=7001");
		assertTrue(giorni, giorni.contains("LUNEDI") && giorni.contains("VENERDI") && !giorni.contains("SABATO"));
		// A non-numeric iden_are yields no day list at all.
		assertFalse(s.get("Servlet_config_giorno?iden_are=x").contains("LUNEDI"));
		String posti = s.get("Servlet_config_giorno_dettaglio?iden_gio=7001");
		assertTrue(posti, posti.contains("08:30") && posti.contains("11:30"));
	}

	@Test
	public void chiudeIPostiScelti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// The argument is flag*iden*iden. The reply carries the number of rows changed, here 2,
		// and both 7007 and 7008 now have FLAG_STATO N.
		assertTrue(s.dwr("UpdateTabConfigGiorno", "UpdateConfGiorno", "N*7007*7008").contains("\"2\""));
		assertEquals(2, conta("select count(*) from TAB_CONFIG_GIORNO where IDEN in (7007, 7008) and FLAG_STATO = 'N'"));
		// One entry that is not a plain number makes the whole list be rejected with a message.
		assertTrue(s.dwr("UpdateTabConfigGiorno", "UpdateConfGiorno", "S*7007 or 1=1").contains("Lista iden non valida"));
	}
}
