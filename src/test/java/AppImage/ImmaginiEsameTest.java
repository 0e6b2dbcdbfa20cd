/*
 * Tests the exam images pages and DWR calls through an Applicazione.Sessione logged in as a doctor
 * user. It covers page and worklist contents, image downloads, the forced bracelet check with
 * password, and saving images. Each test opens and logs in its own session.
 */
package AppImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Immagini dell'esame: pagina, worklist delle immagini dell'esame e generiche, applet, immagine, verifica forzata del braccialetto, immagine salvata. */
public class ImmaginiEsameTest {

	@Test
	public void immaginiDellEsame() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("SrvImmaginiEsame?hiden_Esame=12000");
		// The exam page must name the patient and link to the image worklist for the same exam id.
		assertTrue(p, p.contains("Paziente: GALLI  ANNA") && p.contains("SrvImmaginiEsameWk?Hiden_esami=12000"));
		String wk = s.get("SrvImmaginiEsameWk?Hiden_esami=12000");
		// The exam worklist holds the exam's own images but not Schema di posizionamento, which
		// appears only in the generic list queried with Hiden_esa=301 below.
		assertTrue(wk, wk.contains("Consenso informato") && wk.contains("Foto della lesione") && !wk.contains("Schema di posizionamento"));
		assertTrue(s.get("SrvImmaginiEsameWk?Hiden_esa=301").contains("Schema di posizionamento"));
		assertTrue(s.get("SrvImmaginiEsameApplet?iden=12001&iden_esami=12000").contains("SrvCaricaImage?iden=12001"));
		// Image 12000 answers with content containing PNG and image 999 with content starting with
		// %PDF, so both formats are served.
		assertTrue(s.get("SrvCaricaImage?iden=12000").contains("PNG"));
		assertTrue(s.get("SrvCaricaImage?iden=999").startsWith("%PDF"));
	}

	@Test
	public void verificaForzataConPassword() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Arguments are joined with asterisks, and the last field is the password. The right
		// password gives OK*1, while a different one, or the same one in upper case, gives
		// Password Errata, so the comparison is case-sensitive.
		assertTrue(s.dwr("dwrImmaginiEsame", "InserisciForzato", "12000*E200341299*x*medico1").contains("\"OK*1\""));
		assertTrue(s.dwr("dwrImmaginiEsame", "InserisciForzato", "12000*E200341299*x*altra").contains("Password Errata"));
		assertTrue(s.dwr("dwrImmaginiEsame", "InserisciForzato", "12000*E200341299*x*MEDICO1").contains("Password Errata"));
		assertTrue(s.dwr("dwrImmaginiEsame", "UpdateImmagine", "12000*Braccialetto sostituito*1").contains("\"OK\""));
		assertTrue(s.get("SrvRFIDVersioni?HidenEsame=12000").contains("Braccialetto sostituito"));
		// A Hiden_esami value carrying an always-true SQL condition must not list the exam's
		// images.
		assertEquals(-1, s.get("SrvImmaginiEsameWk?Hiden_esami=1%20or%201=1").indexOf("Consenso informato"));
	}

	@Test
	public void salvaImmagine() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// Base64 text sent as the image payload of each SalvaImmagine call below.
		String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
		// The first field is the image id echoed back as OK*12001; for the second call the regex
		// accepts any numeric id after OK.
		assertTrue(s.dwr("dwrImmaginiEsame", "SalvaImmagine", "12001*12000*301*Foto della lesione ritoccata*" + png).contains("\"OK*12001\""));
		assertTrue(s.dwr("dwrImmaginiEsame", "SalvaImmagine", "12002*12001*302*Schema per l'esame*" + png).matches("(?s).*\"OK\\*\\d+\".*"));
		assertTrue(s.get("SrvImmaginiEsameWk?Hiden_esami=12001").contains("Schema per l'esame"));
		assertTrue(s.get("SrvImmaginiEsameWk?Hiden_esami=12000").contains("Foto della lesione ritoccata"));
		// An unknown image id is answered with KO and a message naming that id.
		assertTrue(s.dwr("dwrImmaginiEsame", "SalvaImmagine", "99999*12000*301*x*" + png).contains("KO*Immagine 99999 non trovata"));
	}
}
