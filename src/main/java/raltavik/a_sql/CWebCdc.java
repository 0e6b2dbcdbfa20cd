/*
 * Loads the rows that belong to one web user into a list of CWebCdcData. loadData reads
 * VIEW_CDCATTIVI_UTENTE, optionally keeping only rows with ATTIVO = 'S', and sorts by a given
 * column and direction. loadCdcUser reads a join of imagoweb.WEB_CDC with centri_di_costo,
 * optionally limited to one reparto. Both queries clear m_alRecords first and clear it again on
 * failure, so a failed load leaves the list empty. Rows are read back through getData.
 */
package raltavik.a_sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/* ---------------------------------------------------------+
|	CLASSE:		CWebCdc				                        |
|--------------------------------------------------------- |
|	OGGETTO:	Classe che gestisce funzioni per l' 		|
|				utilizzo della tabella VIEW_CDCATTIVI_UTENTE|								  
| ---------------------------------------------------------+*/

public class CWebCdc implements Serializable {

	/**
	 * Set only by the CDataBase constructor.
	 */
	private CDataBase 	m_db 			= null;		// database connection
	private Connection  m_conConn		= null;
	/**
	 * Initialised at the declaration so that both constructors get a list.
	 */
	private ArrayList 	m_alRecords 	= new ArrayList();
	

/*------------------------------------------------------------------+
|	Costruttore del oggetto                                         |
+------------------------------------------------------------------*/
	public CWebCdc(CDataBase dbDati) {
		m_db = dbDati;
		// The connection is taken once, here, and every later load uses it.
		m_conConn = m_db.getConnection();
	}
	
