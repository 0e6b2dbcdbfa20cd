/*
 * Runs DbToText.main on a temporary XML configuration and checks the text file it writes under
 * export. It deletes the file, folder and configuration afterwards.
 */
package calrorio.database.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import prova.Applicazione;

/** Esportazione su file di testo (cartella export) delle select configurate per ogni tabella. */
public class DbToTextTest {

	@Test
	public void esportaLeSelectConfigurate() throws Exception {
		// avvia runs first so the application's database is in place before the exporter connects
		// to it.
		Applicazione.avvia();
		File conf = File.createTempFile("dbtotext", ".xml");
		// One table with two selects: the rows of both end up in the same file, in select order.
		Files.write(conf.toPath(), ("<config><db><sorgente_connstring>jdbc:oraclestandin:RADSQL/radsql@target/db/ris</sorgente_connstring>"
				+ "<sorgente_driver>oraclestandin.StandInDriver</sorgente_driver></db>"
				+ "<tabella nome='ESAMI_P10'><select>select iden, reparto from esami where iden in (10000, 10001) order by iden</select>"
				+ "<select>select iden, reparto from esami where iden = 11000</select></tabella></config>").getBytes("UTF-8"));
		File out = new File("export/ESAMI_P10.txt");
		try {
			DbToText.main(new String[] { conf.getPath() });
			// Each line joins iden and reparto with no separator; for example, 10000 and RAD give
			// 10000RAD.
			assertEquals(List.of("10000RAD", "10001ECO", "11000RAD"), Files.readAllLines(out.toPath()));
		} finally {
			// The finally block removes the file, the export folder and the configuration even
			// when the assertion fails, so a later run starts clean.
			out.delete();
			new File("export").delete();
			conf.delete();
		}
	}

	@Test
	public void senzaFileDiConfigurazioneNonEsporta() {
		// With no argument, main must return without writing the export file.
		DbToText.main(new String[0]);
		assertFalse(new File("export/ESAMI_P10.txt").exists());
	}
}
