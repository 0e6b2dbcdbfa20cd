/*
 * Covers free days per cost centre, repeating an exam, and suspending hours with notes. The CDC
 * page is a frameset whose list, day, header and foot pages are fetched on their own in the same
 * session. Error cases go to errorMsg, which needs a logged-in session.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC;

import static lorvavik.gesPrenotazione.generaAgenda.AgendaTest.conta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lorvavik.gesPrenotazione.prenotazioneEsame.PrenotazioneEsameTest;
import prova.Applicazione;

/** I giorni liberi per centro di costo, il ripeti di un esame, le note e la sospensione degli orari. */
public class PrenotazioneCDCTest {

	@Test
	public void giorniLiberiPerEsame() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		// Exam ids and their indexes are joined by *, and the start date is dd/MM/yyyy.
		String cdc = s.get("prenotazioneCDC?iden_esa=61*62&idx_esa=0*1&da_data=21/12/2026");
		assertTrue(cdc, cdc.contains("prenotazioneCDCTestata") && cdc.contains("prenotazioneCDCElenco") && cdc.contains("prenotazioneCDCFoot"));
		// The list links each day through its progressive number.
		assertTrue(s.get("prenotazioneCDCElenco").contains("prenotazioneCDCGiorno?progressivo=2"));
		String giorno = s.get("prenotazioneCDCGiorno?progressivo=1");
		assertTrue(giorno, giorno.contains("RX TORACE PA") && giorno.contains("21/12/2026") && giorno.contains("visualizza_dettaglio('61', '0', '61', '611', '20261221')"));
		assertEquals("Errore di progressivo!", s.get("prenotazioneCDCGiorno?progressivo=x").trim());
		assertTrue(s.get("prenotazioneCDCTestata").contains("'Giorni liberi per reparto'"));
		assertTrue(s.get("prenotazioneCDCFoot").contains("<form"));
		// A start date with no free slot sends the page to errorMsg with the reselect label.
		assertTrue(s.get("prenotazioneCDC?iden_esa=61&idx_esa=0&da_data=01/01/2020").contains("'errorMsg?ricarica=N&caricaOnTop=N&errore=lblPrenotazioneRiseleziona'"));
		String errore = s.get("errorMsg?ricarica=N&caricaOnTop=N&errore=lblPrenotazioneRiseleziona");
		assertTrue(errore, errore.contains("class='classErrorTable'") && errore.contains("nessun posto libero dal giorno scelto"));
		// The msgToAdd text shows up as its own label.
		assertTrue(s.get("errorMsg?errore=&msgToAdd=%0AImmagine%20assente").contains("<label>Immagine assente</label>"));
		// A session that has not logged in gets the expired-session text.
		assertTrue(new Applicazione.Sessione().get("errorMsg?errore=lblPrenotazioneRiseleziona").contains("Sessione scaduta"));
	}

	@Test
	public void ripetiENote() throws Exception {
		Applicazione.Sessione s = PrenotazioneEsameTest.accedi();
		String ripeti = s.get("prenotazioneRipeti?iden_esame=601");
		assertTrue(ripeti, ripeti.contains("21/12/2026") && ripeti.contains("08:00") && ripeti.contains("'Ripeti esame'"));
		assertEquals("Errore ricezione ID!!!", s.get("prenotazioneRipeti?iden_esame=9999").trim());
		String note = s.get("prenotazioneSospendiNoteInizio?id_note=6114&iden_imp_sale=611");
		assertTrue(note, note.contains("Manutenzione") && note.contains("'Sospensione e note'"));
		// Suspending 08:40 to 09:00 on 612 marks two slots with the note, state 2 and note id
		// 6123.
		String reg = s.get("prenotazioneSospendiNoteRegistra?iden_imp_sale=612&Hda_ora=08:40&Ha_ora=09:00&note=Pulizia&tipo=2");
		assertTrue(reg, reg.contains("opener.aggiorna()"));
		assertEquals(2, conta("select count(*) from DETTAGLIO_IMP_SALE where IDEN_IMP_SALE = 612 and NOTE = 'Pulizia' and FLAG_STATO = '2' and ID_NOTE = 6123"));
		// A non-numeric iden_imp_sale is refused.
		assertTrue(s.get("prenotazioneSospendiNoteRegistra?iden_imp_sale=x&note=a").contains("Valore numerico non valido"));
	}
}
