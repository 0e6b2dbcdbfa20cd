package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * STAND-IN for the stored procedure of the Synthema voice profiles (Oracle PL/SQL in the real
 * database), as a Java method behind an H2 alias (db/schema/14-integrazioni.sql).
 */
public final class Procedure14 {

	private Procedure14() {
	}

	/**
	 * UPDATE_CLOB_SYNTHEMA(iden, col, testo): writes testo into the voice column ZIP_VOICE<col>
	 * (col 1..10) of the profile iden of TAB_PROFILI_SYNTHEMA, as CTAB_PROFILI_SYNTHEMA.updateTestoClob
	 * calls it for SynthMethod.updateClob.
	 */
	public static void updateClobSynthema(Connection conn, int iden, String col, String testo) throws SQLException {
		int n;
		try {
			n = Integer.parseInt(col == null ? "" : col.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Colonna non valida: ZIP_VOICE" + col);
		}
		if (n < 1 || n > 10) throw new SQLException("Colonna non valida: ZIP_VOICE" + col);
		try (PreparedStatement ps = conn.prepareStatement("UPDATE IMAGOWEB.TAB_PROFILI_SYNTHEMA SET ZIP_VOICE" + n + " = ? WHERE IDEN = ?")) {
			ps.setString(1, testo);
			ps.setInt(2, iden);
			if (ps.executeUpdate() == 0) throw new SQLException("Profilo " + iden + " non trovato");
		}
	}
}
