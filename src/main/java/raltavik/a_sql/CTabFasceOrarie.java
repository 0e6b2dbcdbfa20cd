/*
 * Reads, inserts, updates and deletes rows of the time-band table TAB_FASCE_ORARIE. loadData
 * builds a query from a filter value and one of two filter modes, and fillStruct turns each active
 * row into a CTabFasceOrarieDati kept in a list that getData serves by index or whole. The write
 * methods run no SQL here: they hand column triples, table name, condition, record id and user to
 * the CDataBaseIX and then call its update, insert or delete. delData first calls loadData to find
 * the IDEN of the band it removes, which replaces the loaded list.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabFasceOrarie
{

	public static final int FLT_FASCIA_ORARIA = 0;
	public static final int FLT_ORA_INI_FIN = 1;

	private Connection m_conConn = null;
	/**
	 * Only the CDataBaseIX constructor sets this; with the Connection constructor it stays null,
	 * so only loadData and the getters can be used on such an instance.
	 */
	private CDataBaseIX m_db;
	private ArrayList m_alFasceOrarie = null;

	public CTabFasceOrarie(CDataBaseIX db)
	{
		m_db = db;
		m_conConn = m_db.m_dbDati.getConnection();
		m_alFasceOrarie = new ArrayList();
	}

	public CTabFasceOrarie(Connection conn)
	{
		m_conConn = conn;
		m_alFasceOrarie = new ArrayList();
	}

	/**
	 * Defaults to matching the FASCIA_ORARIA column exactly.
	 */
	public void loadData(String strFiltro) throws ISQLException
	{
		loadData(strFiltro, FLT_FASCIA_ORARIA);
	}

	public void loadData(String strFiltro, int iTipoFiltro) throws ISQLException
	{
		String strWhere = new String("");
		String str = new String("");
		ResultSet rs = null;
		Statement st = null;
		clearData();
		try
		{
			// Any other filter type leaves the list empty and runs no query; strFiltro must be
			// non-null because it is trimmed.
			if (iTipoFiltro == FLT_FASCIA_ORARIA || iTipoFiltro == FLT_ORA_INI_FIN)
			{
				// apici raddoppiati per l'uso nel letterale SQL
				String strValore = strFiltro.trim().replace("'", "''");
				if (iTipoFiltro == FLT_FASCIA_ORARIA)
					strWhere = "WHERE FASCIA_ORARIA='" + strValore + "'";
				else if (iTipoFiltro == FLT_ORA_INI_FIN)
					strWhere = "WHERE ORA_INI<='" + strValore + "' AND ORA_FINE>='" + strValore + "'";

				// Both modes add the active-only condition, so inactive bands are never loaded.
				strWhere = strWhere.concat(" AND ATTIVO='S'");

				str = "SELECT * FROM TAB_FASCE_ORARIE " + strWhere;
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
			// On failure the cursor and statement are closed here before rethrowing as
			// ISQLException; the success path closes them just above.
			try { if (rs != null) rs.close(); } catch (SQLException e2) { }
			try { if (st != null) st.close(); } catch (SQLException e2) { }
			throw new ISQLException(e.getMessage());
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			CTabFasceOrarieDati fodata = new CTabFasceOrarieDati();
			fodata.m_iIDEN = rs.getInt("IDEN");
			// A NULL IDEN becomes -1; NULL text columns stay null and the rest are trimmed.
			if (rs.wasNull())
				fodata.m_iIDEN = -1;
			fodata.m_strDESCR = rs.getString("DESCR");
			if (!rs.wasNull())
				fodata.m_strDESCR = fodata.m_strDESCR.trim();
			fodata.m_strATTIVO = rs.getString("ATTIVO");
			if (!rs.wasNull())
				fodata.m_strATTIVO = fodata.m_strATTIVO.trim();
			fodata.m_strFASCIA_ORARIA = rs.getString("FASCIA_ORARIA");
			if (!rs.wasNull())
				fodata.m_strFASCIA_ORARIA = fodata.m_strFASCIA_ORARIA.trim();
			fodata.m_strORA_FINE = rs.getString("ORA_FINE");
			if (!rs.wasNull())
				fodata.m_strORA_FINE = fodata.m_strORA_FINE.trim();
			fodata.m_strORA_INI = rs.getString("ORA_INI");
			if (!rs.wasNull())
				fodata.m_strORA_INI = fodata.m_strORA_INI.trim();
			fodata.m_strTIPO_FASCIA = rs.getString("TIPO_FASCIA");
			if (!rs.wasNull())
				fodata.m_strTIPO_FASCIA = fodata.m_strTIPO_FASCIA.trim();
			m_alFasceOrarie.add(fodata);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private void clearData()
	{
		if (m_alFasceOrarie != null)
			m_alFasceOrarie.clear();
	}

	public CTabFasceOrarieDati getData(int idx)
	{
		CTabFasceOrarieDati fodata = null;
		// Out-of-range indexes, including any after an empty load, give null; a valid index
		// returns the stored object itself.
		if (idx >= 0 && idx < m_alFasceOrarie.size())
		{
			fodata = new CTabFasceOrarieDati();
			fodata = (CTabFasceOrarieDati) m_alFasceOrarie.get(idx);
		}
		return fodata;
	}


	public ArrayList getData()
	{
		// The same list object that loadData clears and refills.
		return m_alFasceOrarie;
	}

	/**
	 * strWhereCond is passed unchanged as the whole condition (delData builds one that includes
	 * the WHERE keyword); null or blank returns -1 before m_db is touched. The result stays -1 on
	 * every path, so it carries no outcome of the update.
	 */
	public int updateData(CTabFasceOrarieDati fodata, String strWhereCond, String strUserName)
	{
		int iRes = -1;
		String astrFields[] = new String[3];

		if (strWhereCond == null || strWhereCond.trim().compareTo("") == 0)
			return iRes;

		// Each triple is a tag, a column name and the value as text; tag "I" goes with the int
		// IDEN and "S" with the string columns. A fresh array is built for every setField call.
		astrFields[0] = "I";
		astrFields[1] = "IDEN";
		astrFields[2] = String.valueOf(fodata.m_iIDEN);
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ATTIVO";
		astrFields[2] = fodata.m_strATTIVO;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "DESCR";
		astrFields[2] = fodata.m_strDESCR;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "FASCIA_ORARIA";
		astrFields[2] = fodata.m_strFASCIA_ORARIA;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ORA_FINE";
		astrFields[2] = fodata.m_strORA_FINE;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ORA_INI";
		astrFields[2] = fodata.m_strORA_INI;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "TIPO_FASCIA";
		astrFields[2] = fodata.m_strTIPO_FASCIA;
		m_db.setField(astrFields);

		m_db.setTableName("TAB_FASCE_ORARIE");
		m_db.setWhereCondition(strWhereCond);
		m_db.setIdenTab(fodata.m_iIDEN);
		m_db.setUserName(strUserName);
		m_db.setDBType(0);

		// Everything the update needs is set on m_db first, since update itself takes no
		// arguments.
		m_db.update();
		m_db.clearFields();

		return iRes;
	}

	/**
	 * Sends the same field triples as updateData but with no condition; returns -1 on every path.
	 */
	public int insertData(CTabFasceOrarieDati fodata, String strUserName)
	{
		int iRes = -1;
		String astrFields[] = new String[3];

		astrFields[0] = "I";
		astrFields[1] = "IDEN";
		astrFields[2] = String.valueOf(fodata.m_iIDEN);
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ATTIVO";
		astrFields[2] = fodata.m_strATTIVO;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "DESCR";
		astrFields[2] = fodata.m_strDESCR;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "FASCIA_ORARIA";
		astrFields[2] = fodata.m_strFASCIA_ORARIA;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ORA_FINE";
		astrFields[2] = fodata.m_strORA_FINE;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "ORA_INI";
		astrFields[2] = fodata.m_strORA_INI;
		m_db.setField(astrFields);

		astrFields = new String[3];
		astrFields[0] = "S";
		astrFields[1] = "TIPO_FASCIA";
		astrFields[2] = fodata.m_strTIPO_FASCIA;
		m_db.setField(astrFields);

		m_db.setTableName("TAB_FASCE_ORARIE");
		m_db.setIdenTab(fodata.m_iIDEN);
		m_db.setUserName(strUserName);
		m_db.setDBType(1);

		m_db.insert();
		return iRes;
	}

	public int delData(String strFiltro, String strUserName)
	{
		int iRes = 0;
		CTabFasceOrarieDati fodata;

		if (strFiltro != null && strFiltro.trim().compareTo("") != 0)
		{
			fodata = new CTabFasceOrarieDati();

			try
			{
				// Looks up the band to get its IDEN, replacing whatever the list held. If no row
				// matches, getData(0) returns null and setIdenTab is skipped; if the query fails,
				// fodata stays the fresh object and setIdenTab receives its default -1. In both
				// cases delete still runs.
				loadData(strFiltro);
				fodata = getData(0);
			}
			catch (ISQLException e)
			{
				e.printStackTrace();
			}

			m_db.setTableName("TAB_FASCE_ORARIE");
			// Single quotes are doubled so the filter fits inside the SQL literal, as loadData
			// does.
			m_db.setWhereCondition("WHERE FASCIA_ORARIA='" + strFiltro.replace("'", "''") + "'");

			if (fodata != null)
				m_db.setIdenTab(fodata.m_iIDEN);

			m_db.setUserName(strUserName);
			m_db.setDBType(0);
			m_db.delete();
		}
		return iRes;
	}
}
