/*
 * Loads REFERTI rows whose DELETED is 'N' into a list of CRefertiData through three query shapes.
 * One loads by report id. One loads by patient, joining ESAMI and ANAG, with an optional SQL
 * suffix. One loads by a caller condition joined with ESAMI, which also supplies REFERTATO. Each
 * load clears the list and maps every row through fillStruct; on error it closes the resources and
 * rethrows as ISQLException. getData returns one row or the list itself.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CReferti
{
	private Connection m_conConn;
	private CDataBaseIX m_db;
	private ArrayList m_tpData = new ArrayList();

	/**
	 * Only SqlQueryException is caught here; if it is thrown, the connection stays null and each
	 * later load fails with an ISQLException.
	 */
	public CReferti(baseUser bu)
	{
		try
		{
			m_conConn = bu.db.getDataConnection();
		}
		catch (SqlQueryException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * An iden of zero or less skips the query and leaves the list empty.
	 */
	public void loadData(int iden) throws ISQLException
	{
		String strQuery = new String("");
		Statement stmQueryExe = null;
		ResultSet rsResult = null;
		clearData();
		try
		{
			if ( iden>0 )
			{
				strQuery = "select * from referti "
					   + "where iden = "
					   + iden
					   + " and deleted = 'N'";

				stmQueryExe = m_conConn.createStatement();
				rsResult = stmQueryExe.executeQuery(strQuery);
				while (rsResult.next())
				{
					fillStruct(rsResult);
				}
				rsResult.close();
				stmQueryExe.close();
				rsResult = null;
				stmQueryExe = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			closeQuietly(rsResult, stmQueryExe);
			throw new ISQLException(ex.getMessage());
		}
	}

	/**
	 * filter is appended after a space as given, so it must begin with a connector such as AND or
	 * ORDER BY; for patient 12 and "ORDER BY R.iden" the query ends "A.iden = 12 and R.deleted =
	 * 'N'  ORDER BY R.iden".
	 */
	public void loadData(int iden_anag, String filter) throws ISQLException
	{
		String strQuery = new String("");
		Statement stmQueryExe = null;
		ResultSet rsResult = null;
		clearData();

		try
		{
			if (iden_anag > 0)
			{
				strQuery = "select * from referti R, esami E, anag A where " +
						   "E.iden_anag = A.iden and ";
				strQuery = strQuery + "E.iden_ref = R.iden and ";
				strQuery = strQuery + "A.iden = " + iden_anag;
				strQuery = strQuery + " and R.deleted = 'N' ";
				if (filter != null)
					strQuery += " " + filter;

				stmQueryExe = m_conConn.createStatement();
				rsResult = stmQueryExe.executeQuery(strQuery);
				while (rsResult.next())
					fillStruct(rsResult);
				rsResult.close();
				stmQueryExe.close();
				rsResult = null;
				stmQueryExe = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			closeQuietly(rsResult, stmQueryExe);
			throw new ISQLException(ex.getMessage());
		}
	}

	/**
	 * A null condition skips the query; for "ESAMI.IDEN_ANAG=3" the WHERE clause becomes
	 * "ESAMI.IDEN_ANAG=3 AND REFERTI.DELETED='N'".
	 */
	public void loadDataJoinEsami(String strCondition) throws ISQLException
	{
		String strQuery = new String("");
		Statement stmQueryExe = null;
		ResultSet rsResult = null;
		clearData();

		try
		{
			if (strCondition != null)
			{
				strCondition = strCondition.trim();
				strQuery = "SELECT REFERTI.*, ESAMI.REFERTATO FROM REFERTI INNER JOIN ESAMI ON ESAMI.IDEN_REF=REFERTI.IDEN " +
						   "WHERE " + strCondition + " AND REFERTI.DELETED='N'";

				stmQueryExe = m_conConn.createStatement();
				rsResult = stmQueryExe.executeQuery(strQuery);
				while (rsResult.next())
					fillStruct(rsResult);
				rsResult.close();
				stmQueryExe.close();
				rsResult = null;
				stmQueryExe = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			closeQuietly(rsResult, stmQueryExe);
			throw new ISQLException(ex.getMessage());
		}
	}

	/**
	 * Close errors are swallowed so that the exception being handled is the one rethrown to the
	 * caller.
	 */
	private void closeQuietly(ResultSet rs, Statement stm)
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
			if (stm != null)
				stm.close();
		}
		catch (SQLException e)
		{
		}
	}

	/**
	 * NULL integers become -1 and strings are trimmed; an SQLException on these columns is
	 * rethrown, so that row is not added and the load stops.
	 */
	private void fillStruct(ResultSet rsSource) throws SQLException
	{
		CRefertiData referti = new CRefertiData();
		try
		{
			referti.m_iIDEN = rsSource.getInt("IDEN");
			if (rsSource.wasNull())
				referti.m_iIDEN = -1;

			referti.m_iUTE_REF = rsSource.getInt("UTE_REF");
			if (rsSource.wasNull())
				referti.m_iUTE_REF = -1;

			referti.m_iUTE_MOD_REF = rsSource.getInt("UTE_MOD_REF");
			if (rsSource.wasNull())
				referti.m_iUTE_MOD_REF = -1;

			referti.m_strDATA_REF_SYS = rsSource.getString("DATA_REF_SYS");
			if (!rsSource.wasNull())
				referti.m_strDATA_REF_SYS = referti.m_strDATA_REF_SYS.trim();

			referti.m_strDATA_MOD_REF_SYS = rsSource.getString("DATA_MOD_REF_SYS");
			if (!rsSource.wasNull())
				referti.m_strDATA_MOD_REF_SYS =
						referti.m_strDATA_MOD_REF_SYS.trim();

			referti.m_strFIRMATO = rsSource.getString("FIRMATO");
			if (!rsSource.wasNull())
				referti.m_strFIRMATO = referti.m_strFIRMATO.trim();

			referti.m_strCOD_RSCN1 = rsSource.getString("COD_RSCN1");
			if (!rsSource.wasNull())
				referti.m_strCOD_RSCN1 = referti.m_strCOD_RSCN1.trim();

			referti.m_strCOD_RSCN2 = rsSource.getString("COD_RSCN2");
			if (!rsSource.wasNull())
				referti.m_strCOD_RSCN2 = referti.m_strCOD_RSCN2.trim();

			referti.m_strNOTE_SCIENTIFICHE = rsSource.getString("NOTE_SCIENTIFICHE");
			if (!rsSource.wasNull())
				referti.m_strNOTE_SCIENTIFICHE =
						referti.m_strNOTE_SCIENTIFICHE.trim();
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			throw ex;
		}

		// REFERTATO is only present when the query joins ESAMI
		try
		{
			// When the column is absent the exception is ignored and the empty default set by
			// CRefertiData stays.
			referti.m_strREFERTATO = rsSource.getString("REFERTATO");
			if (!rsSource.wasNull())
				referti.m_strREFERTATO = referti.m_strREFERTATO.trim();
		}
		catch (Exception ex)
		{
		}

		m_tpData.add(referti);
	}

	private void clearData()
	{
		m_tpData.clear();
	}

	/**
	 * Returns the stored object or null when the index is out of range; the new instance is
	 * replaced immediately.
	 */
	public CRefertiData getData(int iRowCount)
	{
		CRefertiData referti = null;

		if (iRowCount >= 0 && iRowCount < m_tpData.size())
		{
			referti = new CRefertiData();
			referti = (CRefertiData) m_tpData.get(iRowCount);
		}
		return referti;
	}

	/**
	 * Returns the internal list itself, which the next load clears.
	 */
	public ArrayList getData()
	{
		return m_tpData;
	}

}
