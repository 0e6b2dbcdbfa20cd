/*
 * Checks for a live session, then bulk-assigns one field state to many fields and users on a card
 * through CGes_campo_stato.scrivi, and answers with a small page whose script alerts the outcome
 * and closes the window. associa parses the card, the state and the two '*'-separated lists, then
 * calls scrivi once for each non-blank field and user pair. Numeric user entries are first turned
 * into a webuser name by webuser. The work is committed only when the connection is not in
 * auto-commit mode. Every outcome, including failures, reaches the page as a message string rather
 * than as an exception.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Target of the form formAssCampo of SL_Associa_Schede: gives the state Hstr_stato (1 ReadOnly,
 * 10 NotVisible, 20 Editable) to every field of Hstr_campi for every user of Hstr_utenti on the
 * card Hstr_scheda (GES_CAMPO_STATO). The lists are separated by '*': the fields by iden, the users
 * by the values of the page's user lists (WEB.IDEN) or by webuser.
 */
public class SL_AssociaDB extends HttpServlet {

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession mySession = request.getSession(false);
		PrintWriter out = response.getWriter();
		// getSession(false) never creates a session, so without one the CSessionError page is
		// written and associa does not run.
		if (mySession == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		// associa finishes all its database work before the page is written, so the alert reports
		// a completed result.
		out.println("<html ><head></head><body><script>alert('" + associa(request) + "');self.close();</script></body></html>");
		out.close();
	}

	private String associa(HttpServletRequest request) {
		CLogError log = null;
		// Counts the scrivi calls; a final value of zero means no usable field and user pair was
		// given.
		int registrati = 0;
		try {
			baseUser logged_user = Global.getUser(request.getSession(false));
			Connection conn = logged_user.db.getWebConnection();
			// The log exists only once the user and the connection have been obtained; a failure
			// before this point leaves it null, and the catch then skips logging.
			log = new CLogError(conn, request, "SL_AssociaDB", logged_user.login);
			log.setClassName("src.Gestione_Campi.SL_AssociaDB");
			int idenScheda;
			try {
				// A missing Hstr_scheda (trim on null throws) or a non-numeric one returns the
				// message here, before any write.
				idenScheda = Integer.parseInt(request.getParameter("Hstr_scheda").trim());
			} catch (Exception e) {
				return "Scheda non indicata";
			}
			String stato = request.getParameter("Hstr_stato");
			if (!CGes_campo_stato.statoValido(stato))
				return "Stato non indicato";
			// The brackets make '*' a literal; for example '12*15*' splits into ['12','15']
			// because trailing empty strings are dropped, and an empty parameter gives [''], which
			// the blank checks skip.
			String[] campi = nvl(request.getParameter("Hstr_campi")).split("[*]");
			String[] utenti = nvl(request.getParameter("Hstr_utenti")).split("[*]");
			for (int i = 0; i < campi.length; i++) {
				if (campi[i].trim().equals(""))
					continue;
				for (int j = 0; j < utenti.length; j++) {
					if (utenti[j].trim().equals(""))
						continue;
					// A non-numeric field id makes parseInt throw and jumps to the catch: pairs
					// already written stay pending, and the commit below is skipped.
					CGes_campo_stato.scrivi(conn, idenScheda, Integer.parseInt(campi[i].trim()), webuser(conn, utenti[j].trim()), Integer.parseInt(stato));
					registrati++;
				}
			}
			// With auto-commit on, each scrivi is already permanent, so commit runs only when
			// auto-commit is off.
			if (!conn.getAutoCommit())
				conn.commit();
			return registrati == 0 ? "Indicare i campi e gli utenti" : "Registrate " + registrati + " associazioni";
		} catch (Exception e) {
			if (log != null)
				log.writeError("src.Gestione_Campi.SL_AssociaDB: " + e.getMessage());
			return CGes_campo_stato.jsMsg("Errore nella registrazione: " + e.getMessage());
		}
	}

	/** the webuser of the WEB.IDEN given by the user lists; a name stays as it is */
	private static String webuser(Connection conn, String utente) throws Exception {
		// Only all-digit entries are treated as WEB.IDEN: '345' is looked up, while 'mrossi' comes
		// back unchanged.
		if (!utente.matches("[0-9]+"))
			return utente;
		PreparedStatement ps = conn.prepareStatement("select WEBUSER from WEB where IDEN = ?");
		try {
			ps.setLong(1, Long.parseLong(utente));
			ResultSet rs = ps.executeQuery();
			// When no WEB row has that IDEN, the digits themselves are returned as the user.
			String ret = rs.next() ? rs.getString(1) : utente;
			rs.close();
			return ret;
		} finally {
			ps.close();
		}
	}

	/**
	 * Turns a missing parameter into "", so split always has a string to work on.
	 */
	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/**
	 * GET and POST follow the same path.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
