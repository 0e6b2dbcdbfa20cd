package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the package UTILITY_XML of the cardiology cards (Oracle PL/SQL in the real
 * database), as Java methods behind H2 aliases (db/schema/08-cardio.sql). A card is a key
 * (CARDIOMN.SCHEDA) with the values of its sections (CARDIOMN.SCHEDA_DATI). LOAD_TO_XML and
 * SAVE_TO_XML take the field names and values as two collections (ARRAY_HASH), index i of each
 * belonging to the same field.
 */
public final class ProcedureCardio {

	private ProcedureCardio() {
	}

	/** SAVE_INFO(chiave, esito OUT): the card of the key exists from now on. */
	public static ResultSet saveInfo(Connection conn, String chiave, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		if (chiave == null || chiave.trim().isEmpty())
			return StandInProcedure.outValues(conn, "Chiave della scheda mancante");
		try (PreparedStatement ps = conn.prepareStatement("merge into CARDIOMN.SCHEDA (CHIAVE) key (CHIAVE) values (?)")) {
			ps.setString(1, chiave.trim());
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn, "");
	}

	/**
	 * SAVE_TO_XML(sezione, chiave, nomi, valori, esito OUT): the values of the card's section are
	 * from now on the given ones, valori[i] under the field name nomi[i].
	 */
	public static ResultSet saveToXml(Connection conn, String sezione, String chiave, String[] nomi, String[] valori, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		if (chiave == null || chiave.trim().isEmpty())
			return StandInProcedure.outValues(conn, "Chiave della scheda mancante");
		try (PreparedStatement ps = conn.prepareStatement("delete from CARDIOMN.SCHEDA_DATI where CHIAVE = ? and SEZIONE = ?")) {
			ps.setString(1, chiave.trim());
			ps.setString(2, sezione);
			ps.executeUpdate();
		}
		try (PreparedStatement ps = conn.prepareStatement("insert into CARDIOMN.SCHEDA_DATI (CHIAVE, SEZIONE, NOME, VALORE) values (?, ?, ?, ?)")) {
			for (int i = 0; nomi != null && valori != null && i < nomi.length && i < valori.length; i++) {
				ps.setString(1, chiave.trim());
				ps.setString(2, sezione);
				ps.setString(3, nomi[i]);
				ps.setString(4, valori[i]);
				ps.executeUpdate();
			}
		}
		return StandInProcedure.outValues(conn, "");
	}

	/** LOAD_TO_XML(sezione, chiave, nomi OUT, valori OUT, esito OUT): the values of the card's section. */
	public static ResultSet loadToXml(Connection conn, String sezione, String chiave, String[] nomi, String[] valori, String esito) throws SQLException {
		List<String> n = new ArrayList<String>(), v = new ArrayList<String>();
		if (!StandInProcedure.columnsOnly(conn))
			try (PreparedStatement ps = conn.prepareStatement("select NOME, VALORE from CARDIOMN.SCHEDA_DATI where CHIAVE = ? and SEZIONE = ? order by NOME")) {
				ps.setString(1, chiave == null ? null : chiave.trim());
				ps.setString(2, sezione);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						n.add(rs.getString(1));
						v.add(rs.getString(2));
					}
				}
			}
		return StandInProcedure.outValues(conn, n.toArray(new String[0]), v.toArray(new String[0]), "");
	}

	/** DELETE_XML(chiave): the card of the key and its values are gone. */
	public static void deleteXml(Connection conn, String chiave) throws SQLException {
		for (String sql : new String[] { "delete from CARDIOMN.SCHEDA_DATI where CHIAVE = ?", "delete from CARDIOMN.SCHEDA where CHIAVE = ?" })
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setString(1, chiave);
				ps.executeUpdate();
			}
	}

	/**
	 * PREPARA_GENERATORE_REFERTI(chiave, utente, esito OUT): the user's report generator gets one
	 * command per value of the card, which appends it to the report text (txtReferto of the page);
	 * the last one stops. The answer is empty, or the reason why there is nothing to generate.
	 */
	public static ResultSet preparaGeneratoreReferti(Connection conn, String chiave, String utente, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		try (PreparedStatement ps = conn.prepareStatement("delete from CARDIOMN.GENERATORE_REFERTO where UTENTE = ?")) {
			ps.setString(1, utente);
			ps.executeUpdate();
		}
		try (PreparedStatement ps = conn.prepareStatement("select count(*) from CARDIOMN.SCHEDA where CHIAVE = ?")) {
			ps.setString(1, chiave);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				if (rs.getInt(1) == 0)
					return StandInProcedure.outValues(conn, "Scheda cardiologica " + (chiave == null ? "" : chiave) + " non trovata");
			}
		}
		int seq = 0;
		try (PreparedStatement ps = conn.prepareStatement("select VALORE from CARDIOMN.SCHEDA_DATI where CHIAVE = ? and VALORE is not null order by SEZIONE, NOME");
				PreparedStatement ins = conn.prepareStatement("insert into CARDIOMN.GENERATORE_REFERTO (UTENTE, SEQUENZA, COMMANDO_JS, STOP) values (?, ?, ?, 'N')")) {
			ps.setString(1, chiave);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String v = rs.getString(1).replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", "\\n");
					ins.setString(1, utente);
					ins.setInt(2, ++seq);
					ins.setString(3, "document.referto.txtReferto.value += '" + v + "\\n';");
					ins.executeUpdate();
				}
			}
		}
		try (PreparedStatement ps = conn.prepareStatement("update CARDIOMN.GENERATORE_REFERTO set STOP = 'S' where UTENTE = ? and SEQUENZA = ?")) {
			ps.setString(1, utente);
			ps.setInt(2, seq);
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn, "");
	}
}
