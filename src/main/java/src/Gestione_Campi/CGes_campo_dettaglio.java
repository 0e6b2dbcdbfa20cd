/*
 * Loads every row of the field detail table, ordered by field name, into a list and serves it
 * whole or one row by index. loadallData must run before getData returns anything, and each call
 * replaces the previous contents.
 */
package src.Gestione_Campi;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Campi gestibili (tabella GES_CAMPO_DETTAGLIO).
 */
public class CGes_campo_dettaglio {

	private Connection connessione;
	private ArrayList<CGes_campo_dettaglio_Data> m_tpData = new ArrayList<CGes_campo_dettaglio_Data>();

	public CGes_campo_dettaglio(Connection cnnConn) {
		connessione = cnnConn;
	}

	public void loadallData() {
		Statement st = null;
		ResultSet rs = null;
		// Cleared first so a second load does not append duplicates.
		m_tpData.clear();
		try {
			st = connessione.createStatement();
			rs = st.executeQuery("SELECT IDEN, CAMPO, DESCRIZIONE, CAMPO_CHECK FROM GES_CAMPO_DETTAGLIO ORDER BY CAMPO");
			while (rs.next()) {
				CGes_campo_dettaglio_Data d = new CGes_campo_dettaglio_Data();
				// A null IDEN reads as 0 through JDBC getInt.
				d.m_iden = rs.getInt("IDEN");
				d.m_campo = nvl(rs.getString("CAMPO"));
				d.m_descrizione = nvl(rs.getString("DESCRIZIONE"));
				d.m_campo_check = nvl(rs.getString("CAMPO_CHECK"));
				m_tpData.add(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the list is emptied so callers never see a partial load. The error is
			// then rethrown unchecked.
			m_tpData.clear();
			throw new RuntimeException(e);
		} finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (st != null) st.close(); } catch (Exception e) {}
		}
	}

	public ArrayList<CGes_campo_dettaglio_Data> getData() {
		// Returns the live list, so changes made by the caller alter this object's data.
		return m_tpData;
	}

	/**
	 * @return il dato, oppure null se l'indice e' fuori intervallo
	 */
	public CGes_campo_dettaglio_Data getData(int iIndice) {
		if (iIndice < 0 || iIndice >= m_tpData.size())
			return null;
		return m_tpData.get(iIndice);
	}

	private static String nvl(String s) {
		// Null becomes an empty string and anything else is trimmed, so " NOME " becomes "NOME".
		return s == null ? "" : s.trim();
	}
}
