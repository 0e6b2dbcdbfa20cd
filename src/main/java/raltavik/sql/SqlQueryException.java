package raltavik.sql;

import java.sql.SQLException;

/**
 * Eccezione sollevata dalle classi helper di accesso alla base dati (raltavik.sql)
 */
public class SqlQueryException extends Exception {

	private static final long serialVersionUID = 1L;

	public SqlQueryException(String msg) {
		super(msg);
	}

	public SqlQueryException(SQLException e) {
		super(e.getMessage(), e);
	}

	public SqlQueryException(Exception e) {
		super(e.getMessage(), e);
	}
}
