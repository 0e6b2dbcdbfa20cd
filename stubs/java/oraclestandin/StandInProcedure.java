package oraclestandin;

import java.sql.Connection;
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
		if (!"jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			Object[] row = new Object[values.length];
			for (int i = 0; i < values.length; i++)
				row[i] = values[i] == null || values[i] instanceof Object[] ? values[i] : String.valueOf(values[i]);
			rs.addRow(row);
		}
		return rs;
	}

	/** True when H2 calls the procedure only to learn its result columns (nothing must be done). */
	public static boolean columnsOnly(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}
}
