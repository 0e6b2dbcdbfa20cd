/*
 * Drives one logged-in session through the image pages in order: images fetched by DICOM
 * identifiers or by iden, the key images of two exams, saving a key image, then the gallery and
 * the viewer pages. The save has to come before the gallery check, because that check looks for
 * the description just saved.
 */
package sydeNix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Immagini DICOM dal database, documenti allegati, galleria, scelta e salvataggio delle immagini chiave, visualizzatore. */
public class ImmaginiChiaveTest {

	@Test
	public void immaginiChiave() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("getImageFromDb?accNum=ACC12000&sopUID=1.2.12000.1.1&seriesUID=1.2.12000.1&studyUID=1.2.12000").contains("PNG"));
		assertTrue(s.get("getImage?iden=12001").contains("PNG"));
		// A non-numeric iden must not produce an image.
		assertFalse(s.get("getImage?iden=abc").contains("PNG"));
		// The two exam idens are joined by "*", and the page lists the descriptions of both.
		String sel = s.get("keySelector?idenEsa=12000*12001");
		assertTrue(sel, sel.contains("Frattura parietale") && sel.contains("Nodulo lobo destro"));
		// The infoImmagini value packs "@"-separated fields, starting with the accession number
		// and SOP UID and ending with the description the gallery shows next.
		assertTrue(s.post("saveInfoDcmImages", "infoImmagini", "ACC12000@1.2.12000.1.2@1@S@Ematoma subdurale").contains("esito=\"OK\""));
		String galleria = s.get("imageGallery?accNum=ACC12000");
		assertTrue(galleria, galleria.contains("Ematoma subdurale") && galleria.contains("GALLI ANNA"));
		assertTrue(s.get("viewerKeyImages?iden_ref=12000").contains("keyimagesslideshow?iden_ref=12000"));
		assertTrue(s.get("viewerKeyImages_main?iden_ref=12000").contains("</html>"));
		assertTrue(s.get("keyImagesSlideShow?iden_ref=12001").contains("GALLI"));
		// senza referto (il frameset senza iden_ref) la pagina si costruisce lo stesso, senza paziente
		assertTrue(s.get("keyImagesSlideShow?iden_ref=").contains("name='stampaIdenAnag' type='hidden' value=''"));
	}
}
