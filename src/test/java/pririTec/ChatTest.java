package pririTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import prova.Applicazione;

/** Chat: nuova chat, messaggio in una chat esistente, cancellazione dallo spool, scheda della chat nelle informazioni del referto. */
public class ChatTest {

	@Test
	public void chat() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		assertTrue(s.get("getChat?chatAction=CREATECHAT&userId=medico&targetUserId=tecnico&msg=ciao").matches("(?s).*<CHATID>\\d+</CHATID>.*<CODE>0</CODE>.*"));
		assertTrue(s.get("getChat?chatId=12000&userId=medico&userName=ROSSI&msg=referto%20pronto").matches("(?s).*<CHATID>12000</CHATID><LASTMSGID>\\d+</LASTMSGID>.*"));
		// il messaggio e' dell'utente collegato, anche se la richiesta porta l'id di un altro utente
		String id = s.get("getChat?chatId=12000&userId=tecnico&msg=visto").replaceAll("(?s).*<LASTMSGID>(\\d+)</LASTMSGID>.*", "$1");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery("select user_id from chat_message where iden = " + id)) {
			assertTrue(rs.next());
			assertEquals("medico", rs.getString(1));
		}
		assertTrue(s.get("getChat?chatAction=DELETEFROMCHATSPOOL&chatId=12000&userId=medico").contains("<CODE>0</CODE>"));
		String tab = s.get("infoReferto?idenEsame=12000&idenAnag=12000&sorgente=consolle&idTabulator=infoRefChat");
		assertTrue(tab, tab.contains("chatUserId ='medico'") && tab.contains("chatLayerContainer"));
	}
}
