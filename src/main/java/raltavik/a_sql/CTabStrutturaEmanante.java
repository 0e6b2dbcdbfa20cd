/*
 * Loads the active, non-deleted TAB_STRUTTURA_EMANANTE row for a given ID_STRU into a list of
 * CTabStrutturaEmananteDati. The connection comes from the session user's db when the object is
 * built. Errors are logged through CLogError rather than thrown, so a failed load looks like an
 * empty list. Each load clears the list before querying.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CTabStrutturaEmanante
{
	private Connection	   f_con;
	private CLogError	   f_log;
	private ArrayList 	   f_alDati;
	
	/**
	 * If the connection cannot be obtained, f_con stays null and the error is only logged.
	 */
	public CTabStrutturaEmanante(baseUser mySessionUser, CLogError log)
	{
		f_log=log;

		try
		{
			f_con=mySessionUser.db.getDataConnection();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			f_log.writeError("raltavik.a_sql.CTabStrutturaEmanante(): " + e.getMessage());
		}

		f_alDati = new ArrayList();
	}
	
	public void loadData(String strIdStru)
	{
		String sSQLStat = "";
		sSQLStat = new String("");

		clearData();

		PreparedStatement st = null;
		try
		{
			// Null or blank IDs skip the query. The ID is trimmed before binding, so " 12 " is
			// searched as "12".
			if (strIdStru!=null && strIdStru.trim().compareTo("")!=0)
			{
				sSQLStat = "SELECT * FROM TAB_STRUTTURA_EMANANTE WHERE ID_STRU=?" +
							" AND ATTIVO='S' AND DELETED='N'";
				st = f_con.prepareStatement(sSQLStat);
				st.setString(1, strIdStru.trim());
				ResultSet rs = st.executeQuery();
				// Only the first row is kept, so the list holds at most one record.
				if (rs.next())
					fillStruct(rs);
				rs.close();
				st.close();
				rs=null;
				st=null;
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			f_log.writeError("raltavik.a_sql.CTabStrutturaEmanante().loadData(String): "+
							 e.getMessage());
		}
		finally
		{
			// On the normal path st is already null here, so this closes only a statement left
			// open by an exception. Close errors are ignored.
			if (st != null)
			{
				try { st.close(); } catch (SQLException e) { }
			}
		}
	}
	
	private void clearData()
	{
		f_alDati.clear();
	}
	
	/**
	 * Each string column is trimmed unless NULL. If a getter fails, the error is logged and the
	 * row is dropped.
	 */
	private void fillStruct(ResultSet rs)
	{
		try
		{
			CTabStrutturaEmananteDati tData=new CTabStrutturaEmananteDati();

			tData.f_strATTIVO=rs.getString("ATTIVO");
			if (!rs.wasNull()) tData.f_strATTIVO=tData.f_strATTIVO.trim();

			tData.f_strCOD_NAZ=rs.getString("COD_NAZ");
			if (!rs.wasNull()) tData.f_strCOD_NAZ=tData.f_strCOD_NAZ.trim();

			tData.f_strDELETED=rs.getString("DELETED");
			if (!rs.wasNull()) tData.f_strDELETED=tData.f_strDELETED.trim();

			tData.f_strDESCR=rs.getString("DESCR");
			if (!rs.wasNull()) tData.f_strDESCR=tData.f_strDESCR.trim();

			tData.f_strID_STRU=rs.getString("ID_STRU");
			if (!rs.wasNull()) tData.f_strID_STRU=tData.f_strID_STRU.trim();

			f_alDati.add(tData);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			f_log.writeError("raltavik.a_sql.CTabStrutturaEmanante().fillStruct(): " + e.getMessage());
		}
	}

	/**
	 * Returns the stored record itself for an index in [0, size), otherwise null.
	 */
	public CTabStrutturaEmananteDati getData(int iIndex)
	{
		CTabStrutturaEmananteDati tData=null;

		if ((iIndex>=0) && (iIndex<f_alDati.size()))
		{
			tData=new CTabStrutturaEmananteDati();
			tData=(CTabStrutturaEmananteDati)(f_alDati.get(iIndex));
		}
		
		return tData;
	}
	
	public ArrayList getData()
	{
		return f_alDati;
	}
}
