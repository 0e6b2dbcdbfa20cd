/*
 * Logically deletes report 3002, then checks the report, its exam and the operations log. A second
 * test sends ids that must leave report 3001 untouched.
 */
package raltavik.CancellazioneReferto;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/** Cancellazione logica di un referto: il referto, i suoi esami e il log delle operazioni. */
public class SL_CancellazioneRefertoTest {

	/**
	 * Opens a fresh connection for each query and returns the first column of the first row, or
	 * null when no row matches. Both the connection and the result set close on return.
	 */
	private static String leggi(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void cancellaIlReferto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.post("SL_CancellazioneReferto", "idenReferto", "3002");
		assertEquals("S 1", leggi("SELECT DELETED || ' ' || UTE_CANC FROM REFERTI WHERE IDEN = 3002"));
		// NVL prints '-' for a null IDEN_REF. Exam 3002 loses its current report, keeps it as
		// LAST_IDEN_REF, and REFERTATO drops to 0.
		assertEquals("- 3002 0", leggi("SELECT NVL(TO_CHAR(IDEN_REF), '-') || ' ' || LAST_IDEN_REF || ' ' || REFERTATO FROM ESAMI WHERE IDEN = 3002"));
		// Exactly one log row is written for the report, while the change to the exam is logged as
		// M.
		assertEquals("1", leggi("SELECT COUNT(*) FROM OPS_LOG WHERE TABLE_NAME = 'REFERTI' AND ROW_ID IN (3002)"));
		assertEquals("M", leggi("SELECT OP_TYPE FROM OPS_LOG WHERE TABLE_NAME = 'ESAMI' AND ROW_ID = 3002"));
	}

	@Test
	public void identificativoNonValidoNonCancella() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		s.post("SL_CancellazioneReferto", "idenReferto", "-1");
		// Neither -1 nor an id followed by extra SQL text changes report 3001.
		s.post("SL_CancellazioneReferto", "idenReferto", "3001 or 1=1");
		assertEquals("N", leggi("SELECT DELETED FROM REFERTI WHERE IDEN = 3001"));
	}
}
