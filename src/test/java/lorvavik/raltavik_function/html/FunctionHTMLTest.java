package lorvavik.raltavik_function.html;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** I campi di una pagina fatta con functionHTML: l'elenco dei nomi (a_fields) che gli script della pagina leggono. */
public class FunctionHTMLTest {

	@Test
	public void laComboEntraNellElencoDeiCampi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("cardioProtocollo");
		assertTrue(p, p.contains("name='selProbabilita'") && p.contains("'txtSintomi','selProbabilita'"));
	}
}
