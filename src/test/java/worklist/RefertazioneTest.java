package worklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import prova.Applicazione;

/** La worklist e la consolle di refertazione sugli esami 301-304 del seed 02-worklist.sql. */
public class RefertazioneTest {

	private static Applicazione.Sessione s;

	@BeforeClass
	public static void accedi() throws Exception {
		s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
	}

	private static String valore(String sql) throws Exception {
		Class.forName("oraclestandin.StandInDriver");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void consolleEPannelli() throws Exception {
		assertTrue(s.get("worklistInizio").contains("src='SL_Filter?whereForDriving='"));
		assertTrue(s.get("consolleInizio?idenEsame=301&sorgente=worklist").contains("src='consolle?idenEsame=301&sorgente=worklist'"));
		assertTrue(s.get("consolle?idenEsame=301&sorgente=worklist").contains("GALLI MARCO 12/03/1965"));
		// l'icona di validazione del medico ha le sue dimensioni gia' alla prima resa
		String consolle = s.get("consolle?idenEsame=301&sorgente=worklist");
		assertTrue(consolle.contains("width='32px'") && consolle.contains("height='32px'"));
		String info = "infoReferto?idenEsame=301&idenAnag=301&sorgente=consolle&idTabulator=";
		assertTrue(s.get(info + "infoRefReferto").contains(">Non lesioni focali polmonari.</textarea>"));
		// le linguette senza permessi richiesti si vedono (TAB_TABULATORI del seed, cod_ope del medico)
		assertTrue(s.get(info + "infoRefReferto").contains("loadTab('infoRefVersioni')"));
		assertTrue(s.get(info + "infoRefAnamnesi").contains("Ex fumatore, ipertensione arteriosa."));
		assertTrue(s.get(info + "infoRefDocAllegati").contains("Richiesta del medico curante"));
		assertTrue(s.get("listaPrecedenti?idenEsame=301&idenAnag=301&idTabulator=precInfoEsame").contains("dispnea"));
		// chi ha prenotato, accettato, eseguito e refertato l'esame
		String operatori = s.get(info + "infoRefOperatori");
		assertTrue(operatori.contains(">BIANCHI LUCA<") && operatori.contains(">01/12/2026 09:20<") && operatori.contains(">ROSSI MARIO<"));
		assertTrue(s.get(info.replace("301", "303") + "infoRefOperatori").contains(">GIALLI SARA<"));
		// nessun esame scelto: la scheda non mostra dati
		assertTrue(!s.get(info.replace("idenEsame=301", "idenEsame=") + "infoRefReferto").contains("textarea"));
	}

	@Test
	public void refertiStandard() throws Exception {
		assertTrue(s.post("middleRefertiStandard", "codEsa", "TCT", "idenMedR", "1").contains("TC torace negativa (Rossi)"));
		// testo del medico per TCT, generico per ECA; codice sconosciuto: testo vuoto
		assertTrue(s.post("importaRefertiStd", "codEsa", "TCT*ECA", "idenMedR", "1")
				.contains("var refertoTXT='TC torace senza mdc: parenchima polmonare nei limiti.\\r\\nFegato, colecisti"));
		assertTrue(s.post("importaRefertiStd", "codEsa", "XXX", "idenMedR", "1").contains("var refertoTXT='';"));
		// nessun codice che inizi cosi': la ricerca passa alla descrizione; la riga scelta mostra il suo testo
		assertTrue(s.post("middleRefertiStandard", "codEsa", "Ecografia", "idenMedR", "1").contains("array_iden_refstd[0] = 303;"));
		assertTrue(s.post("bottomRefertiStandard", "iden_refstd", "303").contains(">Fegato, colecisti, pancreas e reni nei limiti.</textarea>"));
		assertTrue(s.post("bottomRefertiStandard", "iden_refstd", "999").contains("readonly></textarea>"));
	}

	@Test
	public void refertoElaboratoEPdf() throws Exception {
		assertTrue(s.get("deployProcessReport?idenEsa=301&formatType=TXT").contains("GALLI MARCO 12/03/1965 - TC TORACE 01/12/2026"));
		assertTrue(s.dwr("ajaxGetReportProcessed", "getReportProcessed", "301", "XML").contains("<testo>Non lesioni focali polmonari.<\\/testo>"));
		// tipo d'esame senza elaborazione e id non numerico: stringa vuota
		assertTrue(s.dwr("ajaxGetReportProcessed", "getReportProcessed", "303", "HTML").contains("\"0\",\"0\",\"\")"));
		assertTrue(s.dwr("ajaxGetReportProcessed", "getReportProcessed", "x", "HTML").contains("\"0\",\"0\",\"\")"));
		assertTrue(s.get("getReport?idenRef=301&progressivo=1").startsWith("%PDF-1.4"));
		assertTrue(s.get("getReport?idenRef=10000&progressivo=1").startsWith("%PDF-1.4"));
		// versione senza pdf: la pagina d'errore dice quale
		assertTrue(s.get("getReport?idenRef=301&progressivo=2").contains("iden=301, progr:2"));
		assertTrue(s.dwr("ajaxFormatConverter", "convertHtmlToText", "<p>Prima</p><br>seconda").contains("Prima\\r\\n\\r\\nseconda"));
		assertTrue(s.dwr("ajaxCheckUpdatedDataWk", "ajaxCheckUpdate", "1", "select iden from esami where iden in (301, 302)").contains(",true)"));
		assertTrue(s.dwr("ajaxCheckUpdatedDataWk", "ajaxCheckUpdate", "2", "select iden from esami where iden in (301, 302)").contains(",false)"));
	}

	@Test
	public void registrazioneEDefinitivo() throws Exception {
		// il testo si salva con oracle.sql.CLOB.createTemporary: la pagina torna l'iden del referto
		assertTrue(s.post("registraReferto", "HDAT_REF", "17/12/2026", "HORA_INI", "09:00", "HIDEN_MEDR", "1", "HREPARTO", "RAD",
				"HTESTO_TXT", "Nessuna lesione.", "HIDEN_ESA", "304", "Hsorgente", "consolle", "HOPERATORE", "1").contains("var idenRef=\""));
		assertTrue(s.post("registraReferto", "HIDEN_ESA", "", "HREPARTO", "RAD").contains("IdenEsami nullo"));
		// il referto 302 dell'esame 303 e' gia' firmato: non si riscrive
		assertTrue(s.post("registraReferto", "HDAT_REF", "17/12/2026", "HORA_INI", "09:00", "HIDEN_MEDR", "1", "HREPARTO", "ECO",
				"HTESTO_TXT", "Altro testo.", "HIDEN_ESA", "303", "HIDEN_REF", "302", "Hsorgente", "consolle", "HOPERATORE", "1")
				.contains("jsmsgEsamiGiaDefinitivo"));
		// definitivo senza aggiornare il testo: il referto 302 risulta firmato dal medico 1
		assertTrue(s.post("definitivo", "idenEsame", "303", "HupdateReportText", "N", "HidenMedFirma", "1", "HREPARTO", "ECO",
				"HOPERATORE", "1").contains("BOLERROR = false"));
		assertEquals("S", valore("select firmato from referti where iden = 302"));
		s.post("Update", "tipo_operazione", "UPD", "tipo_connessione", "DATA", "query", "UPDATE ESAMI SET UTE_MOD_ESE='", "where_cond", "WHERE IDEN=304");
		assertEquals("ROSSI MARIO", valore("select ute_mod_ese from esami where iden = 304"));
		// definitivo con validazione del medico: nasce la versione 0 del referto di 304 con il suo pdf
		assertTrue(s.post("definitivo", "idenEsame", "304", "HupdateReportText", "N", "HidenMedFirma", "1", "HREPARTO", "RAD", "HOPERATORE", "1",
				"HvalidatoDaMedRiferimento", "S", "HfunzioneStampa", "REFERTO_STD").contains("BOLERROR = false"));
		assertTrue(s.get("getReport?idenRef=" + valore("select iden_ref from esami where iden = 304") + "&progressivo=0").startsWith("%PDF"));
	}
}
