package raltavik.raltavik_parametri_procedure;

import static org.junit.Assert.assertEquals;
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
		// la licenza resta controllata: CHECK_LIC non si registra
		assertEquals("S", talmeTix.ajaxQueryCommandTest.valore("IMAGOWEB", "select CHECK_LIC from V_GLOBALI"));
	}
}
