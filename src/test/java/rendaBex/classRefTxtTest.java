package rendaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/**
 * Il testo del referto scritto nella consolle (esame 8001 del seed 08-cardio.sql): salvato in bozza
 * (registraReferto) e in definitivo (definitivo) in CLOB temporanei, riletto dalla consolle e dalla
 * ricerca nel testo dei referti.
 */
public class classRefTxtTest {

	private static String valore(String sql) throws Exception {
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void bozzaEDefinitivoDelTesto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String info = "infoReferto?idenEsame=8001&idenAnag=302&sorgente=consolle&idTabulator=infoRefReferto";
		assertTrue(s.post("registraReferto", "HDAT_REF", "12/12/2026", "HORA_INI", "08:45", "HIDEN_MEDR", "1", "HREPARTO", "RAD",
				"HTESTO_TXT", "Ritmo sinusale, cardiopalmo non documentato.", "HIDEN_ESA", "8001", "Hsorgente", "consolle", "HOPERATORE", "1")
				.contains("var idenRef=\""));
		assertTrue(s.get(info).contains(">Ritmo sinusale, cardiopalmo non documentato.</textarea>"));
		String testo = "Ritmo sinusale, cardiopalmo non documentato. Holter consigliato.";
		assertTrue(s.post("definitivo", "idenEsame", "8001", "HupdateReportText", "S", "HidenMedFirma", "1", "HREPARTO", "RAD",
				"HTESTO_TXT", testo, "Hsorgente", "consolle", "HOPERATORE", "1").contains("BOLERROR = false"));
		assertTrue(s.get(info).contains(">" + testo + "</textarea>"));
		String idenRef = valore("select iden_ref from esami where iden = 8001");
		assertEquals(testo, valore("select testo from reftxt where iden_ref = " + idenRef));
		assertTrue(s.post("SL_RicTestoRef_Worklist", "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "holter",
				"hrange_data_ref", "", "hidManualOrderAsc", "", "hidManualOrderDesc", "").contains("iden_ref[0] = " + idenRef + ";"));
	}
}
