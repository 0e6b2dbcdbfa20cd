package rendaBex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/**
 * Il testo del referto scritto nella consolle (esame 8001 del seed 08-cardio.sql): salvato in bozza
 * (registraReferto) e in definitivo (definitivo) in CLOB temporanei, riletto dalla consolle e dalla
 * ricerca nel testo dei referti.
 */
public class classRefTxtTest {

	@Test
	public void bozzaEDefinitivoDelTesto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String info = "infoReferto?idenEsame=8001&idenAnag=302&sorgente=consolle&idTabulator=infoRefReferto";
		String bozza = s.post("registraReferto", "HDAT_REF", "12/12/2026", "HORA_INI", "08:45", "HIDEN_MEDR", "1", "HREPARTO", "RAD",
				"HTESTO_TXT", "Ritmo sinusale, cardiopalmo non documentato.", "HIDEN_ESA", "8001", "Hsorgente", "consolle", "HOPERATORE", "1");
		assertTrue(bozza, bozza.contains("var idenRef=\""));
		String idenRef = bozza.split("var idenRef=\"")[1].split("\"")[0];
		assertTrue(s.get(info).contains(">Ritmo sinusale, cardiopalmo non documentato.</textarea>"));
		String testo = "Ritmo sinusale, cardiopalmo non documentato. Holter consigliato.";
		assertTrue(s.post("definitivo", "idenEsame", "8001", "HupdateReportText", "S", "HidenMedFirma", "1", "HREPARTO", "RAD",
				"HTESTO_TXT", testo, "Hsorgente", "consolle", "HOPERATORE", "1").contains("BOLERROR = false"));
		assertTrue(s.get(info).contains(">" + testo + "</textarea>"));
		assertTrue(s.post("SL_RicTestoRef_Worklist", "htipo_wk", "WK_RICERCA_TESTO_REFERTO", "classe", "CRicTestoRef_Worklist", "hwhere", "holter",
				"hrange_data_ref", "", "hidManualOrderAsc", "", "hidManualOrderDesc", "").contains("iden_ref[0] = " + idenRef + ";"));
	}
}
