/*
 * Loads rows of TAB_TICK into an in-memory list of CTabTickData, one element per row. The three
 * loadData overloads each clear the list and then run a query: every row ordered by DESCR, the row
 * with a given IDEN, or the row with a given COD_DEC. Each overload passes every fetched row to
 * fillStruct, which maps the columns. Callers then read the result through getData, by index or as
 * the whole list. Any failure is printed and rethrown as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabTick {

	/**
	 * Set only by the CDataBaseIX constructor and stays null when the object is built from a bare
	 * Connection.
	 */
	private CDataBaseIX		m_db 				= null;		// database connection
	private Connection  	m_conConn			= null;
	/**
	 * Raw list of CTabTickData. getData() returns this same instance, so a later load clears and
	 * refills the list a caller already holds.
	 */
	private ArrayList		m_alTickData		= null;		// dynamic array to store database data

	
/*------------------------------------------------------------------+
|	Costruttore del oggetto                                         |
+------------------------------------------------------------------*/
	public CTabTick(Connection conConn)
	{
		m_conConn = conConn;
		m_alTickData = new ArrayList();
	}
/*------------------------------------------------------------------+
|	Costruttore del oggetto                                         |
+------------------------------------------------------------------*/
	public CTabTick(CDataBaseIX dbDB)
	{
		// The connection is fetched once, here, and every later loadData call uses it.
		m_conConn = dbDB.m_dbDati.getConnection();
		m_db = dbDB;
		m_alTickData = new ArrayList();
	}	
/*------------------------------------------------------------------+
|	Metodo per l' esecuzione della ricerca nella base dati          |
+------------------------------------------------------------------*/
	public void loadData() throws ISQLException {
		Statement sQuery = null;
		String	sCod = new String("");
		// The list is emptied before the query. If mapping fails partway, the list keeps only the
		// rows added before the exception.
		clearData();
		try {
			
			// The whole table is loaded, and rows enter the list in DESCR order.
			String strQuery = "SELECT * FROM TAB_TICK ORDER BY DESCR";
			sQuery = m_conConn.createStatement();
			ResultSet rsData =  sQuery.executeQuery(strQuery);
			while (rsData.next())
				fillStruct(rsData);
				
			rsData.close();
			sQuery.close();
			rsData = null;
			// Nulling the statement after a normal close stops the finally block from closing it a
			// second time.
			sQuery = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			// This is reached with a live statement only when an exception skipped the close
			// inside the try. Close errors are swallowed so that the thrown ISQLException keeps
			// the original message.
			if (sQuery != null)
				try { sQuery.close(); } catch (SQLException e) { }
		}
	}
