package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oraclestandin.StandInProcedure;

import org.h2.tools.SimpleResultSet;

/**
 * STAND-IN for the stored functions that the duplicate-records tab (src.anagDupli.infoReferto_anagDupl)
 * calls in its worklist filter (Oracle PL/SQL in the real database), as Java methods behind H2 aliases
 * (db/schema/19-classi.sql): IDEN in (select column_value from table(split(duplicateanag_fromiden('..')))).
 */
public final class ProcedureClassi {

	private ProcedureClassi() {
	}

	/** split(lista): the values of a comma separated list, one row each, in the column COLUMN_VALUE. */
	public static ResultSet split(Connection conn, String lista) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("COLUMN_VALUE", Types.VARCHAR, 4000, 0);
		if (StandInProcedure.columnsOnly(conn) || lista == null)
			return rs;
		for (String v : lista.split(","))
			if (v.trim().length() > 0)
				rs.addRow(v.trim());
		return rs;
	}

	/**
	 * duplicateanag_fromiden(iden): the other records of the same patient (same surname, name and birth
	 * date, not deleted), their idens comma separated; empty when there are none.
	 */
	public static String duplicateanagFromiden(Connection conn, String iden) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement ps = conn.prepareStatement("SELECT D.IDEN FROM ANAG A JOIN ANAG D ON D.COGN = A.COGN AND D.NOME = A.NOME"
				+ " AND D.DATA = A.DATA AND D.IDEN <> A.IDEN AND NVL(D.DELETED, 'N') = 'N' WHERE A.IDEN = ? ORDER BY D.IDEN")) {
			ps.setString(1, iden);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1));
			}
		}
		return sb.toString();
	}
}
