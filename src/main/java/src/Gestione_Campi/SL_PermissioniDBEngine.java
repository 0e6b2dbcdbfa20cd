/*
 * Reads the posted state selects of the per-operator page and passes each valid one to
 * CGes_campo_stato.scrivi for the given card and user. It commits at the end when auto-commit is
 * off and returns the outcome as text.
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;

import java.sql.Connection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import whale.core.Global;

/**
 * Registra gli stati dei campi di una scheda per un utente (GES_CAMPO_STATO) dalla pagina
 * Serv_GestCampi_Ope: parametri hidWhere (iden scheda), hidUtente e stato_<iden campo>.
 * Restituisce il messaggio per l'utente.
 */
public class SL_PermissioniDBEngine {

	private HttpServletRequest request = null;
	private CLogError log = null;

	public SL_PermissioniDBEngine(HttpServletRequest request, CLogError log) {
		this.request = request;
		this.log = log;
	}

	public String creaPaginaHtml() {
		String utente = request.getParameter("hidUtente");
		int idenScheda;
		int registrati = 0;
		try {
			// A missing hidWhere (trim on null throws) or a non-numeric one ends here, before the
			// user check and before any write.
			idenScheda = Integer.parseInt(request.getParameter("hidWhere").trim());
		} catch (Exception e) {
			return "Scheda non indicata";
		}
		if (utente == null || utente.trim().equals(""))
			return "Utente non indicato";
		try {
			Connection conn = Global.getUser(request.getSession(false)).db.getWebConnection();
			// Scans every parameter name; for example stato_42=10 writes state 10 for field 42.
			// Values rejected by statoValido are skipped and are not counted.
			for (Enumeration<?> en = request.getParameterNames(); en.hasMoreElements();) {
				String nome = (String) en.nextElement();
				if (!nome.startsWith("stato_"))
					continue;
				String stato = request.getParameter(nome);
				if (!CGes_campo_stato.statoValido(stato))
					continue;
				// substring(6) removes the 'stato_' prefix. A non-numeric suffix throws, which
				// aborts the remaining parameters and skips the commit.
				CGes_campo_stato.scrivi(conn, idenScheda, Integer.parseInt(nome.substring(6)), utente.trim(), Integer.parseInt(stato));
				registrati++;
			}
			if (!conn.getAutoCommit())
				conn.commit();
			return "Registrati " + registrati + " campi";
		} catch (Exception e) {
			// The log may be null; in that case the error only reaches the returned message.
			if (log != null)
				log.writeError("src.Gestione_Campi.SL_PermissioniDBEngine.creaPaginaHtml(): " + e.getMessage());
			return CGes_campo_stato.jsMsg("Errore nella registrazione: " + e.getMessage());
		}
	}
}
