import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Il programma da riga di comando che stampa gli indirizzi IP della macchina. */
public class IPAddressesTest {

	@Test
	public void stampaGliIndirizzi() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		System.setOut(new PrintStream(stampato, true));
		try {
			IPAddresses.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(stampato.toString(), stampato.toString().matches("(?s)IP Address\\(es\\): +\\d+\\.\\d+\\.\\d+\\.\\d+.*"));
	}
}
