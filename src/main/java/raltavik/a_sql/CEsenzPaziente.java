/*
 * Reads a patient's non-deleted exemption rows through the data connection of a CDataBaseIX and
 * keeps them as CEsenzPazienteData objects in a list. Each loadData call empties the list and runs
 * one SELECT, keyed by either IDEN_ANAG or IDEN; fillStruct then appends one object per row, and
 * the getData methods read that list. The connection is taken from m_dbDati when the object is
 * built, so connect must already have run on the CDataBaseIX.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CEsenzPaziente 
{
	public static final int 		C_IDENANAG = 0;
	public static final int 		C_IDEN = 1;
	private Connection 				m_conConn = null;
		
	// Database principale
	private CDataBaseIX				m_db = null;
	private ArrayList				m_alEP = null; // CEsenzPazienteData
	
	public CEsenzPaziente ( CDataBaseIX	db ) 
	{
		m_db      = db;
		m_conConn = db.m_dbDati.getConnection();
		m_alEP    = new ArrayList();
	}
	
	public void loadData ( int 		iIden, 
						   int		iTipoChiave ) 
		throws ISQLException 
	{
		Statement 	stat = null;
		ResultSet 	rs = null;
		String		strSQL = new String("");
		
		try 
		{
			clearData();
			// Any iTipoChiave other than C_IDENANAG filters on IDEN. A key below -1, such as -5,
			// skips the query, and the list stays empty after clearData.
			if ( iIden >= 0 || iIden == -1 )
			{
				if ( iTipoChiave == C_IDENANAG )
				{
					strSQL = "SELECT * FROM ESENZIONI_PAZIENTE WHERE DELETED='N' AND IDEN_ANAG="+String.valueOf(iIden);
				}
				else
				{
					strSQL = "SELECT * FROM ESENZIONI_PAZIENTE WHERE DELETED='N' AND IDEN="+String.valueOf(iIden);
				}
				
				stat = m_conConn.createStatement();
				rs = stat.executeQuery(strSQL);
			
				while (rs.next()) 
				{
					fillStruct (rs);
				}
				
				rs.close();
				stat.close();
				rs   = null;
				stat = null;
			}
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			// Only the message of the SQLException is carried into the ISQLException.
			throw new ISQLException (e.getMessage());
		}
		finally
		{
			try { if ( rs != null ) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if ( stat != null ) stat.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Always searches by IDEN_ANAG.
	 */
	public void loadData ( int iden ) 
		throws ISQLException 
	{
		try 
		{
			if ( iden >= 0 || iden == -1 )
			{
				loadData ( iden, C_IDENANAG );
			}
		} 
		catch (ISQLException e) 
		{
			e.printStackTrace();
			throw new ISQLException (e.getMessage());
		}
	}
	
	/**
	 * Integer columns that are SQL NULL become -1, because getInt returns 0 for NULL. String
	 * columns stay null when they are NULL and are trimmed otherwise.
	 */
	private void fillStruct( ResultSet rs) 
		throws SQLException 
	{
		try 
		{
			CEsenzPazienteData 		ep = new CEsenzPazienteData();
			
			ep.f_iIDEN_ANAG = rs.getInt("IDEN_ANAG");
			if ( rs.wasNull() )
			{
				ep.f_iIDEN_ANAG = -1;
			}
			
			ep.f_iIDEN_TICK = rs.getInt("IDEN_TICK");
			if ( rs.wasNull() )
			{
				ep.f_iIDEN_TICK = -1;
			}
			
			ep.f_iIDEN_ESENZIONE = rs.getInt("IDEN_ESENZIONE");
			if ( rs.wasNull() )
			{
				ep.f_iIDEN_ESENZIONE = -1;
			}
			
			ep.f_iIDEN = rs.getInt("IDEN");
			if ( rs.wasNull() )
			{
				ep.f_iIDEN = -1;
			}
			
			ep.f_strDATA_INIZIO = rs.getString("DATA_INIZIO");
			if ( ! rs.wasNull() )
			{
				ep.f_strDATA_INIZIO = ep.f_strDATA_INIZIO.trim();
			}
			
			ep.f_strDATA_FINE = rs.getString("DATA_FINE");
			if ( ! rs.wasNull() )
			{
				ep.f_strDATA_FINE = ep.f_strDATA_FINE.trim();
			}
			
			ep.f_strDELETED = rs.getString("DELETED");
			if ( ! rs.wasNull() )
			{
				ep.f_strDELETED = ep.f_strDELETED.trim();
			}
			
			m_alEP.add(ep);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	private void clearData( ) 
	{
		if ( m_alEP != null )
		{
			m_alEP.clear();
		}
	}
	
	/**
	 * Returns the object held in the list, or null for an index outside 0..size-1.
	 */
	public CEsenzPazienteData getData ( int index ) 
	{
		CEsenzPazienteData 		data = null;
		
		if ( index >= 0 && index < m_alEP.size() )
		{
			data = new CEsenzPazienteData();
			data = (CEsenzPazienteData)m_alEP.get(index);
		}
		
		return data;
	}
	
	/**
	 * Returns the list itself, so a later loadData empties what the caller holds.
	 */
	public ArrayList getData ( ) 
	{
		return m_alEP;
	}
}
