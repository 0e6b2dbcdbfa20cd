package whale.core;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import prova.Applicazione;

/** La home (HOME2012): i menu dell'utente da CONFIGURA_MENU e la pagina iniziale nel frame. */
public class HomeEngineTest {

	@Test
	public void laHomeDisegnaIMenuDellUtente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		String home = s.accedi("medico", "medico1");
		assertTrue(home, home.contains("menuMain") && home.contains("Liste di lavoro"));
		// nodo con figli (N): la sottovoce sta nella sua lista
		assertTrue(home, home.contains("Ricerca testo referto"));
		assertTrue(home, home.contains("SL_GestioneUtentePwd?login=S"));
		// nodo N senza figli ma con attributi della lista: le voci che seguono restano nel menu
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "IMAGOWEB", "imagoweb")) {
			c.createStatement().executeUpdate("insert into CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, ORDINE, LABEL, TIPO_NODO, LINK, ATTRIBUTI_UL) values (90, 'menuVerticale', 'VUOTO', 0, 'Vuoto', 'N', '', 'class=vuoto')");
			try {
				home = s.get("inizioServlet");
			} finally {
				c.createStatement().executeUpdate("delete from CONFIGURA_MENU where IDEN = 90");
			}
		}
		assertTrue(home, home.contains("Vuoto") && home.contains("Liste di lavoro"));
	}

	@Test
	public void paginaDiAvvioNelFrame() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("inizioServlet?load=SL_GestioneUtentePwd").contains("src='SL_GestioneUtentePwd'"));
	}
}
