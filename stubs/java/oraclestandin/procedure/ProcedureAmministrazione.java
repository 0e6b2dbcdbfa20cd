package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * STAND-IN for the stored functions of the administration (Oracle PL/SQL in the real database), as
 * Java methods behind H2 aliases (db/schema/13-amministrazione.sql).
 */
public final class ProcedureAmministrazione {

	private ProcedureAmministrazione() {
	}

	/**
	 * concat_fields_clob(query, separatore_campi, separatore_righe, apici, ultimo): every row of the
	 * query, its columns joined by separatore_campi, the rows joined by separatore_righe; a null is
	 * empty and each value is in quotes when apici is 'S'. The scarico page passes 'S' as last
	 * argument, whose use the callers do not show: the stand-in takes it and does nothing with it.
	 */
	public static String concatFieldsClob(Connection conn, String query, String sepCampi, String sepRighe, String apici,
			String ultimo) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement ps = conn.prepareStatement(query); ResultSet rs = ps.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			boolean primaRiga = true;
			while (rs.next()) {
				if (!primaRiga) sb.append(sepRighe == null ? "" : sepRighe);
				primaRiga = false;
				for (int i = 1; i <= n; i++) {
					if (i > 1) sb.append(sepCampi == null ? "" : sepCampi);
					String v = rs.getString(i) == null ? "" : rs.getString(i);
					sb.append("S".equalsIgnoreCase(apici) ? "'" + v.replace("'", "''") + "'" : v);
				}
			}
		}
		return sb.toString();
	}
}
