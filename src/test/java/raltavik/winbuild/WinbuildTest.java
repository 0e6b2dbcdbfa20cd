/*
 * Tests the worklist filter window and the secretary worklist. filtriDellaWorklist reads SL_Filter
 * as the logged user and loads cost centres with CCentriDiCosto over JDBC. It then deletes the
 * user's filter 14, reloads the page, and re-inserts the row in finally. consegneDellaSegreteria
 * opens SL_WorklistSegreteria for operations C, V and A and checks the order of the id array and
 * the patient names.
 */
package raltavik.winbuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;
import raltavik.a_sql.CCentriDiCosto;

/** Finestra dei filtri della worklist (SL_Filter) e worklist di segreteria (SL_WorklistSegreteria). */
public class WinbuildTest {

	@Test
	public void filtriDellaWorklist() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String filtri = s.get("SL_Filter");
		// The hidden hCdc field holds the user's cost centres as a quoted list.
		assertTrue(filtri, filtri.contains("function insertWhereOrder") && filtri.contains("name='hCdc' type='hidden' value=\"'ECO','RAD'\""));
		assertTrue(filtri, filtri.contains("TOMOGRAFIA COMPUTERIZZATA") || filtri.contains("value=\"'U','C'\""));
		// i centri di costo della lista 'ECO','RAD' si caricano tutti
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			CCentriDiCosto cdc = new CCentriDiCosto(c);
			// Given the list 'ECO','RAD', both cost centres come back.
			cdc.loadDataIn("'ECO','RAD'", true);
			assertEquals(2, cdc.getData().size());
			// senza il filtro 14 fra i suoi lo stato e' in sola lettura, ma c'e'
			c.createStatement().executeUpdate("delete from FILTRI where USER_NAME = 'medico' and TIPO = 14");
			try {
				filtri = s.get("SL_Filter");
				assertTrue(filtri, filtri.contains("id='tabella_stato'") && filtri.contains("name='hstato_iden'"));
			} finally {
				c.createStatement().executeUpdate("insert into FILTRI (USER_NAME, TIPO, LASTVALUECHAR) values ('medico', 14, '')");
			}
		}
	}

	@Test
	public void consegneDellaSegreteria() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Ids 3001,3002 come back in the order 3002,3001, and operation C shows the Restituito
		// title.
		String wk = s.get("SL_WorklistSegreteria?operazione_segreteria=C&iden_segreteria=3001,3002");
		assertTrue(wk, wk.contains("iden_worklist = new Array(3002,3001)") && wk.contains("title='Restituito'"));
		// esame_selezionato=303 selects by exam: MARINI ELENA shows and GALLI MARCO does not.
		wk = s.get("SL_WorklistSegreteria?operazione_segreteria=C&esame_selezionato=303");
		assertTrue(wk, wk.contains(">MARINI ELENA<"));
		assertFalse(wk, wk.contains(">GALLI MARCO<"));
		// V and A both return 4001,4002 in reverse order with the same patient.
		for (String operazione : new String[] { "V", "A" }) {
			wk = s.get("SL_WorklistSegreteria?operazione_segreteria=" + operazione + "&iden_segreteria=4001,4002");
			assertTrue(wk, wk.contains("iden_worklist = new Array(4002,4001)") && wk.contains(">VERDI LUCIA<"));
		}
	}
}
