/*
 * Checks that the secretariat worklist draws its return cell from RESTITUZIONE. Row 4091, with
 * '1', is titled Restituito, and row 4090, with null, is titled Da Restituire.
 */
package processClass;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;

/** Celle elaborate delle worklist: un materiale in visione senza valore di restituzione. */
public class ElaborazioniTest {

	@Test
	public void restituzioneVuotaDaRestituire() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// Both rows are written straight through JDBC for patient 4001, one with '1' and one
			// with null. The worklist is then asked for exactly these two idens.
			c.createStatement().executeUpdate("insert into SEGR_VISIONE_PAZ (IDEN, IDEN_ANAG, DATA_CONSEGNA, RESTITUZIONE) values (4091, 4001, '20261211', '1'), (4090, 4001, '20261210', null)");
		}
		String wk = s.get("SL_WorklistSegreteria?operazione_segreteria=V&iden_segreteria=4091,4090");
		assertTrue(wk, wk.contains("title='Restituito'") && wk.contains("title='Da Restituire'"));
	}
}
