package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds one TAB_ARE row (area di esecuzione) in its own public fields, which each loadData
 * overwrites.
 */
public class CTabAre
{
	private Connection m_conConn;

	public int m_iIDEN;

	public CTabAre(Connection conn)
	{
		m_iIDEN = -1;
		m_conConn = conn;
	}

	public void loadData(String strIden) throws ISQLException
	{
		// un IDEN vuoto o una riga non trovata lasciano IDEN a -1
		m_iIDEN = -1;

		try
		{
			if (strIden != null && strIden.compareTo("") != 0)
			{
				PreparedStatement st = m_conConn.prepareStatement("SELECT IDEN FROM TAB_ARE WHERE IDEN = ?");
				try
				{
					st.setString(1, strIden.trim());
					ResultSet rs = st.executeQuery();
					if (rs.next())
					{
						m_iIDEN = rs.getInt("IDEN");
						if (rs.wasNull()) m_iIDEN = -1;
					}
					rs.close();
					rs = null;
				}
				finally
				{
					st.close();
				}
				st = null;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}
}
