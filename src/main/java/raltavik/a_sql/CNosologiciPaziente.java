/*
 * Loads the newest open admission record of a patient from NOSOLOGICI_PAZIENTE and inserts new
 * ones, using a connection taken from the user's database object when the object is built.
 * loadData clears the in-memory list, runs the query and has fillStruct copy the first row into a
 * CNosologiciPazienteData, which getData then returns by index. insertData first passes the
 * patient and IDEN_PRO ids to CAnag.control and CTabPro.control, then builds and runs an INSERT
 * inside an explicit transaction. Errors are printed and written to the CLogError log rather than
 * thrown, so a caller sees an empty list or a row that was not written.
 */
package raltavik.a_sql;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class CNosologiciPaziente {

	/**
	 * If getDataConnection throws in the constructor this stays null, and each later query fails
	 * inside its own try block and is logged.
	 */
	private Connection m_conConn;
	private CLogError log = null;
	/**
	 * Holds at most one CNosologiciPazienteData after loadData, because only the first result row
	 * is copied.
	 */
	private ArrayList al_nos_paz = new ArrayList();

	public CNosologiciPaziente(baseUser bu, CLogError clog) {
		super();

		log = clog;
		try {
				m_conConn = bu.db.getDataConnection();
		}catch (Exception ex) {
			ex.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.costruttore: " + ex.getMessage());
		}

	}

	/**
	 * A negative id skips the query and leaves the list empty; zero is still queried.
	 */
	public void loadData( int iden_anag) {
		String strQuery = new String("");
		Statement stmQueryExe = null;
		ResultSet rsResult = null;

		// Clearing before the query means a failed query or one with no rows leaves no stale
		// record from an earlier call.
		clearData();
		try
		{
			if (iden_anag >= 0)
			{
				// For iden_anag 42 the final text is "SELECT * FROM NOSOLOGICI_PAZIENTE WHERE
				// IDEN_ANAG = 42 AND DIMESSO = 'N' ORDER BY DATA_RICOVERO DESC".
				strQuery = "SELECT * FROM NOSOLOGICI_PAZIENTE " + 
								"WHERE " +
								"IDEN_ANAG = " + String.valueOf(iden_anag);
				strQuery += " AND DIMESSO = 'N' ORDER BY DATA_RICOVERO DESC";

				stmQueryExe = m_conConn.createStatement();
				rsResult = stmQueryExe.executeQuery(strQuery);
				// only the most recent open admission is loaded
				if ( rsResult.next())
					fillStruct(rsResult);
				rsResult.close();
				stmQueryExe.close();
				// Nulling both after the explicit close makes the finally block skip them; it only
				// closes them when an exception came first.
				rsResult = null;
				stmQueryExe = null;
			}
		}
		catch(Exception ex ) {
			ex.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.loadData(): " + ex.getMessage());
		}
		finally {
			try { if (rsResult != null) rsResult.close(); } catch (Exception e) {}
			try { if (stmQueryExe != null) stmQueryExe.close(); } catch (Exception e) {}
		}
	}

	private void clearData() {
		if (al_nos_paz != null)
			al_nos_paz.clear();
	}

	/**
	 * SQL NULL integers become -1, NULL strings stay null and other strings are trimmed; on any
	 * failure the error is logged and no row is added.
	 */
	private void fillStruct( ResultSet rsSource) {

		try {
			CNosologiciPazienteData nosologiciPaziente = new CNosologiciPazienteData();
			nosologiciPaziente.m_iIDEN_ANAG = rsSource.getInt("IDEN_ANAG");
			if (rsSource.wasNull()) 
				nosologiciPaziente.m_iIDEN_ANAG = -1;
			nosologiciPaziente.m_iIDEN_PRO = rsSource.getInt("IDEN_PRO");
			if (rsSource.wasNull()) 
				nosologiciPaziente.m_iIDEN_PRO = -1;
			nosologiciPaziente.m_strNUM_NOSOLOGICO = rsSource.getString("NUM_NOSOLOGICO");
			if (!rsSource.wasNull())
				nosologiciPaziente.m_strNUM_NOSOLOGICO = nosologiciPaziente.m_strNUM_NOSOLOGICO.trim();
			nosologiciPaziente.m_strDIMESSO = rsSource.getString("DIMESSO");
			if (!rsSource.wasNull())
				nosologiciPaziente.m_strDIMESSO = nosologiciPaziente.m_strDIMESSO.trim();
			nosologiciPaziente.m_strDATA_RICOVERO = rsSource.getString("DATA_RICOVERO");
			if (!rsSource.wasNull())
				nosologiciPaziente.m_strDATA_RICOVERO = nosologiciPaziente.m_strDATA_RICOVERO.trim();
				
			al_nos_paz.add(nosologiciPaziente);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.fillStruct(): " + ex.getMessage());
		}
	}

	/**
	 * Returns the object stored in the list, not a copy, or null when pos is out of range; the
	 * freshly built instance is replaced at once.
	 */
	public CNosologiciPazienteData getData(int pos) {

		CNosologiciPazienteData nosPazData = null;
		
		if (pos >= 0 && pos < al_nos_paz.size()) 
		{
			nosPazData = new CNosologiciPazienteData();	
			nosPazData = (CNosologiciPazienteData) al_nos_paz.get(pos);
		}		
		return nosPazData;
	}

	public void insertData(CNosologiciPazienteData nosologiciPaziente) {
		
		try
		{
			// A failed check, an empty NUM_NOSOLOGICO, or a null one (which makes compareTo throw)
			// is logged with suffix 1 and ends the method before anything is written.
			CAnag.control(nosologiciPaziente.m_iIDEN_ANAG, m_conConn);
			CTabPro.control(nosologiciPaziente.m_iIDEN_PRO, m_conConn, true);
			if (nosologiciPaziente.m_strNUM_NOSOLOGICO.compareTo("") == 0)
				throw new ISQLException("NOSOLOGICI_PAZIENTE : " + "NUM_NOSOLOGICO field is empty or has null value");
		}
		catch(Exception ex) {
			ex.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.insertData()1: " + ex.getMessage());
			return;
		}
		
		// The date is replaced with whatever CUtility.isDataCorrect returns, and the DATA_RICOVERO
		// column is added below only if that result is non-null and non-empty.
		nosologiciPaziente.m_strDATA_RICOVERO = CUtility.isDataCorrect(nosologiciPaziente.m_strDATA_RICOVERO); 		
		
		Statement stm = null;
		try
		{
			// With auto-commit off, the commit below or the rollback in the catch decides the
			// outcome, and both paths turn auto-commit back on.
			m_conConn.setAutoCommit(false);
			
			String str = new String("");
			String strColumns = new String("IDEN_ANAG, NUM_NOSOLOGICO, IDEN_PRO");
			// For patient 5, number "A1" and IDEN_PRO 3 the values text is "5, 'A1', 3".
			String strValues = new String(String.valueOf(nosologiciPaziente.m_iIDEN_ANAG + ", '" + 
						nosologiciPaziente.m_strNUM_NOSOLOGICO + "', " +
						String.valueOf(nosologiciPaziente.m_iIDEN_PRO)));

			stm = m_conConn.createStatement();

			// Optional columns are added only when set; for example, DIMESSO "N" appends ",
			// DIMESSO" to the columns and ", 'N'" to the values.
			if (nosologiciPaziente.m_strDIMESSO != null && nosologiciPaziente.m_strDIMESSO.compareTo("") != 0)
			 { strColumns = strColumns.concat(", DIMESSO");	strValues = strValues.concat(", '" + nosologiciPaziente.m_strDIMESSO + "'"); }

			if (nosologiciPaziente.m_strDATA_RICOVERO != null && nosologiciPaziente.m_strDATA_RICOVERO.compareTo("") != 0)
			 { strColumns = strColumns.concat(", DATA_RICOVERO");	strValues = strValues.concat(", '" + nosologiciPaziente.m_strDATA_RICOVERO + "'"); }


			str = "INSERT INTO NOSOLOGICI_PAZIENTE (" + strColumns + ") VALUES(" + strValues + ")";
			stm.executeUpdate( str);
			
			m_conConn.commit();
			m_conConn.setAutoCommit(true);
			
			stm.close();
			stm = null;
		}
		catch(Exception ex ) {
			ex.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.insertData()2: " + ex.getMessage());
			try
			{ m_conConn.rollback(); m_conConn.setAutoCommit(true); }
			catch(Exception e) {e.printStackTrace();
			log.writeError("raltavik.a_sql.CNosologiciPaziente.insertData()3: " + e.getMessage());
			}
		}
		finally {
			try { if (stm != null) stm.close(); } catch (Exception e) {}
		}
	}

}
