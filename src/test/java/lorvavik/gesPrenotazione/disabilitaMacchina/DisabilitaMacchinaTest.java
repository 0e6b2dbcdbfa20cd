/*
 * Drives the machine-unavailability pages and their registration. A header row per room, machine
 * and area holds one or more period details, and each detail can hold hours per weekday. The tests
 * post registrations and then query TAB_DISABILITAZIONE, TAB_DETT_DISABILITAZIONE and
 * TAB_DETT_DISAB_ORARIO through AgendaTest.conta. Finally they delete headers through
 * disabilitaMacchinaDWR and check that only the given header, together with its details, is
 * removed.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Indisponibilita' delle macchine: elenco, filtri, giorni, impostazioni, registrazione e cancellazione. */
public class DisabilitaMacchinaTest {

	@Test
	public void elencoFiltriGiorniEImpostazioni() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("disabilitaMacchinaFrame").contains("disabilitaMacchinaOpzioni"));
		assertTrue(s.get("disabilitaMacchinaOpzioni").contains("SALA TAC AGENDE"));
		String elenco = s.get("disabilitaMacchinaElenco");
		assertTrue(elenco, elenco.contains("Manutenzione programmata") && elenco.contains("Riduzione orario ecografo"));
		// The management page passes the room on to the filters page in its query string.
		assertTrue(s.get("gestioneDisabilitaMacchina?Hiden_sal=7001&Hiden_mac=7001").contains("gesDisabMaccFiltri?Hiden_sal=7001"));
		assertTrue(s.get("gesDisabMaccFiltri?Hiden_sal=7001&Hiden_mac=7001").contains("TAC 64 STRATI"));
		assertTrue(s.get("gesDisabMaccElaborazioneFrame").contains("gesDisabMaccElabImpostazioni"));
		assertTrue(s.get("gesDisabMaccElabImpostazioni?Hiden_dettaglio=7001").contains("Manutenzione programmata"));
		// dal lunedi' al martedi' 4-5 gennaio 2027: i due giorni dell'area ECO; il dettaglio 7002 ha le sue ore
		String giorni = s.get("gesDisabMaccElabGiorni?Hiden_are=7002&da_data=20270104&a_data=20270105");
		// Only the weekdays inside the date range are listed, so Wednesday must be absent.
		assertTrue(giorni, giorni.contains("LUNEDI") && giorni.contains("MARTEDI") && !giorni.contains("MERCOLEDI"));
		assertTrue(s.get("gesDisabMaccElabGiorni?Hiden_dettaglio=7002").contains("'7001'"));
	}

	@Test
	public void registraECancella() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// nuova terna sala/macchina/area: testata, periodo e orari del martedi'
		String esito = s.post("gestioneDisabilitaMacchinaRegistra", "Hiden_sal", "7002", "Hiden_mac", "7002", "Hiden_are", "",
				"Hiden_dettaglio", "", "da_data", "11/01/2027", "a_data", "12/01/2027", "Hstato", "R", "descrizione", "Corso",
				"giorni", "@7007@10:00@11:00");
		// giorni is @day id@start@end; success answers with a link to the settings page of the new
		// detail.
		assertTrue(esito, esito.contains("gesDisabMaccElabImpostazioni?Hiden_dettaglio="));
		// conta returns the first column of the first row, so here it fetches the new header id;
		// an empty Hiden_are leaves IDEN_ARE null.
		long testata = conta("select IDEN from TAB_DISABILITAZIONE where IDEN_MAC = 7002 and IDEN_ARE is null");
		// Dates posted as dd/MM/yyyy are stored as yyyyMMdd: 11/01/2027 becomes '20270111'.
		assertEquals(1, conta("select count(*) from TAB_DETT_DISAB_ORARIO O join TAB_DETT_DISABILITAZIONE D on D.IDEN = O.IDEN_DETT"
				+ " where D.IDEN_DISABILITAZIONE = " + testata + " and D.DATA_INIZIO = '20270111' and O.ORA_INIZIO = '10:00'"));

		// senza sala il numero non e' valido e nulla viene scritto
		assertTrue(s.post("gestioneDisabilitaMacchinaRegistra", "Hiden_sal", "", "Hiden_mac", "7002", "Hstato", "D")
				.contains("Valore numerico non valido"));

		// Only the header just created is deleted; the existing header 7002 stays.
		s.dwr("disabilitaMacchinaDWR", "elimina_testata", String.valueOf(testata));
		assertEquals(0, conta("select count(*) from TAB_DISABILITAZIONE where IDEN = " + testata));
		assertEquals(1, conta("select count(*) from TAB_DISABILITAZIONE where IDEN = 7002"));
	}

	@Test
	public void cancellaTestataConDuePeriodi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// due periodi della stessa terna sala/macchina/area: la testata ne ha due dettagli
		for (String giorno : new String[] { "18/01/2027", "25/01/2027" })
			s.post("gestioneDisabilitaMacchinaRegistra", "Hiden_sal", "7001", "Hiden_mac", "7001", "Hiden_are", "7001",
					"Hiden_dettaglio", "", "da_data", giorno, "a_data", giorno, "Hstato", "D", "descrizione", "Corso");
		// Both posts use the same room, machine and area, so they share one header with two
		// details.
		long testata = conta("select IDEN from TAB_DISABILITAZIONE where IDEN_MAC = 7001 and IDEN_ARE = 7001");
		assertEquals(2, conta("select count(*) from TAB_DETT_DISABILITAZIONE where IDEN_DISABILITAZIONE = " + testata));

		s.dwr("disabilitaMacchinaDWR", "elimina_testata", String.valueOf(testata));
		// Deleting the header also removes all of its details.
		assertEquals(0, conta("select count(*) from TAB_DETT_DISABILITAZIONE where IDEN_DISABILITAZIONE = " + testata));
	}

	@Test
	public void registraGiornoSenzaOrari() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// il giorno del periodo arriva con ora di apertura e di chiusura vuote
		String esito = s.post("gestioneDisabilitaMacchinaRegistra", "Hiden_sal", "7001", "Hiden_mac", "7001", "Hiden_are", "7002",
				"Hiden_dettaglio", "", "da_data", "19/01/2027", "a_data", "19/01/2027", "Hstato", "D", "descrizione", "Corso",
				"giorni", "@7007@@");
		// A day with empty start and end times, '@7007@@', still registers.
		assertTrue(esito, esito.contains("gesDisabMaccElabImpostazioni?Hiden_dettaglio="));
	}
}
