package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Legge dalla tabella FILTRI i filtri salvati per un utente: una riga per tipo di filtro
 * (TIPO) con l'ultimo valore impostato (LASTVALUECHAR).
 * Un tipo di filtro e' attivo per l'utente se FILTRI ne contiene la riga.
 */
public class CFiltri
{
	private Connection m_conConn = null;
	private ArrayList  m_alFiltri = new ArrayList();
	private String     f_strUserName = new String("");

	public CFiltri(CDataBaseIX db)
	{
		m_conConn = db.m_dbDati.getConnection();
	}

	public CFiltri(baseUser user, int iTipoDB)
	{
		CDataBaseIX db = new CDataBaseIX(user, iTipoDB);
		try
		{
			db.connect();
			m_conConn = db.m_dbDati.getConnection();
		}
		catch (SqlQueryException e)
		{
			e.printStackTrace();
		}
	}

	public void setUserName(String strUserName)
	{
		if (strUserName != null)
			f_strUserName = strUserName.trim();
	}

	/**
	 * Carica i filtri dell'utente indicato (se vuoto, quello impostato con setUserName).
	 */
	public void loadData(String strUserName) throws ISQLException
	{
		m_alFiltri.clear();
		if (strUserName != null && strUserName.trim().compareTo("") != 0)
			f_strUserName = strUserName.trim();

		PreparedStatement st = null;
		ResultSet rs = null;
		try
		{
			if (m_conConn == null)
				throw new ISQLException("raltavik.a_sql.CFiltri.loadData(): connessione al database assente");
			st = m_conConn.prepareStatement(
				"SELECT TIPO, LASTVALUECHAR FROM FILTRI WHERE USER_NAME = ? ORDER BY TIPO");
			st.setString(1, f_strUserName);
			rs = st.executeQuery();
			while (rs.next())
			{
				CFiltriDati data = new CFiltriDati();
				data.m_iTIPO = rs.getInt("TIPO");
				data.m_strLASTVALUECHAR = rs.getString("LASTVALUECHAR");
				if (rs.wasNull()) data.m_strLASTVALUECHAR = "";
				else data.m_strLASTVALUECHAR = data.m_strLASTVALUECHAR.trim();
				m_alFiltri.add(data);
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

	/**
	 * @return il filtro del tipo indicato; se l'utente non lo ha, un filtro con valore vuoto
	 */
	public CFiltriDati getDataFilter(int iTipo)
	{
		for (int i = 0; i < m_alFiltri.size(); i++)
		{
			CFiltriDati data = (CFiltriDati) m_alFiltri.get(i);
			if (data.m_iTIPO == iTipo)
				return data;
		}
		CFiltriDati data = new CFiltriDati();
		data.m_iTIPO = iTipo;
		return data;
	}

	/**
	 * @return true se tra i filtri caricati dell'utente c'e' quello del tipo indicato
	 */
	public boolean isActive(int iTipo)
	{
		for (int i = 0; i < m_alFiltri.size(); i++)
		{
			if (((CFiltriDati) m_alFiltri.get(i)).m_iTIPO == iTipo)
				return true;
		}
		return false;
	}
}
