package src.raltavik_gestione_campi;

import raltavik.http.baseClass.baseUser;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Stato dei campi di una scheda per l'utente collegato (configurato con la gestione campi,
 * src.Gestione_Campi): tabelle GES_CAMPO_SCHEDA, GES_CAMPO_DETTAGLIO e GES_CAMPO_STATO.
 * Un campo senza stato configurato per l'utente e' modificabile.
 */
public class gestioneCampi {

	private baseUser utente = null;
	private Hashtable<String, gestioneStructCampo> campi = new Hashtable<String, gestioneStructCampo>();
	private ArrayList<gestioneStructCampo> ordine = new ArrayList<gestioneStructCampo>();

	public gestioneCampi(baseUser utente) {
		this.utente = utente;
	}

	/**
	 * Carica i campi della scheda con lo stato dell'utente.
	 */
	public void readScheda(String nomeScheda) throws Exception {
		PreparedStatement ps = null;
		ResultSet rs = null;
		campi.clear();
		ordine.clear();
		try {
			ps = utente.db.getWebConnection().prepareStatement(
					"SELECT D.CAMPO, D.DESCRIZIONE, D.CAMPO_CHECK, S.STATO"
					+ " FROM GES_CAMPO_SCHEDA SC"
					+ " JOIN GES_CAMPO_STATO S ON S.IDEN_SCHEDA = SC.IDEN"
					+ " JOIN GES_CAMPO_DETTAGLIO D ON D.IDEN = S.IDEN_CAMPO"
					+ " WHERE SC.SCHEDA = ? AND S.WEBUSER = ? ORDER BY D.IDEN");
			ps.setString(1, nomeScheda);
			ps.setString(2, utente.login);
			rs = ps.executeQuery();
			while (rs.next()) {
				gestioneStructCampo c = new gestioneStructCampo();
				c.campo.nome = nvl(rs.getString("CAMPO"));
				c.campo.descrizione = nvl(rs.getString("DESCRIZIONE"));
				c.campo.campo_check = nvl(rs.getString("CAMPO_CHECK"));
				c.stato.stato = rs.getInt("STATO");
				campi.put(c.campo.nome.toUpperCase(), c);
				ordine.add(c);
			}
		} finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (ps != null) ps.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Stato del campo nella scheda letta; se non configurato, modificabile.
	 */
	public gestioneStructCampo getCampo(String nome) {
		gestioneStructCampo c = campi.get(nvl(nome).toUpperCase());
		if (c == null) {
			c = new gestioneStructCampo();
			c.campo.nome = nvl(nome);
			c.stato.stato = c.Editble;
		}
		return c;
	}

	/**
	 * Codice javascript con l'array dei campi della scheda: nome, campo di controllo, stato.
	 */
	public String getArrayCheck() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nvar arrayCampiCheck = new Array();\n");
		for (int i = 0; i < ordine.size(); i++) {
			gestioneStructCampo c = ordine.get(i);
			sb.append("arrayCampiCheck.push(new Array('").append(js(c.campo.nome)).append("','")
				.append(js(c.campo.campo_check)).append("',").append(c.stato.stato).append("));\n");
		}
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s.trim();
	}

	private static String js(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
}
