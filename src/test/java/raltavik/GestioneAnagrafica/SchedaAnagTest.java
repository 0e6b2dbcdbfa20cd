/*
 * Reads the patient card, header, homonym list and exemptions of patients 4001–4003. It then
 * registers a new patient, edits it, and posts a form with neither insert mode nor a patient.
 * valore is also imported by other test classes to read a single value straight from the database.
 */
package raltavik.GestioneAnagrafica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/** Scheda anagrafica: lettura, testata, omonimi, esenzioni, registrazione di un paziente nuovo e modifica. */
public class SchedaAnagTest {

	public static String valore(String sql) throws Exception {
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void schedaTestataOmonimiEsenzioni() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String scheda = s.get("SL_SchedaAnag?hIdenAnag=4001");
		// The card for 4001 is in modify mode, carries its surname in a field, and declares
		// strCodiceFisc in a script array.
		assertTrue(scheda, scheda.contains("LBL_INTEST_PAZ_MODIFY") && scheda.contains("A4001") && scheda.contains("value='VERDI'")
				&& scheda.contains("new Array('strCodiceFisc','strCodiceFisc',1)"));
		// An iden with no patient opens the card in insert mode.
		assertTrue(s.get("SL_SchedaAnag?hIdenAnag=999999").contains("LBL_INTEST_PAZ_INSERT"));
		// The header reads surname name - yyyyMMdd - sex, for example BIANCHI GIORGIO - 19550102 -
		// M.
		assertTrue(s.get("SL_TestaAnag?hIdenAnag=4003").contains("BIANCHI GIORGIO - 19550102 - M"));
		String omonimi = s.get("SL_ListaOmonimi?strCogn=VERDI&strNome=LUCIA&strDataPaz=19720415");
		// The same surname, name and birth date offer both 4001 and 4002 as choices.
		assertTrue(omonimi, omonimi.contains("scegliOmonimo(4001)") && omonimi.contains("scegliOmonimo(4002)"));
		String esenzioni = s.get("SL_EsenzioniPaziente?iden_anag=4001");
		assertTrue(esenzioni, esenzioni.contains("DIABETE MELLITO") && esenzioni.contains("IPERTENSIONE ARTERIOSA"));
	}

	@Test
	public void registraNuovoEModifica() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// The birth date is posted as dd/MM/yyyy and is stored as yyyyMMdd, so 03/04/1990 becomes
		// 19900403.
		String r = s.post("SL_RegistraAnag", "modalita", "I", "strCogn", "NERI", "strNome", "ADA", "strDataPaz", "03/04/1990",
				"hSesso", "F", "strCodiceFisc", "NREDAA90D43D969Z", "altezza", "170", "peso", "60");
		assertTrue(r, r.contains("NERI"));
		String iden = valore("select IDEN from ANAG where COGN = 'NERI' and NOME = 'ADA' and DATA = '19900403'");
		assertEquals("1", valore("select count(*) from OPS_LOG where TABLE_NAME = 'ANAG' and OP_TYPE = 'I' and ROW_ID = " + iden));
		// la scheda esami dell'opener riceve l'iden del paziente appena inserito
		assertTrue(r, r.contains("cod_anag' type='hidden' value='" + iden + "'"));
		// Modify mode needs hIdenAnag, and the posted telephone number lands in TEL.
		s.post("SL_RegistraAnag", "modalita", "M", "hIdenAnag", iden, "strCogn", "NERI", "strNome", "ADA", "strDataPaz", "03/04/1990",
				"hSesso", "F", "strTelefono", "010777");
		assertEquals("010777", valore("select TEL from ANAG where IDEN = " + iden));
		// senza modalita' di inserimento e senza paziente non si scrive nulla
		String prima = valore("select count(*) from ANAG");
		// With an empty modalita and an empty hIdenAnag, the ANAG row count stays the same.
		s.post("SL_RegistraAnag", "modalita", "", "hIdenAnag", "", "strCogn", "NERI", "strNome", "ADA", "strDataPaz", "03/04/1990");
		assertEquals(prima, valore("select count(*) from ANAG"));
	}
}
