/*
 * Writes the room multi-select into the form, filled with active TAB_SAL rows of the given
 * departments, ordered by description. A single parameterised query runs on the user's data
 * connection. An empty department list gives an empty select without querying.
 */
package src.ListeLavoro;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

/**
 * Scelta delle sale (TAB_SAL attive dei reparti scelti): select multiplo "sale" (id selSale).
 */
public class GestioneSale {

	private baseUser utente = null;
	private HttpServletRequest request = null;
	private CContextParam contextParam = null;

	public GestioneSale(baseUser utente, HttpServletRequest request, CContextParam contextParam) {
		this.utente = utente;
		this.request = request;
		this.contextParam = contextParam;
	}

	/**
	 * @param listaCDC codici reparto separati da virgola (GestioneCDC.stringaCDC)
	 * @param numeroCDC quanti sono
	 */
	public void creaSale(classFormHtmlObject form, String listaCDC, int numeroCDC) {
		StringBuffer sb = new StringBuffer();
		sb.append("<label id='lblSale'>Sale</label><select name='sale' id='selSale' multiple size='5'>");
		// Codes are split on commas and trimmed only when bound, so '10, 20' binds '10' and '20'.
		String[] cdc = (listaCDC == null || listaCDC.equals("")) ? new String[0] : listaCDC.split(",");
		if (cdc.length > 0) {
			StringBuffer sql = new StringBuffer("SELECT IDEN, DESCR FROM TAB_SAL WHERE ATTIVO = 'S' AND REPARTO IN (");
			// One placeholder per code, so three codes give 'IN (?,?,?)'.
			for (int i = 0; i < cdc.length; i++)
				sql.append(i == 0 ? "?" : ",?");
			sql.append(") ORDER BY DESCR");
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = utente.db.getDataConnection().prepareStatement(sql.toString());
				for (int i = 0; i < cdc.length; i++)
					ps.setString(i + 1, cdc[i].trim());
				rs = ps.executeQuery();
				while (rs.next())
					sb.append("<option value='").append(rs.getInt("IDEN")).append("'>").append(GestioneCDC.esc(rs.getString("DESCR"))).append("</option>");
			} catch (Exception e) {
				// On failure the stack trace is printed and the select is still closed with
				// whatever options were added, so the page renders anyway.
				e.printStackTrace();
			} finally {
				// Closes the result set and then the statement, ignoring close errors.
				try { if (rs != null) rs.close(); } catch (Exception e) {}
				try { if (ps != null) ps.close(); } catch (Exception e) {}
			}
		}
		sb.append("</select>\n");
		form.appendSome(sb.toString());
	}
}
