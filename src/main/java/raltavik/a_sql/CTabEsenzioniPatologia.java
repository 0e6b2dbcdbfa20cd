/*
 * Loads the active, non-deleted exemption rows for one IDEN into an in-memory list and hands them
 * out by index or as the whole list. loadData empties the list and runs the query, and fillStruct
 * turns each row into a CTabEsenzioniPatologiaData that it appends, so the list reflects only the
 * latest load.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabEsenzioniPatologia
{

	/**
	 * Taken once from the CDataBaseIX in the constructor and reused by every loadData call.
	 */
	private Connection m_conConn;

	private CDataBaseIX m_db = null;
	private ArrayList m_alEP = null;

	public CTabEsenzioniPatologia(CDataBaseIX db)
	{
		m_db = db;
		m_conConn = m_db.m_dbDati.getConnection();
		m_alEP = new ArrayList();
	}

	public void loadData(int iIDEN) throws ISQLException
	{
		String str = new String("");
		ResultSet rs = null;
		Statement st = null;
		// Clearing first means a negative iIDEN, which skips the query, leaves the list empty
		// instead of keeping the previous result.
		clearData();
		try
		{
			if (iIDEN >= 0)
			{
				str = "SELECT * FROM TAB_ESENZIONI_PATOLOGIA " + 
					  "WHERE DELETED='N' AND ATTIVO='S' AND IDEN="+String.valueOf(iIDEN);
				st = m_conConn.createStatement();
				rs = st.executeQuery(str);
				while (rs.next())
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
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (SQLException e)
			{
			}
			try
			{
				if (st != null)
					st.close();
			}
			catch (SQLException e)
			{
			}
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			CTabEsenzioniPatologiaData pdata = new CTabEsenzioniPatologiaData();
			pdata.f_iIDEN = rs.getInt("IDEN");
			// An SQL NULL id becomes -1; NULL text columns below stay null, and non-null ones are
			// trimmed.
			if (rs.wasNull())
				pdata.f_iIDEN = -1;
			pdata.f_strCOD_ESENZIONE = rs.getString("COD_ESENZIONE");
			if (!rs.wasNull())
				pdata.f_strCOD_ESENZIONE = pdata.f_strCOD_ESENZIONE.trim();
			pdata.f_strDESCR = rs.getString("DESCR");
			if (!rs.wasNull())
				pdata.f_strDESCR = pdata.f_strDESCR.trim();
			pdata.f_strDATA_INIZIO = rs.getString("DATA_INIZIO");
			if (!rs.wasNull())
				pdata.f_strDATA_INIZIO = pdata.f_strDATA_INIZIO.trim();
			pdata.f_strDATA_FINE = rs.getString("DATA_FINE");
			if (!rs.wasNull())
				pdata.f_strDATA_FINE = pdata.f_strDATA_FINE.trim();
			pdata.f_strATTIVO = rs.getString("ATTIVO");
			if (!rs.wasNull())
				pdata.f_strATTIVO = pdata.f_strATTIVO.trim();
			pdata.f_strDELETED = rs.getString("DELETED");
			if (!rs.wasNull())
				pdata.f_strDELETED = pdata.f_strDELETED.trim();
			m_alEP.add(pdata);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private void clearData()
	{
		if (m_alEP != null)
			m_alEP.clear();
	}

	public CTabEsenzioniPatologiaData getData(int idx)
	{
		CTabEsenzioniPatologiaData pdata = null;
		// An index outside 0..size-1, including any index after an empty load, yields null; a
		// valid one returns the stored object itself.
		if (idx >= 0 && idx < m_alEP.size())
		{
			pdata = new CTabEsenzioniPatologiaData();
			pdata = (CTabEsenzioniPatologiaData) m_alEP.get(idx);
		}
		return pdata;
	}

	public ArrayList getData()
	{
		// Returns the live list, so the next loadData clears what the caller holds.
		return m_alEP;
	}

}
