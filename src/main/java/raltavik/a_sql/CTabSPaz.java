/*
 * Reads TIP_ESEC and DESCR of the first TAB_SPAZ row whose TIP_ESEC matches a code into two public
 * fields. Each loadData first resets them to -1 and "", so those values mean no match. Any failure
 * is rethrown as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;

public class CTabSPaz
{
	private Connection m_conConn=null;
	public  int 	m_iTIP_ESEC;
	public  String 	m_strDESCR;

	public CTabSPaz(Connection conConn)
	{
		// Before the first loadData the type reads 0, while clearData uses -1 for no row.
		m_iTIP_ESEC=0;
		m_strDESCR=new String("");
		m_conConn=conConn;
	}
	
	public void loadData(String strTIP_ESEC) throws ISQLException
	{
		String sSQLStat = "";
		sSQLStat = new String("");

		clearData();

		try
		{
			// An empty code skips the query. A null code throws inside the try and comes out as
			// ISQLException.
			if (strTIP_ESEC.compareTo("")!=0)
			{
				sSQLStat = "SELECT * FROM TAB_SPAZ WHERE TIP_ESEC = ?";

				PreparedStatement st = m_conConn.prepareStatement(sSQLStat);
				ResultSet rs = null;
				try
				{
					st.setString(1, strTIP_ESEC.trim());
					rs = st.executeQuery();
					if (rs.next()) {
						fillStruct(rs);
					}
				}
				finally
				{
					// The nested finally closes the statement even if closing the result set
					// throws.
					try
					{
						if (rs != null) rs.close();
					}
					finally
					{
						st.close();
					}
				}
				st=null;
				rs=null;
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}

	private void clearData()
	{
		m_iTIP_ESEC=-1;
		m_strDESCR="";
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			m_iTIP_ESEC=rs.getInt("TIP_ESEC");
			if (rs.wasNull()) m_iTIP_ESEC=-1;

			m_strDESCR=rs.getString("DESCR");
			if (!rs.wasNull()) m_strDESCR=m_strDESCR.trim();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
}
