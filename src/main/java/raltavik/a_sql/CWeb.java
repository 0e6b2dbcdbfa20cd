package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Legge gli utenti web dalla tabella WEB.
 */
public class CWeb
{
	/**
	 * Una riga della tabella WEB.
	 */
	public static class CWebData
	{
		public int    m_iIDEN = -1;
		public String m_strWEBUSER = new String("");
	}

	private Connection m_conConn;
	private ArrayList  m_alWeb = new ArrayList();

	public CWeb(Connection conn, int iTipoDB)
	{
		m_conConn = conn;
	}

	/**
	 * Carica gli utenti il cui WEBUSER corrisponde al valore passato (ammessi i caratteri
	 * jolly di LIKE, "%" per tutti), ordinati per WEBUSER.
	 * @param soloAttivi se true solo gli utenti attivi e non cancellati
	 */
	public void loadData(String strWebUser, boolean soloAttivi) throws ISQLException
	{
		m_alWeb.clear();
		PreparedStatement st = null;
		ResultSet rs = null;
		try
		{
			String strSql = "SELECT IDEN, WEBUSER FROM WEB WHERE WEBUSER LIKE ?";
			if (soloAttivi)
				strSql += " AND ATTIVO = 'S' AND DELETED = 'N'";
			st = m_conConn.prepareStatement(strSql + " ORDER BY WEBUSER");
			st.setString(1, (strWebUser == null) ? "%" : strWebUser.trim());
			rs = st.executeQuery();
			while (rs.next())
			{
				CWebData data = new CWebData();
				data.m_iIDEN = rs.getInt("IDEN");
				if (rs.wasNull()) data.m_iIDEN = -1;
				data.m_strWEBUSER = rs.getString("WEBUSER");
				if (rs.wasNull()) data.m_strWEBUSER = "";
				else data.m_strWEBUSER = data.m_strWEBUSER.trim();
				m_alWeb.add(data);
			}
			rs.close();
			st.close();
			rs = null;
			st = null;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (st != null) st.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}

	public int getNRecordLoad()
	{
		return m_alWeb.size();
	}

	/**
	 * @return la riga alla posizione indicata, o null se l'indice e' fuori intervallo
	 */
	public CWebData getData(int iIndex)
	{
		if (iIndex >= 0 && iIndex < m_alWeb.size())
			return (CWebData) m_alWeb.get(iIndex);
		return null;
	}
}
