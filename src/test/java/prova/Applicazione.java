package prova;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * L'applicazione avviata una sola volta per tutti i test: Jetty su una porta libera di loopback,
 * src/main/webapp, un database sostitutivo nuovo costruito dai file di schema e seed.
 */
public class Applicazione {

	private static String baseUrl = null;

	public static synchronized String avvia() throws Exception {
		if (baseUrl != null)
			return baseUrl;
		oraclestandin.StandInLoader.rebuild("jdbc:oraclestandin:" + oraclestandin.StandInLoader.DEFAULT_PATH);
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/";
		return baseUrl;
	}

	/** Una sessione del browser: tiene il cookie di sessione fra una richiesta e l'altra. */
	public static class Sessione {
		private String cookie = null;
		// l'id della sessione di pagina DWR (engine.js lo tiene nel cookie DWRSESSIONID e in scriptSessionId)
		private final String DWR_SESSIONE = "ProvaDwr" + Integer.toHexString(System.identityHashCode(this));
		public int stato;

		public String get(String path) throws Exception {
			return chiama(path, null);
		}

		public String post(String path, String... nomiValori) throws Exception {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nomiValori.length; i += 2) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(nomiValori[i], "UTF-8")).append('=').append(URLEncoder.encode(nomiValori[i + 1], "UTF-8"));
			}
			return chiama(path, sb.toString());
		}

		/** Un form multipart/form-data con un file, come lo invia la pagina di acquisizione. */
		public String postFile(String path, String campoFile, String nomeFile, String contenuto, String... nomiValori) throws Exception {
			String confine = "----ProvaConfine";
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nomiValori.length; i += 2)
				sb.append("--" + confine + "\r\nContent-Disposition: form-data; name=\"" + nomiValori[i] + "\"\r\n\r\n" + nomiValori[i + 1] + "\r\n");
			sb.append("--" + confine + "\r\nContent-Disposition: form-data; name=\"" + campoFile + "\"; filename=\"" + nomeFile
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + contenuto + "\r\n--" + confine + "--\r\n");
			return chiama(path, sb.toString(), "multipart/form-data; boundary=" + confine);
		}

		/** Il login come lo fa login.html: il controllo DWR, poi il form a inizioServlet; torna la home. */
		public String accedi(String login, String password) throws Exception {
			String esito = dwr("ajaxDoAllLoginCheck", "doAllCheck", login, password, "127.0.0.1");
			if (!esito.contains("\"OK\""))
				return esito;
			return post("inizioServlet", "login", login, "password", password, "hostname", "127.0.0.1");
		}

		/** Una chiamata DWR (plaincall) come la fa engine.js; i parametri sono stringhe. */
		public String dwr(String script, String metodo, String... parametri) throws Exception {
			StringBuilder sb = new StringBuilder("callCount=1\nwindowName=\nc0-scriptName=" + script + "\nc0-methodName=" + metodo + "\nc0-id=0\n");
			for (int i = 0; i < parametri.length; i++)
				sb.append("c0-param").append(i).append("=string:").append(URLEncoder.encode(parametri[i], "UTF-8").replace("+", "%20")).append('\n');
			sb.append("batchId=0\ninstanceId=0\npage=%2F\nscriptSessionId=" + DWR_SESSIONE + "/pagina1\n");
			String sid = cookie == null ? "" : cookie.substring(cookie.indexOf('=') + 1);
			sb.append("httpSessionId=").append(sid).append('\n');
			return chiama("dwr/call/plaincall/" + script + "." + metodo + ".dwr", sb.toString(), "text/plain");
		}

		private String chiama(String path, String corpo) throws Exception {
			return chiama(path, corpo, "application/x-www-form-urlencoded");
		}

		private String chiama(String path, String corpo, String tipo) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(avvia() + path).openConnection();
			c.setInstanceFollowRedirects(false);
			c.setRequestProperty("Cookie", (cookie == null ? "" : cookie + "; ") + "DWRSESSIONID=" + DWR_SESSIONE);
			if (corpo != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", tipo);
				try (OutputStream o = c.getOutputStream()) {
					o.write(corpo.getBytes(StandardCharsets.UTF_8));
				}
			}
			stato = c.getResponseCode();
			String sc = c.getHeaderField("Set-Cookie");
			if (sc != null && sc.startsWith("JSESSIONID"))
				cookie = sc.split(";")[0];
			InputStream in = stato >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			if (in != null)
				in.transferTo(b);
			return b.toString("UTF-8");
		}
	}
}
