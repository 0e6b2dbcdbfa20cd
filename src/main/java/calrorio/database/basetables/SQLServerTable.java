/*
 * Table bound to a SQL Server statement, identifying a just-inserted row by the identity column
 * name set on it and the value scope_identity() returns.
 */
package calrorio.database.basetables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.database.DbException;

public class SQLServerTable extends BaseTable{

	public SQLServerTable(String tableName, Statement stm) {
		super(tableName, stm);
		this.setDbTypeSQLServer();
	}

	@Override
	protected String generaWhereAfterInsert() throws DbException {
		try {
			// scope_identity() gives the last identity value made in this scope on the same
			// connection, e.g. 42 yields "IDEN=42".
			ResultSet rs = this.stm.executeQuery("select scope_identity()");
			if (!rs.next())
				return null;
			return this.getIdenFieldName()+"=" + rs.getString(1);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

}
