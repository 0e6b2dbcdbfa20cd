package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the stored procedures of the login (Oracle PL/SQL in the real database), as Java
 * methods behind H2 aliases (db/schema/00-login.sql).
 */
public final class ProcedureLogin {

	private ProcedureLogin() {
	}

	/**
	 * sp_VerificaLoginUtente(webuser IN, ip IN, esito OUT): whether the user has a session still
	 * open in utenti_loggati (logout_effettuato='N' and sessione_scaduta='N').
	 * esito: "2" open from another pc, "1" open only from this pc, "0" none.
	 */
	public static ResultSet spVerificaLoginUtente(Connection conn, String webuser, String ip, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String ret = "0";
		try (PreparedStatement ps = conn.prepareStatement("select ip from utenti_loggati where webuser = ?"
				+ " and logout_effettuato = 'N' and sessione_scaduta = 'N'")) {
			ps.setString(1, webuser);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					if (ip != null && ip.equalsIgnoreCase(rs.getString(1))) {
						if (ret.equals("0")) ret = "1";
					} else {
						ret = "2";
					}
				}
			}
		}
		return StandInProcedure.outValues(conn, ret);
	}
}
