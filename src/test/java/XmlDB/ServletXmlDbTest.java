/*
 * Calls the DATI_PAZIENTE function of ServletXmlDb for two patients, a missing patient and an
 * unknown function, and checks the XML reply.
 */
package XmlDB;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Procedura configurata in CONFIGURA_MODULI chiamata con i suoi parametri: chiamate ripetute, paziente assente, funzione sconosciuta. */
public class ServletXmlDbTest {

	@Test
	public void datiPaziente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String url = "ServletXmlDb?funzione=DATI_PAZIENTE&typeLog=0&origine=RIS&parametro1=";
		// Two calls in a row with different patients must each return that patient's surname.
		assertTrue(s.get(url + "12000").contains("<COGN>GALLI</COGN>"));
		assertTrue(s.get(url + "10000").contains("<COGN>FERRARI</COGN>"));
		assertTrue(s.get(url + "999").contains("Paziente non trovato"));
		// An unknown function name yields an ERRORE element.
		assertTrue(s.get("ServletXmlDb?funzione=NESSUNA&typeLog=0&origine=RIS&parametro1=1").contains("<ERRORE>"));
	}
}
