/*
 * Holds one TAB_MAC record in public fields. loadData resets the fields, then looks the row up by
 * IDEN through a bound parameter and, if found, fillStruct copies its columns into the fields. An
 * empty key or no matching row leaves the reset defaults of -1 and empty strings.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CTabMac
{
	private Connection m_conConn;

	public int m_iIDEN;
	public int m_iIDEN_SAL;
	public String m_strDESCR;
	public String m_strCOD_DEC;
	public String m_strCOD_MOD;

	public CTabMac(Connection conn)
	{
		m_iIDEN = -1;
		m_iIDEN_SAL = -1;
		m_strDESCR = new String("");
		m_strCOD_DEC = new String("");
		m_strCOD_MOD = new String("");
		m_conConn = conn;
	}
	
	public void loadData(String strIden) throws ISQLException
	{
		String str = new String("");
		ResultSet rs = null;
		PreparedStatement st = null;

		clearData();
		
		try
		{
			if (strIden.compareTo("") != 0)
			{
				str = "SELECT * FROM TAB_MAC " + "WHERE IDEN = ?";
				st = m_conConn.prepareStatement(str);
				st.setString(1, strIden);
				rs = st.executeQuery();

				// Only the first row is read; any further rows with the same IDEN are ignored.
				if (rs.next())
				{
					fillStruct(rs);
				}
				rs.close();
				st.close();
				rs = null;
				st = null;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			try { if (rs != null) rs.close(); } catch (SQLException e) {}
			try { if (st != null) st.close(); } catch (SQLException e) {}
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			m_iIDEN = rs.getInt("IDEN");
			// NULL integers become -1; NULL strings stay null, and the rest are trimmed.
			if (rs.wasNull()) m_iIDEN = -1;
			m_iIDEN_SAL = rs.getInt("IDEN_SAL");
			if (rs.wasNull()) m_iIDEN_SAL = -1;
			m_strCOD_DEC = rs.getString("COD_DEC");
			if (!rs.wasNull()) m_strCOD_DEC = m_strCOD_DEC.trim();
			m_strDESCR = rs.getString("DESCR");
			if (!rs.wasNull()) m_strDESCR = m_strDESCR.trim();
			m_strCOD_MOD = rs.getString("COD_MOD");
			if (!rs.wasNull()) m_strCOD_MOD = m_strCOD_MOD.trim();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private void clearData()
	{
		m_iIDEN  = -1;
		m_iIDEN_SAL  = -1;
		m_strDESCR  = "";
		m_strCOD_DEC  = "";
		m_strCOD_MOD = "";
	}
	
}
