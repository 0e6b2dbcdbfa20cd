/*
 * Inserts a card row, a field row, or both, from the posted form, each with an IDEN from
 * CGes_campo_stato.nuovoIden, and returns the message for the user. The card insert runs first,
 * then the field insert. Both use the same PreparedStatement variable, so the finally block closes
 * whichever one is still open.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import whale.core.Global;

/**
 * Registrazione di un nuovo campo (GES_CAMPO_DETTAGLIO: parametri campo, descrizione,
 * campo_check) o di una nuova scheda (GES_CAMPO_SCHEDA: parametro scheda) dalla pagina
 * Serv_GestCampi_Campi. Restituisce il messaggio per l'utente.
 */
public class SL_RegistraDBEngine {

	private HttpServletRequest request = null;
	private CLogError log = null;

	public SL_RegistraDBEngine(HttpServletRequest request, CLogError log) {
		this.request = request;
		this.log = log;
	}

	public String creaPaginaHtml() {
		// Names are trimmed by nvl and upper-cased, so ' nome ' is stored as 'NOME'; descrizione
		// and campo_check are only trimmed.
		String campo = nvl(request.getParameter("campo")).toUpperCase();
		String descrizione = nvl(request.getParameter("descrizione"));
		String campoCheck = nvl(request.getParameter("campo_check"));
		String scheda = nvl(request.getParameter("scheda")).toUpperCase();
		PreparedStatement ps = null;
		try {
			Connection conn = Global.getUser(request.getSession(false)).db.getWebConnection();
			// A blank card name skips the card insert, just as a blank field name skips the field
			// insert below.
			if (!scheda.equals("")) {
				ps = conn.prepareStatement("INSERT INTO GES_CAMPO_SCHEDA (IDEN, SCHEDA) VALUES (?, ?)");
				ps.setInt(1, CGes_campo_stato.nuovoIden(conn, "GES_CAMPO_SCHEDA"));
				ps.setString(2, scheda);
				ps.executeUpdate();
				ps.close();
				// Clearing the variable after the explicit close stops the finally block from
				// closing the same statement again.
				ps = null;
			}
			if (!campo.equals("")) {
				ps = conn.prepareStatement("INSERT INTO GES_CAMPO_DETTAGLIO (IDEN, CAMPO, DESCRIZIONE, CAMPO_CHECK) VALUES (?, ?, ?, ?)");
				ps.setInt(1, CGes_campo_stato.nuovoIden(conn, "GES_CAMPO_DETTAGLIO"));
				ps.setString(2, campo);
				ps.setString(3, descrizione);
				ps.setString(4, campoCheck);
				ps.executeUpdate();
			}
			// When both names are blank, no insert has run and this message returns before the
			// commit.
			if (scheda.equals("") && campo.equals(""))
				return "Indicare il nome del campo o della scheda";
			if (!conn.getAutoCommit())
				conn.commit();
			return "Registrazione effettuata";
		} catch (Exception e) {
			if (log != null)
				log.writeError("src.Gestione_Campi.SL_RegistraDBEngine.creaPaginaHtml(): " + e.getMessage());
			return CGes_campo_stato.jsMsg("Errore nella registrazione: " + e.getMessage());
		} finally {
			// Close failures are ignored so they cannot replace the message already chosen.
			try { if (ps != null) ps.close(); } catch (Exception e) {}
		}
	}

	private static String nvl(String s) {
		// This nvl also trims, unlike the one in SL_AssociaDB.
		return s == null ? "" : s.trim();
	}
}
