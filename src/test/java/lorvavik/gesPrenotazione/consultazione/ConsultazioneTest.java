/*
 * Checks the agenda consultation pages for a logged-in user. The frame links to the options page,
 * the options page applies and stores the user's filters, and the calendar draws a week for the
 * chosen tipo and values. The choice page and the DWR calls write filters and day notes, which the
 * tests read back with AgendaTest.conta.
 */
package lorvavik.gesPrenotazione.consultazione;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Consultazione delle agende: frame, opzioni con i filtri dell'utente, scelta, calendario, note del giorno. */
public class ConsultazioneTest {

	@Test
	public void calendarioDellaSettimana() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("consultazioneFrame?tipo=CDC").contains("consultazioneOpzioni?tipo=CDC"));
		String opzioni = s.get("consultazioneOpzioni?tipo=CDC");
		assertTrue(opzioni, opzioni.contains("set_view_cdc(\"'RAD'") && opzioni.contains("SALA TAC AGENDE"));
		// Opening the options page leaves exactly two filter rows, of types 15 and 16, for the
		// user.
		assertEquals(2, conta("select count(*) from FILTRI where USER_NAME = 'medico' and TIPO in (15, 16)"));

		// Hdata is the first day as yyyyMMdd; valore lists the values for the chosen tipo,
		// comma-separated.
		String cal = s.get("consultazioneCalendario?tipo=CDC&valore=RAD,ECO&Hdata=20261221");
		assertTrue(cal, cal.contains("SALA TAC AGENDE") && cal.contains("2/3") && cal.contains("Lun 21/12"));
		String sala = s.get("consultazioneCalendario?tipo=SALE&valore=7002&Hdata=20261221");
		assertTrue(sala, sala.contains("AREA ECO") && sala.contains("2/2") && !sala.contains("AREA TAC"));
		// A tipo containing a quote gets 'Tipo non valido' instead of a calendar.
		assertTrue(s.get("consultazioneCalendario?tipo=X'Y").contains("Tipo non valido"));
	}

	@Test
	public void sceltaFiltriENote() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String scelta = s.get("consultazioneScelta?tipo=DATI&colonne=2&valore_check='7001'"
				+ "&sql=select%20IDEN,%20DESCR%20from%20TAB_SAL%20where%20IDEN%20in%20(7001,7002)");
		assertTrue(scelta, scelta.contains("SALA TAC AGENDE") && scelta.contains("checked"));
		// registra takes its values joined by #, and the type 16 row then holds '7001'.
		assertTrue(s.dwr("consultazioneSceltaDWR", "registra", "'RAD'#7001").contains("handleCallback(\"0\",\"0\",\"\")"));
		assertEquals(1, conta("select count(*) from FILTRI where USER_NAME = 'medico' and TIPO = 16 and LASTVALUECHAR = '7001'"));
		assertTrue(s.dwr("consultazioneSceltaDWR", "get_descr_filter", "select DESCR from TAB_SAL where IDEN = 7001")
				.contains("'SALA TAC AGENDE'"));

		// salva_nota splits the note text from its yyyyMMdd day on ###.
		s.dwr("consultazioneDWR", "salva_nota", "Turno ridotto###20261222");
		assertEquals(1, conta("select count(*) from IMP_SALE_NOTE_GG where DATA = '20261222' and NOTE = 'Turno ridotto'"));
		// il riepilogo degli esami da prenotare: i dati li mette in sessione il frame aperto per prenotare
		assertTrue(s.get("consultazioneFrame?tipo=CDC&action_app=S").contains("consultazioneRiepilogo"));
		assertTrue(s.get("consultazioneRiepilogo").contains("lblPRENOTATO"));
	}
}
