package rendaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** L'eta' del paziente (intestazione della consolle) e il controllo dei permessi di menu e linguette. */
public class classStringUtilTest {

	private static String eta(LocalDate nascita) {
		return classStringUtil.retrieveAge(nascita.format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	@Test
	public void etaDallaDataDiNascita() {
		LocalDate oggi = LocalDate.now();
		// nato a dicembre, compleanno ieri, compleanno domani
		for (LocalDate nascita : new LocalDate[] { LocalDate.of(oggi.getYear() - 40, 12, 15), oggi.minusYears(30).minusDays(1),
				oggi.minusYears(30).plusDays(1) })
			assertEquals(nascita.toString(), String.valueOf(Period.between(nascita, oggi).getYears()), eta(nascita));
	}

	@Test
	public void permessi() {
		// nessun permesso richiesto: l'utente con cod_ope del seed vede la voce
		assertTrue(classStringUtil.controlloPermissioni("", "1", "", "XXXXXXXXXX", "", ""));
		// richiesti S e S: l'utente ha X (basta) e I (non basta)
		assertFalse(classStringUtil.controlloPermissioniBase("SS", "XI"));
		assertTrue(classStringUtil.controlloPermissioniBase("SS", "XS"));
	}
}
