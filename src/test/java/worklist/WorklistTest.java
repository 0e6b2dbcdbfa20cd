package worklist;

import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import prova.Applicazione;

/** Dalla home alla worklist di refertazione, ai suoi filtri, alla lista e alla consolle di ciascun esame. */
public class WorklistTest {

	@Test
	public void dallaHomeAllaConsolle() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		assertTrue(s.accedi("medico", "medico1").contains("src='worklistInizio'"));
		String inizio = s.get("worklistInizio");
		assertTrue(inizio.contains("src='SL_Filter?whereForDriving='") && inizio.contains("src='SL_RefreshFiltri'"));
		// una pagina dei filtri data senza parametri riceve la condizione dopo '?'
		assertTrue(s.get("worklistInizio?topSource=SL_Filter").contains("src='SL_Filter?whereForDriving='"));
		s.get("SL_RefreshFiltri");
		assertTrue(s.stato == HttpServletResponse.SC_OK);
		assertTrue(s.get("SL_Filter").contains("action='worklist'"));
		// la condizione come la scrive insertWhereOrder() della finestra dei filtri
		String lista = s.post("worklist", "hidWhere", "WHERE DATA_ESAME>='20261210' AND DATA_ESAME<='20261211'",
				"hidOrder", "ORDER BY DATA_ESAME, ORA", "sorgente", "", "tipowk", "");
		assertTrue(lista.contains("array_iden_esame = new Array(302,304);"));
		assertTrue(lista.contains("action='consolleInizio' name='frmReferta'"));
		// le larghezze delle colonne (colgroup) vengono prima delle righe della lista
		assertTrue(lista.contains("<table id='oTable' class='classDataTable'><colgroup><col width='15%'>"));
		// una condizione su due righe resta una sola stringa nello script della lista
		String righe = s.post("worklist", "hidWhere", "WHERE DATA_ESAME>='20261210'\nAND DATA_ESAME<='20261211'",
				"hidOrder", "ORDER BY DATA_ESAME, ORA", "sorgente", "", "tipowk", "");
		assertTrue(righe.contains("array_iden_esame = new Array(302,304);") && righe.split("var sqlWorklist =\"")[1].split("\n")[0].endsWith("\";"));
		String[][] esami = { { "302", "GALLI MARCO" }, { "304", "MARINI ELENA" } };
		for (String[] e : esami) {
			assertTrue(s.post("consolleInizio", "idenEsame", e[0], "sorgente", "worklist").contains("src='consolle?idenEsame=" + e[0] + "&sorgente=worklist'"));
			String consolle = s.get("consolle?idenEsame=" + e[0] + "&sorgente=worklist");
			assertTrue(consolle.contains(e[1]) && consolle.contains("'Refertante'"));
		}
		// senza filtri la worklist non parte
		assertTrue(s.post("worklist", "hidWhere", "").contains("Prego verificare i filtri e ripremere APPLICA."));
	}
}
