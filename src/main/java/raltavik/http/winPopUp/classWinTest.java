package raltavik.http.winPopUp;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Testata di una finestra di gestione tabelle (riga di TAB_WIN_TEST per la procedura):
 * titolo del campo di ricerca, testata della pagina, condizione where della worklist e
 * flag che indica se la tabella ha il filtro attivi / non attivi.
 */
public class classWinTest {
	public String titolo = "";
	public String testata = "";
	public String cl_where = "";
	public String flag_attivi = "";

	/**
	 * @param user utente loggato (connessione web)
	 * @param procedura codice della procedura (T_ARE, T_PC, T_WEB ...)
	 * @param condizione condizione sql aggiunta alla ricerca, che inizia con "and"; vuota per nessuna
	 * @throws RaltavikHttpException se la lettura fallisce; senza riga i campi restano vuoti
	 */
	public classWinTest(baseUser user, String procedura, String condizione) throws RaltavikHttpException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = user.db.getWebConnection().prepareStatement(
					"select titolo, testata, cl_where, flag_attivi from tab_win_test where procedura = ? " + condizione);
			ps.setString(1, procedura);
			rs = ps.executeQuery();
			if (!rs.next())
				return;
			titolo = nvl(rs.getString("titolo"));
			testata = nvl(rs.getString("testata"));
			// cl_where resta null se la colonna e' vuota: il chiamante lo controlla
			cl_where = rs.getString("cl_where");
			flag_attivi = rs.getString("flag_attivi");
		} catch (Exception e) {
			throw new RaltavikHttpException(e);
		} finally {
			try { if (rs != null) rs.close(); if (ps != null) ps.close(); } catch (Exception e) {}
		}
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
