/*
 * Loads TAB_GIORNO_AREA rows matching a caller-supplied condition into a list of
 * CTAB_GIORNO_AREA_DATA objects, which are then read back by index or as a whole list. loadData
 * and executeQuery both empty that list first, share one statement field and report JDBC errors as
 * ISQLException.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.ISQLException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTAB_GIORNO_AREA {

	private Statement stm=null;
	private Connection m_conConn=null;
	private CDataBaseIX m_db=null;
	private ArrayList m_tpData = new ArrayList();
	public int m_iIDEN =-1;
	public String m_strDESCR = new String("");
	public String m_strCOD_DEC = new String("");
	public String m_strTIPO = new String("");
	public String m_strTIPO_MED = new String("");


	public CTAB_GIORNO_AREA(Connection conn) {
		super();
		this.m_conConn=conn;
		m_db=null;
	}

	public CTAB_GIORNO_AREA(CDataBaseIX dbConnection) {
		super();

		// The JDBC connection is taken from the wrapper's m_dbDati; the Connection constructor
		// instead leaves m_db null.
		this.m_conConn= dbConnection.m_dbDati.getConnection();
		this.m_db=dbConnection;
	}

	public void loadData ( String strSQLWhere ) throws ISQLException
	{
		String strSql=new String("");
		clearData();
		try {
			// The argument is appended after WHERE, so it must be a bare condition: "IDEN_ARE=3"
			// gives "SELECT * FROM TAB_GIORNO_AREA WHERE IDEN_ARE=3".
			strSql="SELECT * FROM TAB_GIORNO_AREA WHERE "+strSQLWhere;
			stm=m_conConn.createStatement();
			ResultSet rs = stm.executeQuery(strSql);
			while ( rs.next() ){
				fillStruct (rs);
			}
			rs.close();
			stm.close();
		} catch (SQLException e) {
			throw new ISQLException(e.getMessage());
		} catch (NullPointerException npe) {
			throw new ISQLException("Null Pointer Exception");
		}
		finally{
			try {
				// Closing again here covers the error paths; exceptions from this second close are
				// ignored.
				stm.close();
				stm=null;
			} catch(Exception e){
			}
		}
	}

	// NULL columns get default values
	private void fillStruct(ResultSet rs) throws SQLException{
		try{
			CTAB_GIORNO_AREA_DATA tmpData=new  CTAB_GIORNO_AREA_DATA();
			tmpData.m_iden=rs.getInt ("IDEN");
			// getInt returns 0 for NULL, so wasNull is the only way to tell a stored 0 from a
			// missing value.
			if(rs.wasNull()) tmpData.m_iden=-1;

			tmpData.m_iden_ARE=rs.getInt ("IDEN_ARE");
			if(rs.wasNull()) tmpData.m_iden_ARE=-1;
			
			tmpData.m_Giorno=rs.getString ("GIORNO");
			// getString gives null for a NULL column, so the trim is skipped and the field stays
			// null rather than keeping the empty default.
			if(!(rs.wasNull())) tmpData.m_Giorno=tmpData.m_Giorno.trim();
			
			tmpData.m_apre=rs.getString ("APRE");
			if(!(rs.wasNull())) tmpData.m_apre=tmpData.m_apre.trim();
			
			tmpData.m_chiude=rs.getString ("CHIUDE");
			if(!(rs.wasNull())) tmpData.m_chiude=tmpData.m_chiude.trim();	
			
			
			tmpData.m_prenotabile=rs.getString ("PRENOTABILE");
			if(!(rs.wasNull())) tmpData.m_prenotabile=tmpData.m_prenotabile.trim();				
			
			tmpData.m_minuti=rs.getInt("MINUTI");
			if(rs.wasNull()) tmpData.m_minuti=-1;
						
			tmpData.m_slot=rs.getInt("SLOT");
			// A NULL SLOT becomes 5, the same value the data class starts with.
			if(rs.wasNull()) tmpData.m_slot=5;
					
							
			
		m_tpData.add(tmpData);
		} 
		catch (SQLException se){throw se;}
	}

	private void clearData () {
		m_tpData.clear();
	}


	public CTAB_GIORNO_AREA_DATA getData(int iRow){
		CTAB_GIORNO_AREA_DATA tpData=null;

		// With 3 loaded rows, indexes 0 to 2 return a row, while 3 or -1 return null.
		if (iRow<0||iRow>=m_tpData.size())
			return tpData;
		tpData=new CTAB_GIORNO_AREA_DATA();
		tpData=(CTAB_GIORNO_AREA_DATA)m_tpData.get( iRow );
		return tpData;
	}



	public void executeQuery( String strSql) throws ISQLException {
		String strSqlTmp=new String("");
		clearData();
		try {
			stm=m_conConn.createStatement();
			stm.execute(strSql);
			stm.close();
			m_conConn.commit();
		} catch (SQLException e) {
			throw new ISQLException(e.getMessage());
		} catch (NullPointerException npe) {
			throw new ISQLException("Null Pointer Exception");
		}
		finally{
			try {
				stm.close();
				stm=null;
			} catch(Exception e){
			}
		}
	}

	/**
	 * This is the live internal list, so the next loadData or executeQuery empties and refills the
	 * same object a caller may be holding.
	 */
	public ArrayList getData() {
		return m_tpData;
	}

}
