/*
 * Checks the earlier versions of report 301. The frameset embeds SL_TestoReferto with the same
 * parameters, the list holds versions 1 and 2, and the two versions have different text.
 */
package raltavik.VersioniPrecedenti;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Versioni precedenti di un referto: frameset, elenco delle versioni e testo di una versione. */
public class VersioniPrecedentiTest {

	@Test
	public void versioniDelReferto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String parametri = "?iden_ref=301&sorgente=MENU&iden_anag=301";
		// The parameters must reach the text frame unchanged.
		assertTrue(s.get("SL_VersioniPrecedentiFrameset" + parametri).contains("src='SL_TestoReferto" + parametri + "'"));
		String elenco = s.get("SL_ElencoVersPrec" + parametri);
		assertTrue(elenco, elenco.contains("progr = new Array(1,2)") && elenco.contains("reparto+in('RAD','ECO')"));
		// Version 2 contains the pleural sentence and version 1 does not, so progr selects the
		// version.
		assertTrue(s.post("SL_TestoReferto", "iden_ref", "301", "progr", "2").contains("Lieve ispessimento pleurico."));
		assertFalse(s.post("SL_TestoReferto", "iden_ref", "301", "progr", "1").contains("ispessimento"));
	}
}
