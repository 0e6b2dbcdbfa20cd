package lorvavik.raltavik_function.lock_page;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Dice se una riga (tabella + iden) e' bloccata in ROWS_LOCK da un'altra sessione, per le pagine
 * che non devono aprirla in modifica. I blocchi della sessione corrente non contano.
 */
public class functionLock
{
	private functionObj fObj = null;

	public functionLock(functionObj obj)
	{
		fObj = obj;
	}

	public boolean isLock(String pagina, String iden, String tabella)
	{
		boolean lock = false;
		PreparedStatement ps = null;
		ResultSet rs = null;

		if (iden == null || !iden.trim().matches("-?\\d+"))
			return false;
		try
		{
			ps = fObj.bUtente.db.getDataConnection().prepareStatement(
					"select UTE_LOCK from ROWS_LOCK where TAB_NAME = ? and TAB_IDEN = ? and UTE_SESSION <> ?");
			ps.setString(1, tabella);
			ps.setInt(2, Integer.parseInt(iden.trim()));
			ps.setString(3, fObj.hSessione == null ? "" : fObj.hSessione.getId());
			rs = ps.executeQuery();
			lock = rs.next();
			if (lock)
				System.out.println(pagina + ": " + tabella + " " + iden + " bloccato dall'utente " + rs.getInt("UTE_LOCK"));
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			lock = true;
		}
		finally
		{
			try { if (rs != null) rs.close(); if (ps != null) ps.close(); } catch (SQLException e) {}
		}
		return lock;
	}
}
