package DorteRix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Invio al SISS (dwrSoapSISS): un referto oscurato e autorizzato non si invia, e la chiamata riesce. */
public class SoapSISSTest {

	@Test
	public void refertoDaNonInviare() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String r = s.dwr("dwrSoapSISS", "GetDao", "00000*1*x*11001");
		assertTrue(r, r.contains("\"0*OK*NO*NO*NO\""));
	}
}
