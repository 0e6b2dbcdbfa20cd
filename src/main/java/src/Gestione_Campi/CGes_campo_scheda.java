/*
 * Loads every row of the card table, ordered by card name, into a list and serves it whole or one
 * row by index. loadAllData must run first, and each call replaces what is stored.
 */
package src.Gestione_Campi;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Schede della gestione campi (tabella GES_CAMPO_SCHEDA).
 */
public class CGes_campo_scheda {

	private Connection connessione;
	private ArrayList<CGes_campo_scheda_Data> m_tpData = new ArrayList<CGes_campo_scheda_Data>();

	public CGes_campo_scheda(Connection cnnConn) {
		connessione = cnnConn;
	}

	public void loadAllData() {
		Statement st = null;
		ResultSet rs = null;
		// Cleared first so a reload never appends to an earlier result.
		m_tpData.clear();
		try {
			st = connessione.createStatement();
			rs = st.executeQuery("SELECT IDEN, SCHEDA FROM GES_CAMPO_SCHEDA ORDER BY SCHEDA");
			while (rs.next()) {
				CGes_campo_scheda_Data d = new CGes_campo_scheda_Data();
				d.m_iden = rs.getInt("IDEN");
				// Null becomes an empty string and anything else is trimmed.
				d.m_scheda = rs.getString("SCHEDA") == null ? "" : rs.getString("SCHEDA").trim();
				m_tpData.add(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Emptied on failure so no partial list survives. The cause is rethrown unchecked.
			m_tpData.clear();
			throw new RuntimeException(e);
		} finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (st != null) st.close(); } catch (Exception e) {}
		}
	}

	public ArrayList<CGes_campo_scheda_Data> getData() {
		return m_tpData;
	}

	/**
	 * @return il dato, oppure null se l'indice e' fuori intervallo
	 */
	public CGes_campo_scheda_Data getData(int iIndice) {
		// Returns null rather than throwing, for example index 3 on a list of 3.
		if (iIndice < 0 || iIndice >= m_tpData.size())
			return null;
		return m_tpData.get(iIndice);
	}
}
