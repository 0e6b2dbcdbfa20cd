/*
 * Looks up active TAB_STATO_CARTELLA rows by IDEN, COD_STATO or DESCR, picked with the FLT_
 * constants, and stores the first match as a CTabStatoCartellaData. loadData(String) is the IDEN
 * shortcut. The list is cleared on every load, so it holds zero or one record, and failures
 * surface as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CTabStatoCartella
{
	/**
	 * Selector values for loadData(String,int); each one picks the column compared with the value.
	 */
	public final static int FLT_IDEN		= 0;
	public final static int FLT_COD_STATO	= 1;
	public final static int FLT_DESCR		= 2;

	private Connection m_conConn=null;
	private CDataBaseIX	m_db=null;
	
	private ArrayList  m_tscData=null;

	public CTabStatoCartella(Connection conConn)
	{
		m_conConn=conConn;
		m_tscData=new ArrayList();
	}
	
	public void loadData(String strIden) throws ISQLException
	{
		try
		{
			loadData(strIden, FLT_IDEN);
		}
		catch(ISQLException e)
		{	
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * ATTIVO is never read here, so m_strATTIVO keeps its empty default. NULL IDEN becomes -1, and
	 * the other strings are trimmed unless NULL.
	 */
	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			CTabStatoCartellaData tData=new CTabStatoCartellaData();
			
			tData.m_iIDEN=rs.getInt("IDEN");
			if (rs.wasNull()) tData.m_iIDEN=-1;

			tData.m_strDESCR=rs.getString("DESCR");
			if (!rs.wasNull()) tData.m_strDESCR=tData.m_strDESCR.trim();

			tData.m_strCOD_STATO=rs.getString("COD_STATO");
			if (!rs.wasNull()) tData.m_strCOD_STATO=tData.m_strCOD_STATO.trim();

			m_tscData.add(tData);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * An empty value returns with an empty list. A selector outside 0–2 leaves strSQLStat empty
	 * and strParam null, so the statement is prepared from empty text with nothing bound, and any
	 * error comes out as ISQLException.
	 */
	public void loadData(String strValue, int iTipoValue) throws ISQLException
	{
		String strSQLStat=new String("");
		String strParam=null;

		m_tscData.clear();
		try
		{
			if (strValue.compareTo("")!=0)
			{
				switch(iTipoValue)
				{
				case FLT_IDEN:
					strSQLStat="SELECT * FROM TAB_STATO_CARTELLA WHERE ATTIVO='S' AND IDEN = ?";
					strParam=strValue.trim();
					break;
				case FLT_COD_STATO:
					strSQLStat="SELECT * FROM TAB_STATO_CARTELLA WHERE ATTIVO='S' AND COD_STATO = ?";
					strParam=strValue.trim();
					break;
				case FLT_DESCR:
					strSQLStat="SELECT * FROM TAB_STATO_CARTELLA WHERE ATTIVO='S' AND DESCR = ?";
					strParam=strValue.trim();
					break;
				default:
					break;
				}

				PreparedStatement st = m_conConn.prepareStatement(strSQLStat);
				ResultSet rs = null;
				try
				{
					// strParam is null only in the default case.
					if (strParam!=null) st.setString(1, strParam);
					rs = st.executeQuery();
					if (rs.next()) {
						fillStruct(rs);
					}
				}
				finally
				{
					if (rs!=null) rs.close();
					st.close();
				}
				rs=null;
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
	public CTabStatoCartellaData getData(int iIndex)
	{
		CTabStatoCartellaData tData=null;

		if ((iIndex>=0) && (iIndex<m_tscData.size()))
		{
			tData = new CTabStatoCartellaData();
			tData=(CTabStatoCartellaData)(m_tscData.get(iIndex));
		}
		return tData;
	}

	public ArrayList getData()
	{
		return m_tscData;
	}
}
