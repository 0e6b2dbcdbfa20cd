/*
 * Checks the material unload page for an acceptance number and its DWR calls. The page builds its
 * option values by joining fields with #. scaricoDWR registers an unload, and the page shows it on
 * the next load. Further calls list default articles and delete by number, and missing or short
 * input gets an error answer.
 */
package lorvavik.scaricoMateriale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Scarico materiale: pagina per numero di accettazione (scaricoMateriale), registrazione via DWR (scaricoDWR) e materiale registrato elencato. */
public class ScaricoMaterialeTest {

	@Test
	public void paginaERegistrazione() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("scaricoMateriale?NUM_PRE=13001");
		// Each option value joins its fields with #, and the last field is a flag.
		assertTrue(p, p.contains("<option value='13001#RX TORACE#N'>") && p.contains("<option value='13001#13001#13001#13001#U#13001#2#N'>")
				&& p.contains("<option selected value='13001'>MAGAZZINO RADIOLOGIA"));
		assertTrue(s.get("scaricoMateriale?NUM_PRE=5002").contains("<option value='5002#13002#5102#13002#U#13002#1#N'>"));
		// After registering, the option shows 3 where it showed 2 before.
		assertTrue(s.dwr("scaricoDWR", "registra", "13001#13001#13001#13001#U#13001#3").contains("\"13001**13001\""));
		String registrato = s.get("scaricoMateriale?NUM_PRE=13001");
		assertTrue(registrato, registrato.contains("STATO:&nbsp; A    M") && registrato.contains("<option value='13001#13001#13001#13001#U#13001#3#N'>"));
		// Rows come back as code##description, joined by @@.
		assertTrue(s.dwr("scaricoDWR", "ricava_dati_articoli", "select COD_ART, DESCR_ART from VIEW_SCARICO_DEFAULT order by IDEN_ESA")
				.contains("PEL3543##PELLICOLA 35X43@@GEL250##GEL ECOGRAFICO"));
		assertTrue(s.dwr("scaricoDWR", "elimina", "13001").contains("\"\""));
	}

	@Test
	public void numeroMancanteOSconosciuto() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// A blank number is refused with the missing NUM_PRE error.
		assertTrue(s.dwr("scaricoDWR", "elimina", " ").contains("Error: NUM_PRE mancante!"));
		assertFalse(s.get("scaricoMateriale?NUM_PRE=99999").contains("<option value='99999#"));
		assertTrue(s.dwr("scaricoDWR", "registra", "13001#13001").contains("Error: "));
	}
}
