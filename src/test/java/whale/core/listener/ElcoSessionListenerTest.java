/*
 * Checks that database resources are released when a session ends. ElcoSessionListener closes the
 * pool connection taken for that session. classSessionListener closes a user's connections only
 * when the removed attribute is "login". Unbinding a baseUser deletes the remoteanag rows of its
 * own session id. The sessions are dynamic proxies, so no container session is needed, but
 * Applicazione.avvia runs first so that pools and connections can be created.
 */
package whale.core.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;

import prova.Applicazione;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classSessionListener;
import raltavik.sql.dbConnections;
import whale.core.database.PoolFactory;

/** I listener di sessione chiudono le connessioni della sessione che finisce e del suo utente. */
public class ElcoSessionListenerTest {

	/**
	 * The proxy answers getId with the given id and every other method with null. It therefore
	 * only suits code that reads the session id, and a method with a primitive return type would
	 * throw.
	 */
	private static HttpSession sessione(String id) {
		return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(p, m, a) -> "getId".equals(m.getName()) ? id : null);
	}

	@Test
	public void fineSessioneChiudeIPool() throws Exception {
		Applicazione.avvia();
		HttpSession s = sessione("prova-listener");
		// The connection is obtained for session s, and the destroy event below carries the same
		// session.
		Connection c = PoolFactory.getWhaleDati(s);
		new ElcoSessionListener().sessionDestroyed(new HttpSessionEvent(s));
		assertTrue(c.isClosed());
	}

	@Test
	public void rimozioneDellUtenteChiudeLeSueConnessioni() throws Exception {
		Applicazione.avvia();
		baseUser u = new baseUser("medico", new dbConnections());
		Connection c = u.db.getWebConnection();
		// Removing an attribute under any name other than "login" must leave the connection open.
		new classSessionListener().attributeRemoved(new HttpSessionBindingEvent(sessione("x"), "altro", u));
		assertFalse(c.isClosed());
		new classSessionListener().attributeRemoved(new HttpSessionBindingEvent(sessione("x"), "login", u));
		assertTrue(c.isClosed());
	}

	@Test
	public void fineSessioneTogliePazientiRemotiDellaSessione() throws Exception {
		Applicazione.avvia();
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql")) {
			// Inserts two rows with different session ids. After unbinding, only the other
			// session's row should remain, which gives the count of 1.
			c.createStatement().executeUpdate("insert into remoteanag (user_session) values ('prova-remoteanag'), ('altra-sessione')");
			baseUser u = new baseUser("medico", new dbConnections());
			// Calls valueUnbound directly; the id of the event's session decides which rows are
			// deleted.
			u.valueUnbound(new HttpSessionBindingEvent(sessione("prova-remoteanag"), "login", u));
			ResultSet rs = c.createStatement().executeQuery("select count(*) from remoteanag where user_session in ('prova-remoteanag', 'altra-sessione')");
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}
}
