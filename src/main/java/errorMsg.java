/*
 * Servlet for an error page that needs a user in the session. It looks up the label named by the
 * errore parameter in the errorMsg row of LINGUE for the user's language, appends the msgToAdd
 * parameter, escapes the result and prints it inside a fixed warning table. Without a session or a
 * user it prints the session-error page. etichetta falls back to the label name itself, so a
 * missing row, a missing entry or a database failure still produces a page.
 */
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Pagina di errore a cui le pagine rimandano (errorMsg?errore=ETICHETTA&msgToAdd=TESTO): il testo
 * dell'etichetta errore della pagina errorMsg (LINGUE, nella lingua dell'utente), poi msgToAdd, con
 * le classi di std/css/errorMsg.css.
 */
public class errorMsg extends HttpServlet {

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		HttpSession session = request.getSession(false);
		// The user is checked, not just the session, because etichetta reads the user's language
		// and database connection.
		baseUser user = session == null ? null : Global.getUser(session);
		if (user == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		String errore = request.getParameter("errore") == null ? "" : request.getParameter("errore").trim();
		String msgToAdd = request.getParameter("msgToAdd") == null ? "" : request.getParameter("msgToAdd");
		// An empty errore skips the query entirely; the final trim then removes the leading space,
		// so only msgToAdd is shown.
		String testo = errore.equals("") ? "" : etichetta(user, errore);
		out.println("<html><head><link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'>"
				+ "<meta content='text/html; charset=iso-8859-1' http-equiv='Content-Type'></head>"
				+ "<body><table class='classErrorTable'><tr class='titolo'><td><label>! Avvertimento !</label></td></tr>"
				+ "<tr class='information'><td><label>" + html(testo + " " + msgToAdd).trim() + "</label></td></tr>"
				+ "</table></body></html>");
		out.close();
	}

	/**
	 * Il testo dell'etichetta (voci "nome=valore*nome=valore" di TRAD1..3); il nome dell'etichetta se
	 * la pagina non la ha.
	 */
	private String etichetta(baseUser user, String nome) {
		String lingua = user.lingua == null || user.lingua.equals("") ? "IT" : user.lingua;
		try (PreparedStatement ps = user.db.getWebConnection().prepareStatement(
				"select TRAD1, TRAD2, TRAD3 from LINGUE where ORIGINE = 'errorMsg' and LINGUA = ?")) {
			ps.setString(1, lingua);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					String trad = (rs.getString(1) == null ? "" : rs.getString(1)) + (rs.getString(2) == null ? "" : rs.getString(2))
							+ (rs.getString(3) == null ? "" : rs.getString(3));
					for (String voce : trad.split("[*]")) {
						// Appending '=' keeps a name and a value. For example, E1=Campo mancante
						// becomes E1=Campo mancante= and splits into [E1, Campo mancante], because
						// split drops trailing empty pieces; only the text up to a second '=' is
						// returned.
						String[] nomeValore = (voce + "=").split("[=]");
						if (nomeValore[0].trim().equals(nome))
							return nomeValore[1];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nome;
	}

	/**
	 * Only &, < and > are replaced, so angle brackets in the text appear literally. & goes first
	 * so the entities added afterwards are not escaped again.
	 */
	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
