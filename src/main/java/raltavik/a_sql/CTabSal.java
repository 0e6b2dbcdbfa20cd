/*
 * Queries TAB_SAL and keeps results as CTabSalData records in m_tsData, except getElencoSale,
 * which collects only descriptions in a separate list. Three loaders fill the record list: by
 * single IDEN (first row only), by one REPARTO with optional ordering, and by a REPARTO list
 * placed in an IN clause. Every loader clears the record list first and rethrows any failure as
 * ISQLException. getData then reads the results by index or as the list itself.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabSal
{
	private Connection	   m_conConn=null;
	private CDataBaseIX    m_db=null;
	private ArrayList 	   m_tsData = null;
	private ArrayList	   arr_descr_sale = null;

	/**
	 * Both constructors create the record list, because clearData, fillStruct and getData expect
	 * it to exist.
	 */
	public CTabSal(Connection conConn)
	{
		m_conConn=conConn;
		m_tsData = new ArrayList();
	}
	
	public CTabSal(CDataBaseIX mydb)
	{
		m_db=mydb;
		m_conConn=mydb.m_dbDati.getConnection();
		m_tsData = new ArrayList();
	}

	/**
	 * An empty IDEN leaves the list empty. Only the first matching row is stored, so there is at
	 * most one record. The ATTIVO filter is appended after the placeholder, so the IDEN stays
	 * parameter 1.
	 */
	public void loadData(String strIDEN, boolean bSolaAttivi) throws ISQLException
	{
		String sSQLStat = "";
		sSQLStat = new String("");
		clearData();

		try
		{
			if (strIDEN.compareTo("")!=0)
			{
				sSQLStat = "SELECT * FROM TAB_SAL WHERE IDEN = ?";
				
				if (bSolaAttivi) {
					sSQLStat+=" AND ATTIVO = 'S'";
				}

				PreparedStatement st = m_conConn.prepareStatement(sSQLStat);
				try {
					st.setString(1, strIDEN.trim());
					ResultSet rs = st.executeQuery();
					if (rs.next()) {
						fillStruct(rs);
					}
					rs.close();
					rs=null;
				} finally {
					st.close();
				}
				st=null;
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}

	/**
	 * Appends one record. A NULL IDEN becomes -1 and string columns are trimmed unless NULL, in
	 * which case they are null. SQLExceptions propagate so the calling loader turns them into
	 * ISQLException.
	 */
	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			CTabSalData tSalData = new CTabSalData();
			tSalData.m_iIDEN=rs.getInt("IDEN");
			if (rs.wasNull()) tSalData.m_iIDEN=-1;

			tSalData.m_strCOD_DEC=rs.getString("COD_DEC");
			if (!rs.wasNull()) tSalData.m_strCOD_DEC=tSalData.m_strCOD_DEC.trim();

			tSalData.m_strDESCR=rs.getString("DESCR");
			if (!rs.wasNull()) tSalData.m_strDESCR=tSalData.m_strDESCR.trim();

			tSalData.m_strREPARTO=rs.getString("REPARTO");
			if (!rs.wasNull()) tSalData.m_strREPARTO=tSalData.m_strREPARTO.trim();

			tSalData.m_strCSS_CLASS=rs.getString("CSS_CLASS");
			if (!rs.wasNull()) tSalData.m_strCSS_CLASS=tSalData.m_strCSS_CLASS.trim();

			m_tsData.add(tSalData);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private void clearData()
	{
		if (m_tsData != null) m_tsData.clear();
	}
	
	/**
	 * Builds the WHERE clause step by step: an empty strStat means no clause yet, so REPARTO
	 * either opens with WHERE or joins with AND. For example, active only, reparto "X" and order
	 * "DESCR" ascending give SELECT * FROM TAB_SAL WHERE ATTIVO = 'S' AND REPARTO=? ORDER BY DESCR
	 * ASC. Every matching row is stored.
	 */
	public void loadData(String strReparto, String strOrderBy, boolean bAscending, 
	    boolean bOnlyActive) throws ISQLException
	{
		int i=0;
		String strTemp = new String("");
		String strDelimiter = new String("");
		String strStat = new String("");
		String strSelect = null;
		String strRepartoParam = null;

		try
		{
			clearData();
			strSelect = "SELECT * FROM TAB_SAL";
			
			if (bOnlyActive) {
				strStat = " WHERE ATTIVO = 'S'";
			}

			if ((strReparto!=null) && (strReparto.compareTo("")!=0))
			{
				if (strStat.compareTo("")==0) 
				{
					strStat=" WHERE REPARTO=?";
					strRepartoParam=strReparto;
				}
				else
				{
					strStat=strStat.concat(" AND REPARTO=?");
					strRepartoParam=strReparto;
				}
			}

			// The order column is added as text because a placeholder cannot stand for a column
			// name.
			if ((strOrderBy!=null) && (strOrderBy.compareTo("")!=0))
			{
				if (bAscending)
					strStat=strStat.concat(" ORDER BY " + strOrderBy + " ASC");
				else
					strStat=strStat.concat(" ORDER BY " + strOrderBy + " DESC");
			}

			PreparedStatement st = m_conConn.prepareStatement(strSelect + strStat);
			try {
				// REPARTO is the only placeholder, so when present it is always parameter 1.
				if (strRepartoParam!=null) st.setString(1, strRepartoParam);
				ResultSet rs = st.executeQuery();

				while (rs.next()) {
					fillStruct(rs);
				}

				rs.close();
				rs=null;
			} finally {
				st.close();
			}
			st=null;
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}

	/**
	 * Builds its clauses in the same order as loadData, but strReparto is copied verbatim inside
	 * IN (...). For example, "'A','B'" gives REPARTO in ('A','B'). There is no placeholder, so a
	 * plain Statement runs it.
	 */
	public void loadDataIn(String strReparto, String strOrderBy, boolean bAscending, 
	    boolean bOnlyActive) throws ISQLException
	{
		int i=0;
		String strTemp = new String("");
		String strDelimiter = new String("");
		String strStat = new String("");
		String strSelect = null;

		try
		{
			clearData();
			strSelect = "SELECT * FROM TAB_SAL";

			if (bOnlyActive) strStat=strStat.concat(" WHERE ATTIVO = 'S'");

			if ((strReparto!=null) && (strReparto.compareTo("")!=0))
			{
				if (strStat.compareTo("")==0)
					strStat=strStat.concat(" WHERE REPARTO in (" + strReparto + ")");
				else
					strStat=strStat.concat(" AND REPARTO in (" + strReparto + ")");
			}

			if ((strOrderBy!=null) && (strOrderBy.compareTo("")!=0))
			{
				if (bAscending)
					strStat=strStat.concat(" ORDER BY " + strOrderBy + " ASC");
				else
					strStat=strStat.concat(" ORDER BY " + strOrderBy + " DESC");
			}

			Statement st = m_conConn.createStatement();
			try {
				ResultSet rs = st.executeQuery(strSelect+strStat);

				while (rs.next()) {
					fillStruct(rs);
				}

				rs.close();
				rs=null;
			} finally {
				st.close();
			}
			st=null;
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}
	
	/**
	 * Splits the comma-separated IDs and emits one placeholder per piece, so "3, 7" becomes
	 * IN(?,?) bound with "3" and "7" after trimming. Only descr values are collected, into a new
	 * arr_descr_sale. The record list is also cleared. An empty input leaves the new description
	 * list empty.
	 */
	public void getElencoSale(String strIDENSale, boolean bSolaAttivi) throws ISQLException
	{
		String sSQLStat = "";
		
		sSQLStat = new String("");
		clearData();
		arr_descr_sale = new ArrayList();

		try
		{
			if (strIDENSale.compareTo("")!=0)
			{
				String[] aIden = strIDENSale.split(",");
				StringBuffer sbIn = new StringBuffer();
				for (int j=0; j<aIden.length; j++) {
					if (j>0) sbIn.append(",");
					sbIn.append("?");
				}
				sSQLStat = "SELECT descr FROM TAB_SAL WHERE IDEN in("+ sbIn.toString() +")";
				
				if (bSolaAttivi) {
					sSQLStat+=" AND ATTIVO = 'S'";
				}

				PreparedStatement st = m_conConn.prepareStatement(sSQLStat);
				try {
					for (int j=0; j<aIden.length; j++) {
						st.setString(j+1, aIden[j].trim());
					}
					ResultSet rs = st.executeQuery();
					while (rs.next()) {
						arr_descr_sale.add(rs.getString("descr"));
					}
					rs.close();
					rs=null;
				} finally {
					st.close();
				}
				st=null;
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
	}


	/**
	 * Returns the stored record itself for an index in [0, size), otherwise null.
	 */
	public CTabSalData getData(int iIndex)
	{
		CTabSalData tSalData=null;

		if ((iIndex>=0) && (iIndex<m_tsData.size()))
		{
			tSalData = new CTabSalData();
			tSalData=(CTabSalData)(m_tsData.get(iIndex));
		}
		return tSalData;
	}

	public ArrayList getData()
	{
		return m_tsData;
	}
	
	/**
	 * Null until getElencoSale first runs. Each getElencoSale call replaces this list.
	 */
	public ArrayList getDataDescr()
	{
		return arr_descr_sale;
	}
	
}
