package lorvavik.gesPrenotazione.generaAgenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

import prova.Applicazione;

/** Generazione delle agende: il form con le aree prenotabili, poi SP_GENERAAGENDA_AREA sulle aree scelte. */
public class AgendaTest {

	/** Il numero che torna la query sul database dei dati (utente RADSQL). */
	public static long conta(String sql) throws Exception {
		Properties p = new Properties();
		p.setProperty("user", "RADSQL");
		p.setProperty("password", "radsql");
		try (Connection c = new oraclestandin.StandInDriver().connect("jdbc:oraclestandin:" + oraclestandin.StandInLoader.DEFAULT_PATH, p);
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getLong(1);
		}
	}

	@Test
	public void generaLeAgendeDelleAreeScelte() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String form = s.get("agendaInizio");
		assertTrue(form, form.contains("SALA TAC AGENDE/TAC 64 STRATI/AREA TAC") && form.contains("'7002','7001'"));

		String esito = s.post("agendaRegistra", "ngiorni", "14", "hIdenArea", "7001*7002*");
		assertTrue(esito, esito.contains("Generazione completata"));
		// TAC dal lunedi' al venerdi', ECO dal lunedi' al sabato: 10 + 12 giorni in due settimane da oggi
		assertEquals(22, conta("select count(*) from IMP_SALE I join TAB_GIORNO_AREA G on G.IDEN = I.IDEN_GIORNO where G.IDEN_ARE"
				+ " in (7001, 7002) and I.DATA between to_char(sysdate, 'yyyyMMdd') and to_char(sysdate + 13, 'yyyyMMdd')"));
		// di nuovo: le agende fatte restano, nessun doppione
		s.post("agendaRegistra", "ngiorni", "14", "hIdenArea", "7001");
		assertEquals(0, conta("select count(*) from (select IDEN_GIORNO, DATA from IMP_SALE group by IDEN_GIORNO, DATA having count(*) > 1)"));
	}
}
