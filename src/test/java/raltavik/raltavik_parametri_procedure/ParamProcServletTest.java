package raltavik.raltavik_parametri_procedure;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Parametri di procedura (ParamProcServlet -> ParamProcLayout): lettura e registrazione di v_globali, CHECK_LIC escluso. */
public class ParamProcServletTest {

	@Test
	public void letturaERegistrazione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("ParamProcServlet").contains("value='180' name='validita_login'"));
		String p = s.post("ParamProcServlet", "hregistra", "S", "validita_pw", "181", "check_lic", "N", "sconosciuto", "x");
		assertTrue(p, p.contains("value='181' name='validita_pw'"));
		// la licenza resta controllata: il login passa ancora dal controllo di licenza
		assertTrue(new Applicazione.Sessione().dwr("ajaxDoAllLoginCheck", "doAllCheck", "medico", "medico1", "127.0.0.1").contains("\"OK\""));
	}
}
