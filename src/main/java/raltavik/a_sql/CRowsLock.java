package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Legge le righe della tabella ROWS_LOCK (lock logici sulle righe delle altre tabelle).
 */
public class CRowsLock
{
	private Connection m_conConn;
	private ArrayList  m_alRows;

	public CRowsLock(Connection conn)
	{
		m_conConn = conn;
		m_alRows = new ArrayList();
	}

	/**
	 * Carica le righe di ROWS_LOCK che soddisfano la condizione passata
	 * (testo che inizia con "where ..."; vuoto per tutte le righe).
	 */
	public void loadData(String strWhere) throws ISQLException
	{
		m_alRows.clear();

		Statement st = null;
		ResultSet rs = null;
		try
		{
			String strSql = "SELECT * FROM ROWS_LOCK " + ((strWhere != null) ? strWhere : "");
			st = m_conConn.createStatement();
			rs = st.executeQuery(strSql);
			while (rs.next())
				fillStruct(rs);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			if (rs != null)
				try { rs.close(); } catch (SQLException ex) { }
			if (st != null)
				try { st.close(); } catch (SQLException ex) { }
			rs = null;
			st = null;
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		CRowsLockData data = new CRowsLockData();

		data.tab_name = rs.getString("TAB_NAME");
		if (rs.wasNull()) data.tab_name = "";
		else data.tab_name = data.tab_name.trim();
		data.tab_iden = rs.getInt("TAB_IDEN");
		data.ute_lock = rs.getInt("UTE_LOCK");
		data.ute_session = rs.getString("UTE_SESSION");
		if (rs.wasNull()) data.ute_session = "";
		data.ip = rs.getString("IP");
		if (rs.wasNull()) data.ip = "";
		data.nome_host = rs.getString("NOME_HOST");
		if (rs.wasNull()) data.nome_host = "";

		m_alRows.add(data);
	}

	/**
	 * @return la riga caricata alla posizione indicata, o null se l'indice e' fuori intervallo
	 */
	public CRowsLockData getData(int iIndex)
	{
		if (iIndex >= 0 && iIndex < m_alRows.size())
			return (CRowsLockData) m_alRows.get(iIndex);
		return null;
	}
}
