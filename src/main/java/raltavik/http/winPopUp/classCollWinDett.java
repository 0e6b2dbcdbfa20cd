package raltavik.http.winPopUp;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Elenco dei dettagli (TAB_WIN_DETT) di una procedura di gestione tabelle; il primo e'
 * l'ordinamento di default.
 */
public class classCollWinDett {
	private baseUser user = null;
	private String procedura = "";
	private String condizione = "";

	/**
	 * @param condizione condizione sql aggiunta, che inizia con "and"; vuota per nessuna
	 */
	public classCollWinDett(baseUser user, String procedura, String condizione) {
		this.user = user;
		this.procedura = procedura;
		this.condizione = condizione;
	}

	/**
	 * @return ArrayList di classWinDett in ordine di iden
	 * @throws RaltavikHttpException se la lettura fallisce
	 */
	public ArrayList getWinDettElements() throws RaltavikHttpException {
		ArrayList lista = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = user.db.getWebConnection().prepareStatement(
					"select ordine_cl, ordine_des, pagina_edit from tab_win_dett where procedura = ? " + condizione + " order by iden");
			ps.setString(1, procedura);
			rs = ps.executeQuery();
			while (rs.next()) {
				classWinDett dett = new classWinDett();
				dett.ordine_cl = nvl(rs.getString("ordine_cl"));
				dett.ordine_des = nvl(rs.getString("ordine_des"));
				dett.pagina_edit = nvl(rs.getString("pagina_edit"));
				lista.add(dett);
			}
		} catch (Exception e) {
			throw new RaltavikHttpException(e);
		} finally {
			try { if (rs != null) rs.close(); if (ps != null) ps.close(); } catch (Exception e) {}
		}
		return lista;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
