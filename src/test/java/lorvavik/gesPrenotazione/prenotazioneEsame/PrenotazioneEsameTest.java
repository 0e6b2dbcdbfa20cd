/*
 * Follows an exam booking across its pages for a logged-in user. The frame stores the exams and
 * the patient in the session, then the list, detail and summary pages read them from there.
 * prenDWRClient takes a slot, and registration links that slot to a new exam. The tests check
 * these rows, and the notification the booking writes, with AgendaTest.conta. Error answers appear
 * when the patient or the ids are missing. The last test writes configuration and warning rows
 * directly to the database before it reads the report.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;

/** Prenotazione di un esame: dal menu al frame, scelta degli esami, orari del giorno, posto, riepilogo, registrazione, rapporto. */
public class PrenotazioneEsameTest {

	/**
	 * Logs in and checks that the landing page points to the booking frame; the CDC and DWR test
	 * classes reuse it.
	 */
	public static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertTrue(s.accedi("medico", "medico1").contains("prenotazioneFrameMain?servlet=prenotazioneFrame"));
		return s;
	}

	@Test
	public void dalMenuAllaSceltaDegliEsami() throws Exception {
		Applicazione.Sessione s = accedi();
		// visual_bt_direzione=S adds the direction bar frame next to the booking frame.
		String main = s.get("prenotazioneFrameMain?servlet=prenotazioneFrame&visual_bt_direzione=S");
		assertTrue(main, main.contains("src='prenotazioneBTDirection'") && main.contains("src='prenotazioneFrame'"));
		assertTrue(s.get("prenotazioneBTDirection").contains("'Scelta esami'"));
		// Exam ids are joined by *; prenotazioneElenco then lists both exams with no parameters,
		// so it reads them from the session.
		String frame = s.get("prenotazioneFrame?Hiden_esa=61*62&Hiden_anag=61");
		assertTrue(frame, frame.contains("src='prenotazioneOpzione'") && frame.contains("src='blank'"));
		assertTrue(s.get("blank").contains("<body></body>"));
		assertTrue(s.get("prenotazioneOpzione").contains("txtDaData"));
		String elenco = s.get("prenotazioneElenco");
		assertTrue(elenco, elenco.contains("RX TORACE PA") && elenco.contains("ECOGRAFIA TIROIDE"));
		// id_area 62 keeps only the exam of that area, so RX TORACE PA drops out.
		String scelta = s.get("sceltaEsamiPrenotazione?id_esame=61,62&id_area=62&indici=0,1");
		assertTrue(scelta, scelta.contains("ECOGRAFIA TIROIDE") && !scelta.contains("RX TORACE PA"));
		// A non-numeric exam id gives the plain 'parametri non validi' text.
		assertEquals("parametri non validi", s.get("sceltaEsamiPrenotazione?id_esame=x&id_area=62").trim());
	}

	@Test
	public void orariDelGiorno() throws Exception {
		Applicazione.Sessione s = accedi();
		// Hdata is yyyyMMdd; the page lists the four detail ids of the chosen day for area 61.
		String rx = s.get("prenotazioneDettaglio?id_esame=61&idx_esame=0&id_aree=61&Hdata=20261221");
		assertTrue(rx, rx.contains("GIALLO") && rx.contains("Manutenzione") && rx.contains("a_iden_dettaglio = new Array(6111,6112,6113,6114)")
				&& rx.contains("'Orari del giorno'"));
		String eco = s.get("prenotazioneDettaglio?id_aree=62&Hdata=20261221");
		assertTrue(eco, eco.contains("AZZURRI") && eco.contains("Riunione"));
		String orario = s.get("prenotazioneInsOrario?iden_imp_sale=612");
		assertTrue(orario, orario.contains("value='612'") && orario.contains("'Inserisci'"));
	}

	@Test
	public void prenotaERegistra() throws Exception {
		Applicazione.Sessione s = accedi();
		s.get("prenotazioneFrameMain?servlet=prenotazioneFrame");
		s.get("prenotazioneFrame?Hiden_esa=62&Hiden_anag=61&prenotato=1");
		// occupa_posto takes detail*area*flag* and answers OK*detail, or ERROR when the slot is
		// already taken, as 6111 is.
		assertTrue(s.dwr("prenDWRClient", "occupa_posto", "6223*62*N*").contains("OK*6223"));
		assertTrue(s.dwr("prenDWRClient", "occupa_posto", "6111*61*N*").contains("ERROR*Posto gia"));
		assertTrue(s.get("prenotazioneRiepilogo?id_area=62&id_dett=6223&indice=0").contains("ECOGRAFIA TIROIDE"));
		// Registration answers with a link to the report with Herrore=N and links slot 6223 to a
		// new exam of patient 61.
		assertTrue(s.get("prenotazioneRegistrazione?Hiden_anag=61").contains("prenotazioneRapporto?Hiden_anag=61&Herrore=N"));
		assertEquals(1, conta("select count(*) from DETTAGLIO_IMP_SALE D join ESAMI E on E.IDEN = D.IDEN_ESAME where D.IDEN = 6223 and E.IDEN_ANAG = 61"));
		// la notifica dell'esame registrato (CC_Notifiche.xml, InserimentoEsame)
		assertEquals(1, conta("select count(*) from CC_NOTIFICHE N join DETTAGLIO_IMP_SALE D on D.IDEN_ESAME = N.IDEN_ESAME where D.IDEN = 6223"
				+ " and N.EVENTO = 'InserimentoEsame' and N.WEBUSER = 'medico' and N.DATA_ACC = '20261222' and N.ORA_ACC = '08:40'"));
		String rapporto = s.get("prenotazioneRapporto?Hiden_anag=61");
		assertTrue(rapporto, rapporto.contains("GIALLO") && rapporto.contains("ECOGRAFIA TIROIDE"));
		// Without Hiden_anag the report gives the id error.
		assertEquals("Errore ricezione ID!!!", s.get("prenotazioneRapporto").trim());
		// A frame opened with no patient leaves none in the session, so registration without
		// Hiden_anag fails.
		s.get("prenotazioneFrame?Hiden_esa=61");
		assertEquals("Errore di ricezione id paziente!!!", s.get("prenotazioneRegistrazione").trim());
	}

	@Test
	public void sceltaDelPaziente() throws Exception {
		Applicazione.Sessione s = accedi();
		String main = s.get("prenotazioneFrameMain?servlet=prenotazioneFrame");
		// Pulls the search URL out of the url_ricerca_pazienti script variable.
		String url = main.replaceAll("(?s).*var url_ricerca_pazienti = '([^']*)'.*", "$1");
		assertTrue(main, url.startsWith("SL_RicercaGenericaFrameset?") && url.contains("modulo=PAZIENTI"));
		assertTrue(s.get(url).contains("src='SL_RicercaGenerica?provenienza=prenotazioneOrario&tipo_ricerca=&modulo=PAZIENTI&iden_anag=&servlet_call_after=prenotazioneRegistra*tipo_ricerca=0'"));
		// hidWhere is the where clause of the patient worklist; a row click loads
		// prenotazioneRegistra with that row's patient id.
		String wk = s.post("SL_RicercaGenericaWorklist", "tipo_wk", "WK_RICERCA_PAZIENTI", "modulo", "PAZIENTI", "hidWhere", "where COGN like 'AZZ%'",
				"servlet_call_after", "prenotazioneRegistra*tipo_ricerca=0");
		assertTrue(wk, wk.contains("array_iden_anag[0] = 62;")
				&& wk.contains("onClick='parent.document.location.replace(\"prenotazioneRegistra?tipo_ricerca=0&Hiden_anag=\" + array_iden_anag[this.sectionRowIndex]);'"));
		// la prenotazione senza paziente, poi il paziente scelto
		s.get("prenotazioneFrame?Hiden_esa=62&prenotato=1");
		assertTrue(s.dwr("prenDWRClient", "occupa_posto", "6221*62*N*").contains("OK*6221"));
		s.get("prenotazioneRiepilogo?id_area=62&id_dett=6221&indice=0");
		// Calling prenotazioneRegistra with Hiden_anag completes the booking started without a
		// patient.
		assertTrue(s.get("prenotazioneRegistra?tipo_ricerca=0&Hiden_anag=62").contains("prenotazioneRapporto?Hiden_anag=62&Herrore=N"));
		assertEquals(1, conta("select count(*) from DETTAGLIO_IMP_SALE D join ESAMI E on E.IDEN = D.IDEN_ESAME where D.IDEN = 6221 and E.IDEN_ANAG = 62"));
	}

	@Test
	public void avvisoNelRapporto() throws Exception {
		Applicazione.Sessione s = accedi();
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// Enables VIEW_WARNING for the AVVISO page configuration and stores two warnings for
			// the user.
			c.createStatement().executeUpdate("insert into IMAGOWEB.GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE, ATTIVO) values ('PRENOTAZIONE_RAPPORTO', 'AVVISO', 'VIEW_WARNING', 'S', 'S')");
			c.createStatement().executeUpdate("insert into TAB_WORK (WEBUSER, TIPO, VALORE1) values ('medico', 'PRENOTAZIONE_WARNING', 'Esame dell''addome gia prenotato'), ('medico', 'PRENOTAZIONE_WARNING', 'Digiuno')");
		}
		s.get("prenotazioneFrameMain?servlet=prenotazioneFrame&filtro_config_rapporto=AVVISO");
		String rapporto = s.get("prenotazioneRapporto?Hiden_anag=61");
		// The two warnings are joined with \n and the apostrophe is escaped inside the script
		// string.
		assertTrue(rapporto, rapporto.contains("avviso_utente('Esame dell\\'addome gia prenotato\\nDigiuno');"));
	}
}
