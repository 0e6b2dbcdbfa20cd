/*
 * Reads TAB_TESA rows into a list of CTabTesaDati. Rows are chosen either by TIPO, optionally
 * keeping only those with a DESCR_PULSANTE, or by a caller-supplied WHERE condition. Every load
 * clears the list first and clears it again on failure, so after an ISQLException the list is
 * empty rather than partly filled. The connection comes from CDataBase.getConnection or is passed
 * in directly.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabTesa
{
	private CDataBase m_db;
	private Connection m_conConn;
	private ArrayList m_alRecords;
	
	public CTabTesa(CDataBase db)
	{
		m_db=db;
		m_conConn=m_db.getConnection();
		m_alRecords=new ArrayList();
	}
	
	public CTabTesa(Connection conn)
	{
		m_conConn=conn;
		m_alRecords=new ArrayList();
	}

    /**
     * Keeps rows with DELETED = 'N' and the given TIPO, ordered by DESCR_PULSANTE. With
     * withButtonDescription true, rows with a NULL DESCR_PULSANTE are excluded. The TIPO is bound
     * without trimming, and an empty TIPO leaves the list empty.
     */
    public void loadData(String strTipo, boolean withButtonDescription) throws ISQLException
    {
        String strSql="";
        
		strSql=new String("");
		m_alRecords.clear();
		
		try
		{
		    // carica i parametri escludendo quelli eliminati
		    if (strTipo.compareTo("")!=0) {
		    	strSql="SELECT * FROM TAB_TESA WHERE DELETED = 'N' AND TIPO = ?";
		    	if (withButtonDescription) {
		    		strSql = strSql.concat(" AND NOT DESCR_PULSANTE IS NULL");
		    	}
		    	PreparedStatement st=m_conConn.prepareStatement(strSql + " ORDER BY DESCR_PULSANTE");
		    	try
		    	{
		    		st.setString(1, strTipo);
		    		ResultSet rs=st.executeQuery();
		    		while (rs.next()) fillStruct(rs);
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
		catch (Exception e)
		{
		    m_alRecords.clear();
		    e.printStackTrace();
		    throw new ISQLException(e.getMessage());
		}
    }
    
    /**
     * condition becomes the WHERE body exactly as given, and orderBy is optional. For example,
     * ("TIPO='A'", "COD_ESA") runs SELECT * FROM TAB_TESA WHERE TIPO='A' ORDER BY COD_ESA. An
     * empty condition returns with an empty list and no query.
     */
    public void loadData(String condition, String orderBy) throws ISQLException
    {
		String strSql = new String("");
		m_alRecords.clear();
		
		try
		{
		    if (condition.compareTo("") == 0) 
		    	return;
		    strSql="SELECT * FROM TAB_TESA WHERE " + condition;
	    	Statement st=m_conConn.createStatement();
	    	try
	    	{
	    	// Ordinamento
	    	if (orderBy != null && !orderBy.equalsIgnoreCase(""))
	    		strSql += " ORDER BY " + orderBy;
	    	ResultSet rs = st.executeQuery(strSql);
	    	while (rs.next()) 
		    	fillStruct(rs);
		    rs.close();
	    	}
	    	finally
	    	{
	    		st.close();
	    	}
		}
		catch (Exception e)
		{
		    m_alRecords.clear();
		    e.printStackTrace();
		    throw new ISQLException(e.getMessage());
		}
    }

	/**
	 * Shortcut for loadData(strTipo, true), so only rows with a button description are loaded. A
	 * failure clears the list and is rethrown as a new ISQLException carrying the same message.
	 */
	public void loadData(String strTipo) throws ISQLException
	{
		String strSql = new String("");

		try
		{
			loadData(strTipo, true);
		}
		catch (ISQLException e)
		{
			m_alRecords.clear();
            e.printStackTrace();
            throw new ISQLException(e.getMessage());
		}
	}
	
	/**
	 * Trims each string column unless it is NULL. The DESCR1 column is stored in m_strDESCR2. An
	 * SQLException propagates so the loader clears the list.
	 */
	private void fillStruct(ResultSet rs) throws SQLException
	{
	    CTabTesaDati pData=new CTabTesaDati();
	    
	    try
	    {
	        pData.m_strCOD_ESA=rs.getString("COD_ESA");
	        if (!rs.wasNull()) pData.m_strCOD_ESA=pData.m_strCOD_ESA.trim();
	        
			pData.m_strCOD_ESA2=rs.getString("COD_ESA2");
			if (!rs.wasNull()) pData.m_strCOD_ESA2=pData.m_strCOD_ESA2.trim();
	        
			pData.m_strDESCR2=rs.getString("DESCR1");
			if (!rs.wasNull()) pData.m_strDESCR2=pData.m_strDESCR2.trim();
	        
			pData.m_strDESCR_PULSANTE=rs.getString("DESCR_PULSANTE");
			if (!rs.wasNull()) pData.m_strDESCR_PULSANTE=pData.m_strDESCR_PULSANTE.trim();
	        
			pData.m_strMET_APP_ORG=rs.getString("MET_APP_ORG");
			if (!rs.wasNull()) pData.m_strMET_APP_ORG=pData.m_strMET_APP_ORG.trim();
	        
			pData.m_strTIPO=rs.getString("TIPO");
			if (!rs.wasNull()) pData.m_strTIPO=pData.m_strTIPO.trim();
	        
			m_alRecords.add(pData);
	    }
	    catch(SQLException e)
	    {
	        e.printStackTrace();
	        throw e;
	    }
	}
	
	/**
	 * Returns the stored record itself for an index in [0, size), otherwise null.
	 */
	public CTabTesaDati getData(int iIndex)
	{
	    CTabTesaDati pData=null;
	    
	    if ((iIndex>=0) && (iIndex<m_alRecords.size()))
	    {
	        pData=new CTabTesaDati();
	        pData=(CTabTesaDati)(m_alRecords.get(iIndex));
	    }
	    
	    return pData;
	}
	
	/**
	 * Returns the list object that every loadData clears and refills.
	 */
	public ArrayList getData()
	{
		return m_alRecords;
	}
}
