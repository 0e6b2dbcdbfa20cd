package lorvavik.gesPrenotazione.prenotazioneEsame;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Prenotazione di un esame: dal menu al frame, scelta degli esami, orari del giorno, posto, riepilogo, registrazione, rapporto. */
public class PrenotazioneEsameTest {

	public static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertTrue(s.accedi("medico", "medico1").contains("prenotazioneFrameMain?servlet=prenotazioneFrame"));
		return s;
	}

	@Test
	public void dalMenuAllaSceltaDegliEsami() throws Exception {
		Applicazione.Sessione s = accedi();
		String main = s.get("prenotazioneFrameMain?servlet=prenotazioneFrame&visual_bt_direzione=S");
		assertTrue(main, main.contains("src='prenotazioneBTDirection'") && main.contains("src='prenotazioneFrame'"));
		assertTrue(s.get("prenotazioneBTDirection").contains("'Scelta esami'"));
		assertTrue(s.get("prenotazioneFrame?Hiden_esa=61*62&Hiden_anag=61").contains("src='prenotazioneOpzione'"));
		assertTrue(s.get("prenotazioneOpzione").contains("txtDaData"));
		String elenco = s.get("prenotazioneElenco");
		assertTrue(elenco, elenco.contains("RX TORACE PA") && elenco.contains("ECOGRAFIA TIROIDE"));
		String scelta = s.get("sceltaEsamiPrenotazione?id_esame=61,62&id_area=62&indici=0,1");
		assertTrue(scelta, scelta.contains("ECOGRAFIA TIROIDE") && !scelta.contains("RX TORACE PA"));
		assertEquals("parametri non validi", s.get("sceltaEsamiPrenotazione?id_esame=x&id_area=62").trim());
	}

	@Test
	public void orariDelGiorno() throws Exception {
		Applicazione.Sessione s = accedi();
		String rx = s.get("prenotazioneDettaglio?id_esame=61&idx_esame=0&id_aree=61&Hdata=20261221");
		assertTrue(rx, rx.contains("GIALLO") && rx.contains("Manutenzione") && rx.contains("a_iden_dettaglio = new Array(6111,6112,6113,6114)"));
		String eco = s.get("prenotazioneDettaglio?id_aree=62&Hdata=20261221");
		assertTrue(eco, eco.contains("AZZURRI") && eco.contains("Riunione"));
		assertTrue(s.get("prenotazioneInsOrario?iden_imp_sale=612").contains("value='612'"));
	}

	@Test
	public void prenotaERegistra() throws Exception {
		Applicazione.Sessione s = accedi();
		s.get("prenotazioneFrameMain?servlet=prenotazioneFrame");
		s.get("prenotazioneFrame?Hiden_esa=62&Hiden_anag=61&prenotato=1");
		assertTrue(s.dwr("prenDWRClient", "occupa_posto", "6223*62*N*").contains("OK*6223"));
		assertTrue(s.dwr("prenDWRClient", "occupa_posto", "6111*61*N*").contains("ERROR*Posto gia"));
		assertTrue(s.get("prenotazioneRiepilogo?id_area=62&id_dett=6223&indice=0").contains("ECOGRAFIA TIROIDE"));
		assertTrue(s.get("prenotazioneRegistrazione?Hiden_anag=61").contains("prenotazioneRapporto?Hiden_anag=61&Herrore=N"));
		assertEquals(1, conta("select count(*) from DETTAGLIO_IMP_SALE D join ESAMI E on E.IDEN = D.IDEN_ESAME where D.IDEN = 6223 and E.IDEN_ANAG = 61"));
		String rapporto = s.get("prenotazioneRapporto?Hiden_anag=61");
		assertTrue(rapporto, rapporto.contains("GIALLO") && rapporto.contains("ECOGRAFIA TIROIDE"));
		assertEquals("Errore ricezione ID!!!", s.get("prenotazioneRapporto").trim());
		s.get("prenotazioneFrame?Hiden_esa=61");
		assertEquals("Errore di ricezione id paziente!!!", s.get("prenotazioneRegistrazione").trim());
	}
}
