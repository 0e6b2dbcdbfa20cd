/*
 * Static helpers for the per-user field state of a card: reading every state into a map, replacing
 * one state, computing the next id of a table, and escaping text for html attributes or javascript
 * alerts. Every statement runs on a connection the caller provides and still owns.
 */
package src.Gestione_Campi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Stato dei campi di una scheda per utente (tabella GES_CAMPO_STATO) e scritture della
 * gestione campi.
 */
class CGes_campo_stato {

	/** stati ammessi: ReadOnly, NotVisible, Editable (come gestioneConstStato) */
	static final String[][] STATI = { { "1", "ReadOnly" }, { "10", "NotVisible" }, { "20", "Editable" } };

	/**
	 * Compares against the first column of STATI: "10" is valid, "5" is not, and null never is.
	 */
	static boolean statoValido(String s) {
		for (int i = 0; i < STATI.length; i++)
			if (STATI[i][0].equals(s))
				return true;
		return false;
	}

	/** iden campo -> stato per scheda e utente */
	static Hashtable<Integer, Integer> leggi(Connection conn, int idenScheda, String webuser) throws Exception {
		Hashtable<Integer, Integer> ret = new Hashtable<Integer, Integer>();
		// Keyed by field id with the state code as value. A field with no row is simply absent
		// from the map.
		PreparedStatement ps = conn.prepareStatement("SELECT IDEN_CAMPO, STATO FROM GES_CAMPO_STATO WHERE IDEN_SCHEDA = ? AND WEBUSER = ?");
		try {
			ps.setInt(1, idenScheda);
			ps.setString(2, webuser);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				ret.put(Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)));
			rs.close();
		} finally {
			ps.close();
		}
		return ret;
	}

	/** sostituisce lo stato di un campo della scheda per l'utente */
	static void scrivi(Connection conn, int idenScheda, int idenCampo, String webuser, int stato) throws Exception {
		// Deleting and then inserting replaces the state whether or not a row already existed.
		PreparedStatement del = conn.prepareStatement("DELETE FROM GES_CAMPO_STATO WHERE IDEN_SCHEDA = ? AND IDEN_CAMPO = ? AND WEBUSER = ?");
		try {
			del.setInt(1, idenScheda);
			del.setInt(2, idenCampo);
			del.setString(3, webuser);
			del.executeUpdate();
		} finally {
			del.close();
		}
		PreparedStatement ins = conn.prepareStatement("INSERT INTO GES_CAMPO_STATO (IDEN_SCHEDA, IDEN_CAMPO, WEBUSER, STATO) VALUES (?, ?, ?, ?)");
		try {
			ins.setInt(1, idenScheda);
			ins.setInt(2, idenCampo);
			ins.setString(3, webuser);
			ins.setInt(4, stato);
			ins.executeUpdate();
		} finally {
			ins.close();
		}
	}

	/** prossimo iden della tabella (max + 1) */
	static int nuovoIden(Connection conn, String tabella) throws Exception {
		Statement st = conn.createStatement();
		try {
			// NVL turns an empty table into 0, so the first id is 1. A table whose highest IDEN is
			// 41 gives 42.
			ResultSet rs = st.executeQuery("SELECT NVL(MAX(IDEN), 0) + 1 FROM " + tabella);
			rs.next();
			return rs.getInt(1);
		} finally {
			st.close();
		}
	}

	static String esc(String s) {
		if (s == null)
			return "";
		// & is replaced first so the entities added afterwards are not escaped again: "<" becomes
		// "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** testo sicuro dentro alert('...') */
	static String jsMsg(String s) {
		// The backslash is doubled first so the backslashes added for quotes survive. For example,
		// it's becomes it\'s, and line breaks become spaces.
		return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ").replace("\r", " ").replace("<", "\\x3c");
	}
}
