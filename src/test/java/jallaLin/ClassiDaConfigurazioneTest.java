package jallaLin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** La classe che classWk carica per nome da TIPO_WK.CLASSE_COLONNE_AGGIUNTIVE. */
public class ClassiDaConfigurazioneTest {

	@Test
	public void colonnaIndiceDeiPrecedenti() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// classIndice (con prisaNor.classProcessIndice): la colonna "#" dei precedenti
		String prec = s.get("listaPrecedenti?idenEsame=301&idenAnag=301&idTabulator=precPrecedenti");
		assertTrue(prec, prec.contains("classLabelIndiceKeyImage"));
	}
}