/*------------------------------------------------------------------+
|	Metodo per l' esecuzione della ricerca nella base dati          |
+------------------------------------------------------------------*/
	public void loadData(int iIDEN) throws ISQLException {
		Statement sQuery = null;
		String	sCod = new String("");
		clearData();
		try {
			// A negative id skips the query. For example, loadData(-1) leaves getData().size() at
			// 0.
			if(iIDEN >= 0)
			{
				// The id is an int and is appended as digits, so 42 gives "SELECT * FROM TAB_TICK
				// WHERE IDEN = 42".
				String strQuery = "SELECT * FROM TAB_TICK WHERE IDEN = " + String.valueOf(iIDEN);
				sQuery = m_conConn.createStatement();
				ResultSet rsData =  sQuery.executeQuery(strQuery);
				// Only the first matching row is mapped, so the list holds at most one element
				// after this overload.
				if (rsData.next())
					fillStruct(rsData);
				rsData.close();
				sQuery.close();
				rsData = null;
				sQuery = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			if (sQuery != null)
				try { sQuery.close(); } catch (SQLException e) { }
		}
	}
/*------------------------------------------------------------------+
|	Metodo per l' esecuzione della ricerca nella base dati          |
+------------------------------------------------------------------*/
	public void loadData(String strCodDec) throws ISQLException {
		PreparedStatement sQuery = null;
		String	sCod = new String("");
		clearData();
		try {
			// An empty code skips the query and leaves the list empty. A null code throws inside
			// the try and comes back out as ISQLException.
			if(strCodDec.compareTo("") != 0)
			{
				String strQuery = "SELECT * FROM TAB_TICK WHERE COD_DEC = ?";
				sQuery = m_conConn.prepareStatement(strQuery);
				// The code is trimmed before binding, so " A1 " is searched as "A1".
				sQuery.setString(1, strCodDec.trim());
				ResultSet rsData =  sQuery.executeQuery();
				if (rsData.next())
					fillStruct(rsData);
				rsData.close();
				sQuery.close();
				rsData = null;
				sQuery = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally
		{
			if (sQuery != null)
				try { sQuery.close(); } catch (SQLException e) { }
		}
	}
/*------------------------------------------------------------------+
|	Metodo per la pulizia della struttura dati                      |
+------------------------------------------------------------------*/
	private void clearData()
	{
		m_alTickData.clear();
	}
/*------------------------------------------------------------------+
|	Metodo per riempimento della struttura dati                     |
+------------------------------------------------------------------*/
	private void fillStruct(ResultSet rsData) throws SQLException
	{
		// SQL NULL strings stay null, and non-null strings are trimmed. NULL integers become -1
		// and NULL floats become 0. The element is added only after every column maps without
		// error.
		try {
			CTabTickData pElement = new CTabTickData();
			// campo = ATTIVO 
			pElement.f_strATTIVO = rsData.getString("ATTIVO");
			// wasNull reports on the most recent getter only, so each check must come directly
			// after its own getString.
			if(!rsData.wasNull())
				pElement.f_strATTIVO = pElement.f_strATTIVO.trim();
			// campo = COD_DEC 
			pElement.f_strCOD_DEC = rsData.getString("COD_DEC");
			if(!rsData.wasNull())
				pElement.f_strCOD_DEC = pElement.f_strCOD_DEC.trim();
			// campo = DESCR 
			pElement.f_strDESCR = rsData.getString("DESCR");
			if(!rsData.wasNull())
				pElement.f_strDESCR = pElement.f_strDESCR.trim();
			// campo = ESENTE 
			pElement.f_strESENTE = rsData.getString("ESENTE");
			if(!rsData.wasNull())
				pElement.f_strESENTE = pElement.f_strESENTE.trim();
			// campo = MODALITA 
			pElement.f_strMODALITA = rsData.getString("MODALITA");
			if(!rsData.wasNull())
				pElement.f_strMODALITA = pElement.f_strMODALITA.trim();
			// campo = OB_ESENZIONE 
			pElement.f_strOB_ESENZIONE = rsData.getString("OB_ESENZIONE");
			if(!rsData.wasNull())
				pElement.f_strOB_ESENZIONE = pElement.f_strOB_ESENZIONE.trim();
			// campo = POSIZIONE
			pElement.f_strPOSIZIONE = rsData.getString("POSIZIONE");
			if(!rsData.wasNull())
				pElement.f_strPOSIZIONE = pElement.f_strPOSIZIONE.trim();
			// campo = REGIME
			pElement.f_strREGIME = rsData.getString("REGIME");
			if(!rsData.wasNull())
				pElement.f_strREGIME = pElement.f_strREGIME.trim();
			// campo = IDEN
			pElement.f_iIDEN = rsData.getInt("IDEN");
			// getInt returns 0 for SQL NULL, so wasNull is what separates a stored 0 from a
			// missing value, which is marked -1.
			if(rsData.wasNull())
				pElement.f_iIDEN = -1;
			// campo = IMP_FISSO
			pElement.f_iIMP_FISSO = rsData.getInt("IMP_FISSO");
			if(rsData.wasNull())
				pElement.f_iIMP_FISSO = -1;			
			// campo = IMP_MAX
			pElement.f_iIMP_MAX = rsData.getInt("IMP_MAX");
			if(rsData.wasNull())
				pElement.f_iIMP_MAX = -1;	
			// campo = IMP_FISSO_E
			pElement.f_fIMP_FISSO_E = rsData.getFloat("IMP_FISSO_E");
			// A NULL float is stored as 0.00F and cannot be told apart from a real zero, unlike
			// the integer fields.
			if(rsData.wasNull())
				pElement.f_fIMP_FISSO_E = 0.00F;			
			// campo = IMP_MAX_E
			pElement.f_fIMP_MAX_E = rsData.getFloat("IMP_MAX_E");
			if(rsData.wasNull())
				pElement.f_fIMP_MAX_E = 0.00F;							
			// aggiungi la struttura completa all' arraylist
			m_alTickData.add(pElement);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			// The exception is rethrown so that loadData wraps it; the partly filled element is
			// never added.
			throw e;
		}
	}
/*------------------------------------------------------------------+
|	Restituisco i dati nell' arraylist                              |             
+------------------------------------------------------------------*/
	public CTabTickData getData(int index) 
	{
		// Out of range, including on an empty list, this returns a freshly constructed
		// CTabTickData instead of null. For example, index 5 on a list of 3 gives a new object.
		CTabTickData pData = new CTabTickData();
		if(index >= 0 && index < m_alTickData.size())
			pData = (CTabTickData)m_alTickData.get(index);
		return pData;
	}
/*------------------------------------------------------------------+
|	Restituisco tutti i dati raccolti                               |             
+------------------------------------------------------------------*/
	public ArrayList getData()
	{
		// This is the live list, not a copy.
		return(m_alTickData);
	}
	
}
