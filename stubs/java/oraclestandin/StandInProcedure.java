package oraclestandin;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * STAND-IN for the PL/SQL stored procedures of the Oracle database: helper for their Java
 * versions (H2 aliases, CREATE ALIAS P FOR 'class.method'). Such a method takes the H2 connection
 * first, then one argument per placeholder of the call (OUT placeholders arrive as null), and
 * returns outValues(...): a one-row result whose columns are the OUT values in order, which
 * StandInCallable hands to the caller's getXxx of the OUT parameters.
 */
public final class StandInProcedure {

	private StandInProcedure() {
	}

	/**
	 * The one-row result of the OUT values (columns OUT1, OUT2, ... of type VARCHAR, or ARRAY for a
	 * value that is an array: a collection of VARCHAR, which the caller reads with getArray).
	 */
	public static ResultSet outValues(Connection conn, Object... values) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof Object[]) rs.addColumn("OUT" + (i + 1), Types.ARRAY, "CHARACTER VARYING ARRAY", Integer.MAX_VALUE, 0);
			else rs.addColumn("OUT" + (i + 1), Types.VARCHAR, Integer.MAX_VALUE, 0);
		}
		// H2 first calls the method only to learn the columns
		if (!columnsOnly(conn)) {
			Object[] row = new Object[values.length];
			for (int i = 0; i < values.length; i++)
				row[i] = values[i] == null || values[i] instanceof Object[] ? values[i] : String.valueOf(values[i]);
			rs.addRow(row);
		}
		return rs;
	}

	/** The next value of the sequence. */
	public static long nextval(Connection conn, String sequenza) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select " + sequenza + ".NEXTVAL from DUAL"); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/** The text of a CLOB argument (another value as its text, null as null). */
	public static String testo(Object c) throws SQLException {
		if (c == null) return null;
		if (c instanceof Clob) return ((Clob) c).getSubString(1, (int) ((Clob) c).length());
		return String.valueOf(c);
	}

	/** The text escaped for an XML element (null as empty). */
	public static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** True when H2 calls the procedure only to learn its result columns (nothing must be done). */
	public static boolean columnsOnly(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}
}