	public CWebCdc(Connection conConn)
	{
		m_conConn = conConn;
	}	
/*------------------------------------------------------------------+
|	Metodo per l' esecuzione della ricerca nella base dati          |
+------------------------------------------------------------------*/
	public void loadData(String strWebUser, String strOrderBy, boolean bAscendente, boolean bOnlyActive) throws ISQLException {
		String	sCod = new String("");
		m_alRecords.clear();
		try {
			// An empty user skips the query, leaving the list empty. A null user throws inside the
			// try and comes back out as ISQLException.
			if(strWebUser.compareTo("") != 0)
			{
				String strSql = "SELECT * FROM VIEW_CDCATTIVI_UTENTE WHERE WEBUSER = ?"; 
				// With bOnlyActive true the query becomes "... WHERE WEBUSER = ? AND ATTIVO =
				// 'S'".
				if(bOnlyActive)
					strSql = strSql.concat(" AND ATTIVO = 'S'");
				// The column name is appended as written. For example, "REPARTO" with bAscendente
				// false adds " ORDER BY REPARTO DESC". A null or empty value adds no ORDER BY.
				if(strOrderBy != null && 
				   strOrderBy.compareTo("") != 0)
				{
					if(bAscendente)
						strSql = strSql.concat(" ORDER BY " + strOrderBy + " ASC");
					else
						strSql = strSql.concat(" ORDER BY " + strOrderBy + " DESC");
				}
				PreparedStatement sSql = m_conConn.prepareStatement(strSql);
				try {
					// The only placeholder is the user, bound to index 1.
					sSql.setString(1, strWebUser);
					ResultSet rs = sSql.executeQuery();
					while (rs.next()) 
						fillStruct(rs);
					rs.close();
					rs = null;
				} finally {
					sSql.close();
				}
				sSql = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Rows mapped before the failure are dropped, so callers never see a partial result.
			m_alRecords.clear();
			throw new ISQLException(e.getMessage());
		}
	}
/*------------------------------------------------------------------+
|	Metodo per l' esecuzione della ricerca nella base dati          |
+------------------------------------------------------------------*/
	public void loadData(String strWebUser, boolean bOnlyActive) throws ISQLException {
		String	sCod = new String("");
		try {
			// Fixes the sort to REPARTO ascending. For example, loadData("u1", true) runs the full
			// overload with ("u1", "REPARTO", true, true).
			loadData(strWebUser, "REPARTO", true, bOnlyActive);
		} catch (Exception e) {
			e.printStackTrace();
			m_alRecords.clear();
			throw new ISQLException(e.getMessage());
		}
	}	
/*------------------------------------------------------------------+
|	Metodo per riempimento della struttura dati                     |
+------------------------------------------------------------------*/
	private void fillStruct(ResultSet rsData) throws SQLException
	{
		// A SQL NULL overwrites the empty-string default with null. Non-null values are trimmed,
		// and DESCR is stored in m_strCDC_DESCR.
		CWebCdcData cData = new CWebCdcData();
		try 
		{
			// campo = COD_DEC
			cData.m_strCOD_DEC = rsData.getString("COD_DEC");
			if(!rsData.wasNull())
				cData.m_strCOD_DEC = cData.m_strCOD_DEC.trim();
			// campo = REPARTO
			cData.m_strREPARTO = rsData.getString("REPARTO");
			if(!rsData.wasNull())
				cData.m_strREPARTO = cData.m_strREPARTO.trim();	
			// campo = WEBUSER
			cData.m_strWEBUSER = rsData.getString("WEBUSER");
			if(!rsData.wasNull())
				cData.m_strWEBUSER = cData.m_strWEBUSER.trim();				
			// campo = DESCR
			cData.m_strCDC_DESCR = rsData.getString("DESCR");
			if(!rsData.wasNull())
				cData.m_strCDC_DESCR = cData.m_strCDC_DESCR.trim();							
			// aggiungi la struttura completa all' arraylist
			m_alRecords.add(cData);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
/*------------------------------------------------------------------+
|	Restituisco i dati nell' arraylist                              |             
+------------------------------------------------------------------*/
	public CWebCdcData getData(int index) 
	{
		CWebCdcData cData = null;
		// Returns null when the index is out of range, so callers must check before using the
		// result.
		if(index >= 0 && index < m_alRecords.size())
		{
			cData = new CWebCdcData();
			cData = (CWebCdcData)m_alRecords.get(index);
		}
		return cData;
	}

	
	public void loadCdcUser(String strWebUser, String strOrderBy, boolean bAscendente, String cdc) throws ISQLException {
		String	sCod = new String("");
		m_alRecords.clear();
		try {
			if(strWebUser.compareTo("") != 0)
			{
				String strSql = "SELECT * FROM imagoweb.WEB_CDC WCDC, centri_di_costo CDC "+
							"WHERE WEBUSER = ?"; 

				// This join condition links each WEB_CDC row to its centri_di_costo row through
				// reparto = cod_cdc.
				strSql += " and WCDC.reparto = CDC.cod_cdc";
				
				// A null or empty cdc adds no reparto filter and no second placeholder.
				boolean bFilterCdc = cdc != null && 
				   !cdc.equalsIgnoreCase("");
				// With cdc "R01" the query gains " and WCDC.reparto = ?", which is bound to "R01"
				// below.
				if(bFilterCdc)
					strSql += " and WCDC.reparto = ?";

				if(strOrderBy != null && 
				   strOrderBy.compareTo("") != 0)
				{
					if(bAscendente)
						strSql = strSql.concat(" ORDER BY " + strOrderBy + " ASC");
					else
						strSql = strSql.concat(" ORDER BY " + strOrderBy + " DESC");
				}
				PreparedStatement sSql = m_conConn.prepareStatement(strSql);
				try {
					sSql.setString(1, strWebUser);
					// Index 2 exists only when the reparto filter was appended, so this binding
					// must stay tied to bFilterCdc.
					if(bFilterCdc)
						sSql.setString(2, cdc);
					ResultSet rs = sSql.executeQuery();
					while (rs.next()) 
						fillStructCdcUser(rs);
					rs.close();
					rs = null;
				} finally {
					sSql.close();
				}
				sSql = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			m_alRecords.clear();
			throw new ISQLException(e.getMessage());
		}
	}	
	
	
/*------------------------------------------------------------------+
|	Metodo per riempimento della struttura dati                     |
+------------------------------------------------------------------*/
	private void fillStructCdcUser(ResultSet rsData) throws SQLException
	{
		// Maps the joined row with the same column rules as fillStruct: NULL stays null and other
		// values are trimmed.
		CWebCdcData cData = new CWebCdcData();
		try 
		{
			// campo = COD_DEC
			cData.m_strCOD_DEC = rsData.getString("COD_DEC");
			if(!rsData.wasNull())
				cData.m_strCOD_DEC = cData.m_strCOD_DEC.trim();
			// campo = REPARTO
			cData.m_strREPARTO = rsData.getString("REPARTO");
			if(!rsData.wasNull())
				cData.m_strREPARTO = cData.m_strREPARTO.trim();	
			// campo = WEBUSER
			cData.m_strWEBUSER = rsData.getString("WEBUSER");
			if(!rsData.wasNull())
				cData.m_strWEBUSER = cData.m_strWEBUSER.trim();				
			// campo = DESCR
			cData.m_strCDC_DESCR = rsData.getString("DESCR");
			if(!rsData.wasNull())
				cData.m_strCDC_DESCR = cData.m_strCDC_DESCR.trim();							
			// aggiungi la struttura completa all' arraylist
			m_alRecords.add(cData);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}	
/*------------------------------------------------------------------+
|	Restituisco tutti i dati raccolti                               |             
+------------------------------------------------------------------*/
	public ArrayList getData()
	{
		// Returns the live list, which every load clears and refills.
		return(m_alRecords);
	}	
}
