/*
 * Calls the booking DWR servers, prenDWRClient, prenDWRBar and pRipetiDWR, through a session from
 * PrenotazioneEsameTest.accedi. Arguments travel as a single string joined by *, and answers begin
 * with OK* or ERROR*. Each test checks the effect in the database through AgendaTest.conta.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lorvavik.gesPrenotazione.prenotazioneEsame.PrenotazioneEsameTest;
import prova.Applicazione;

/** I server DWR della prenotazione: posti e orari (prenDWRClient), la barra (prenDWRBar), il ripeti (pRipetiDWR). */
public class PrenDWRClientTest {

	@Test
	public void postiEOrari() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		// forza_orario takes id*time*flag; success is an empty string and adds a forced slot at
		// that time, while 25:00 gives an internal error.
		assertTrue(s.dwr("prenDWRClient", "forza_orario", "622*10:00*N").contains("\"\""));
		assertEquals(1, conta("select count(*) from DETTAGLIO_IMP_SALE where IDEN_IMP_SALE = 622 and ORA = '10:00' and FORZATURA = 'S'"));
		assertTrue(s.dwr("prenDWRClient", "forza_orario", "622*25:00*N").contains("Errore interno"));
		assertTrue(s.dwr("prenDWRClient", "forza_orario", "").contains("Errore durante il passaggio dei parametri!"));
		assertTrue(s.dwr("prenDWRClient", "check_sosp", "21/12/2026*21/12/2026*08:00*09:00*61*N").contains("\"2\""));
		assertTrue(s.dwr("prenDWRClient", "conta_esami", "61*RX*61").contains("RX*1"));
		assertTrue(s.dwr("prenDWRClient", "refresh_occupati", "6111*N").contains("*,*,*,*"));
		// Removes the rows of note 6214 and the suspended slots of 621.
		s.dwr("prenDWRClient", "cancella_spospensione_note", "6214");
		assertEquals(0, conta("select count(*) from DETTAGLIO_IMP_SALE where ID_NOTE = 6214 or FLAG_STATO = '2' and IDEN_IMP_SALE = 621"));
	}

	@Test
	public void spostaUnaPrenotazione() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		// taglia keeps slot 6211 and exam 602 in the session, so the day page shows 602 as the
		// exam to place; incolla moves it to 6224 and frees 6211.
		s.dwr("prenDWRClient", "taglia", "6211*602");
		assertTrue(s.get("prenotazioneDettaglio?id_aree=62&Hdata=20261222").contains("id_esame_seleziona' type='hidden' value='602'"));
		s.dwr("prenDWRClient", "incolla", "6224");
		assertEquals(1, conta("select count(*) from ESAMI where IDEN = 602 and DAT_PRE = '20261222' and ORA_PRE = '09:00'"));
		assertEquals(0, conta("select count(*) from DETTAGLIO_IMP_SALE where IDEN = 6211 and IDEN_ESAME is not null"));
		assertTrue(s.dwr("prenDWRClient", "taglia", "").contains("ERROR*Errore ricezione id!"));
	}

	@Test
	public void cancellaUnaPrenotazioneFatta() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		long[] esami = new long[2];
		// Books two slots in turn for patient 62, each one through frame, occupa_posto, summary
		// and registration, and keeps the new exam ids.
		for (int i = 0; i < 2; i++) {
			s.get("prenotazioneFrameMain?servlet=prenotazioneFrame");
			s.get("prenotazioneFrame?Hiden_esa=61&Hiden_anag=62&prenotato=1");
			assertTrue(s.dwr("prenDWRClient", "occupa_posto", (6121 + i) + "*61*N*").contains("OK*" + (6121 + i)));
			s.get("prenotazioneRiepilogo?id_area=61&id_dett=" + (6121 + i) + "&indice=0");
			s.get("prenotazioneRegistrazione?Hiden_anag=62");
			esami[i] = conta("select IDEN_ESAME from DETTAGLIO_IMP_SALE where IDEN = " + (6121 + i));
		}
		String prima = s.get("prenotazioneRapporto?Hiden_anag=62");
		// The report lists both exam ids, comma-separated.
		assertTrue(prima, prima.contains(esami[0] + "," + esami[1] + ")"));
		// cancella and cancella_multi each answer OK*1 here, and both exams then leave the report
		// and free their slots.
		assertTrue(s.dwr("prenDWRClient", "cancella", String.valueOf(esami[0])).contains("OK*1"));
		assertTrue(s.dwr("prenDWRClient", "cancella_multi", String.valueOf(esami[1]), "1", "127.0.0.1").contains("OK*1"));
		String rapporto = s.get("prenotazioneRapporto?Hiden_anag=62");
		assertTrue(rapporto, !rapporto.contains(String.valueOf(esami[0])) && !rapporto.contains(String.valueOf(esami[1])));
		assertEquals(0, conta("select count(*) from DETTAGLIO_IMP_SALE where IDEN in (6121, 6122) and IDEN_ESAME is not null"));
		assertTrue(s.dwr("prenDWRClient", "cancella", "").contains("ERROR*Esami non validi"));
	}

	@Test
	public void barraERipeti() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		s.get("prenotazioneFrame?Hiden_esa=61*62&Hiden_anag=62");
		// getCountPrenotare counts the exams set by the frame: 61*62 gives 2.
		assertTrue(s.dwr("prenDWRBar", "getCountPrenotare").contains("OK*2"));
		assertTrue(s.dwr("prenDWRBar", "check_dati", "61").contains("OK*1"));
		// Repeating exam 601 with these dates and hours creates two exams on 23/12/2026.
		assertTrue(s.dwr("pRipetiDWR", "ripeti_esami", "601*23/12/2026*23/12/2026*14:00*1*1*h*15:00**").contains("OK*2"));
		assertEquals(2, conta("select count(*) from ESAMI where IDEN_ANAG = 61 and IDEN_ESA = 61 and DAT_PRE = '20261223'"));
		assertTrue(s.dwr("pRipetiDWR", "ripeti_esami", "9999*23/12/2026").contains("ERROR*Esame inesistente"));
	}
}
