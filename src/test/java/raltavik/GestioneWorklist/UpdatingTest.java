/*
 * Checks that the Update servlet completes an UPDATE by appending the operator's name, even when
 * that name contains an apostrophe. The test changes row 1 of TAB_PER before login so the session
 * reads the new name, restores it in finally, then reads the result back with valore.
 */
package raltavik.GestioneWorklist;

import static lorvavik.geTabEsami.SchedaEsameTest.valore;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;

/** Update: l'aggiornamento che aggiunge in coda il nome dell'operatore. */
public class UpdatingTest {

	private static void descrizione(String descr) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// Doubling each quote keeps the SQL literal valid for names like D'ANGELO.
			c.createStatement().executeUpdate("update TAB_PER set DESCR = '" + descr.replace("'", "''") + "' where IDEN = 1");
		}
	}

	@Test
	public void operatoreConApostrofo() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		Applicazione.avvia();
		descrizione("D'ANGELO LUCA");
		try {
			s.accedi("medico", "medico1");
		} finally {
			// The name is restored right after login: the session has already read it, and the
			// table gets its seed value back even if login fails.
			descrizione("ROSSI MARIO");
		}
		// The query ends in an open quote. The test expects the operator name and where_cond to be
		// added after it, so that exam 303 gets updated.
		s.post("Update", "tipo_operazione", "UPD", "tipo_connessione", "DATA", "query", "UPDATE ESAMI SET UTE_MOD_ESE='", "where_cond", "WHERE IDEN=303");
		assertEquals("D'ANGELO LUCA", valore("select ute_mod_ese from esami where iden = 303"));
	}
}
