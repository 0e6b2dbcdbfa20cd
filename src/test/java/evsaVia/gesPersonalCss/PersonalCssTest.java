package evsaVia.gesPersonalCss;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Stile personale: frameset, scelta fra i profili attivi (CSSPROFILE) e registrazione in WEB.PERSONALCSS. */
public class PersonalCssTest {

	@Test
	public void sceltaERegistrazione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("tecnico13", "tecnico1");
		assertTrue(s.get("personalCssFrameSet").contains("src='personalcssfilter'"));
		String filtro = s.get("personalcssfilter");
		assertTrue(filtro, filtro.contains("array_codiceCssProfile = new Array('blu','verde');") && filtro.contains("action='personalcsssave'"));
		assertTrue(s.post("personalcsssave", "cssProfileCode", "verde").contains("name='frmMain'"));
		assertTrue(s.get("personalcssfilter").contains("name='cssProfileCode' type='hidden' value='verde'"));
		// un codice piu' lungo di WEB.PERSONALCSS non si registra: lo stile resta quello scelto prima
		s.post("personalcsssave", "cssProfileCode", "v".repeat(401));
		assertTrue(s.get("personalcssfilter").contains("name='cssProfileCode' type='hidden' value='verde'"));
		// il codice vuoto torna allo stile standard
		s.post("personalcsssave", "cssProfileCode", "");
		assertTrue(s.get("personalcssfilter").contains("name='cssProfileCode' type='hidden' value=''"));
	}
}
