package jallaLin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Le classi che classWk carica per nome da TAB_CAMPI_WK.PROCESSCLASS e TIPO_WK.CLASSE_COLONNE_AGGIUNTIVE. */
public class ClassiDaConfigurazioneTest {

	@Test
	public void dataFormattataEColonnaIndice() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String wk = s.post("SL_RicercaGenericaWorklist", "tipo_wk", "WK_RICERCA_PAZIENTI", "modulo", "PAZIENTI", "hidWhere", "where COGN in ('GALLI', 'MARINI')");
		// processClass.classElaboraData: 19650312 -> 12/03/1965
		assertTrue(wk, wk.contains(">12/03/1965<") && wk.contains(">21/07/1980<") && !wk.contains("19650312"));
		// classIndice (con prisaNor.classProcessIndice): la colonna "#" dei precedenti
		String prec = s.get("listaPrecedenti?idenEsame=301&idenAnag=301&idTabulator=precPrecedenti");
		assertTrue(prec, prec.contains("classLabelIndiceKeyImage"));
	}
}
