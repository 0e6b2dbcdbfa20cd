package renraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Ricerca dei farmaci attivi per inizio della descrizione, con la sostanza (join esterno). */
public class getDataStoreTest {

	private String cerca(Applicazione.Sessione s, String term) throws Exception {
		return s.post("getDataStore", "tipoRicerca", "FARMACI", "term", term, "pool", "elcoPool_whale", "catalogo", "dati",
				"jsonCampi", "{\"fields\":[{\"mappedJSONfield\":\"label\",\"name\":\"descrizione\"},{\"mappedJSONfield\":\"sostanza\",\"name\":\"sostanza\"}]}");
	}

	@Test
	public void farmaci() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String r = cerca(s, "iopa");
		assertTrue(r, r.contains("IOPAMIRO 370 FLACONE 100 ML") && r.contains("IOPAMIDOLO") && !r.contains("IOPAMIRO 250"));
		assertTrue(cerca(s, "DOT").contains("GADOTERATO DI MEGLUMINA"));
		assertEquals("[]", cerca(s, "ZZZ").trim());
		// campo che la ricerca non ha: nessun array, non uno vuoto o parziale
		assertEquals("", s.post("getDataStore", "tipoRicerca", "FARMACI", "term", "iopa", "pool", "elcoPool_whale", "catalogo", "dati",
				"jsonCampi", "{\"fields\":[{\"mappedJSONfield\":\"label\",\"name\":\"nonesiste\"}]}").trim());
	}
}
