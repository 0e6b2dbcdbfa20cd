package src.anagDupli;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Il tab delle anagrafiche duplicate di infoReferto: le altre schede dello stesso paziente. */
public class AnagDupliTest {

	@Test
	public void anagraficheDuplicate() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		String tab = "infoReferto?idenEsame=301&sorgente=consolle&idTabulator=infoRefAnagDupl&idenAnag=";
		assertTrue(s.get(tab + "4001").contains("array_iden[0] = 4002;"));
		assertTrue(s.get(tab + "4003").contains("array_iden = new Array();"));
	}
}
