/*
 * Loads at most one active TAB_QUAL_BENEFICIARI row, chosen by numeric IDEN, into a list of
 * CTabQualBeneficiariDati records that callers read by index or as a whole. The constructor takes
 * the data connection from the session user's db and keeps the log. Every error is written to that
 * log instead of being thrown, so after a failure callers simply see an empty list. Each loadData
 * clears the list first, so it replaces the previous result.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabQualBeneficiari
{
	private Connection m_conConn=null;
	private ArrayList  m_alData=null;
	private CLogError  m_log=null;

	/**
	 * If getting the connection fails, the error is logged and m_conConn stays null, so a later
	 * loadData fails inside its try and only logs.
	 */
	public CTabQualBeneficiari(baseUser mySessionUser, CLogError log)
	{
		m_log=log;

		try
		{
			m_conConn=mySessionUser.db.getDataConnection();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			m_log.writeError("raltavik.a_sql.CTabQualBeneficiari(): " + 
				e.getMessage());
		}

		m_alData=new ArrayList();		
	}
	
	public void loadData(int iIDEN)
	{
		String sSQLStat = "";
		sSQLStat = new String("");

		clearData();

		try
		{
			// A negative IDEN skips the query, so loadData(-1) just leaves the list empty.
			if (iIDEN>=0)
			{
				sSQLStat = "SELECT * FROM TAB_QUAL_BENEFICIARI WHERE IDEN = " + 
								String.valueOf(iIDEN);
				sSQLStat += " AND ATTIVO='S'";
								
				m_log.writeLog(sSQLStat,0);
				Statement st = m_conConn.createStatement();
				try
				{
					ResultSet rs = st.executeQuery(sSQLStat);
					// Only the first row is read, so the list holds zero or one record.
					if (rs.next()) {
						fillStruct(rs);
					}
					rs.close();
					rs=null;
				}
				finally
				{
					st.close();
				}
				st=null;
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			m_log.writeError("raltavik.a_sql.CTabQualBeneficiari.loadData(int): " + 
				e.getMessage());
		}
	}
	
	/**
	 * Builds one record from the current row. A NULL IDEN becomes -1, a NULL string column is left
	 * null as getString returns it, and non-null strings are trimmed. If any getter throws, the
	 * error is logged and the row is not added.
	 */
	private void fillStruct(ResultSet rs)
	{
		try
		{
			CTabQualBeneficiariDati  tData=new CTabQualBeneficiariDati();

			tData.f_iIDEN=rs.getInt("IDEN");
			if (rs.wasNull()) tData.f_iIDEN=-1;
			
			tData.f_strCOD_DEC=rs.getString("COD_DEC");
			if (!rs.wasNull()) {
				tData.f_strCOD_DEC=tData.f_strCOD_DEC.trim();
			}
			
			tData.f_strDESCR=rs.getString("DESCR");
			if (!rs.wasNull()) {
				tData.f_strDESCR=tData.f_strDESCR.trim();
			}
			
			tData.f_strATTIVO=rs.getString("ATTIVO");
			if (!rs.wasNull()) {
				tData.f_strATTIVO=tData.f_strATTIVO.trim();
			}
			
			m_alData.add(tData);		
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			m_log.writeError("raltavik.a_sql.CTabQualBeneficiari.fillStruct(): " + 
				e.getMessage());
		}
	}

	
	private void clearData()
	{
		if (m_alData!=null) m_alData.clear();
	}
	
	/**
	 * Returns the stored record itself when iIndex is in [0, size), otherwise null.
	 */
	public CTabQualBeneficiariDati getData(int iIndex)
	{
		CTabQualBeneficiariDati tData=null;
		if ((iIndex>=0) && (iIndex<m_alData.size())) 
		{
			tData=new CTabQualBeneficiariDati();
			tData=(CTabQualBeneficiariDati)(m_alData.get(iIndex));
		}
		return tData;
	}
	
	/**
	 * Returns the list object held here, which the next loadData clears and refills.
	 */
	public ArrayList getData()
	{
		return m_alData;
	}
}
