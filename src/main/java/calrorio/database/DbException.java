package calrorio.database;

import java.sql.SQLException;

/**
 * Eccezione delle classi di accesso al database (calrorio.database).
 * Costruita da una SQLException ne riporta SQLState e codice d'errore.
 */
public class DbException extends SQLException {

	private static final long serialVersionUID = 1L;

	public DbException(String msg) {
		super(msg);
	}

	public DbException(SQLException e) {
		super(e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
	}

	public DbException(String msg, SQLException e) {
		super(msg + " - " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
	}
}
