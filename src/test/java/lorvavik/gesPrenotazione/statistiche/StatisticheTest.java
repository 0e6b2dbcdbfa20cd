package lorvavik.gesPrenotazione.statistiche;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Statistiche delle sale: le opzioni e il grafico jCharts scritto come immagine JPEG. */
public class StatisticheTest {

	@Test
	public void graficoDelleSaleDelReparto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("statisticheFrame").contains("statisticheOpzioni"));
		assertTrue(s.get("statisticheOpzioni").contains("selCDC"));
		String jpeg = s.get("statisticheGrafico?Hreparto=RAD&data=20261221");
		assertTrue(jpeg.length() > 1000 && jpeg.contains("JFIF"));
		// senza sessione nessun grafico
		assertFalse(new Applicazione.Sessione().get("statisticheGrafico?Hreparto=RAD&data=20261221").contains("JFIF"));
	}
}
