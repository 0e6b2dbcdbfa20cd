/*
 * Loads non-deleted rows of TAB_GIORNO_AREA matching one key value into a list of
 * CTabGiornoAreaData, read back by index or whole. The one-argument loadData matches on IDEN; the
 * two-argument form picks IDEN or IDEN_ARE by filter type, binds the value as a statement
 * parameter, and fillStruct converts each row. Every load clears the list first, so it holds only
 * the latest result.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabGiornoArea
{

	public static final int FLT_IDEN = 0;
  public static final int FLT_IDEN_ARE = 1;

	private Connection m_conConn;
	private ArrayList m_TgaData;

	public CTabGiornoArea(Connection p_conConn)
	{
		m_TgaData = new ArrayList();
		m_conConn = p_conConn;
	}

  /**
   * 
   * @param strWhereCond String
   * @throws ISQLException
   */
  public void loadData(String strWhereCond) throws ISQLException
  {
    try
    {
      // Logs and rethrows unchanged, so callers see the same ISQLException the two-argument form
      // raised.
      loadData(strWhereCond, FLT_IDEN);
    }
    catch (ISQLException e)
    {
      e.printStackTrace();
      throw e;
    }
  }

	private void clearData()
	{
		m_TgaData.clear();
	}

  /**
   * 
   * @param p_rs ResultSet
   * @throws SQLException
   */
  private void fillStruct(ResultSet p_rs) throws SQLException
	{
		try
		{
			CTabGiornoAreaData TgaData = new CTabGiornoAreaData();

			TgaData.iden = p_rs.getInt("IDEN");
			// NULL integer columns become -1; NULL text columns stay null and others are trimmed.
			if (p_rs.wasNull())
				TgaData.iden = -1;
        
      TgaData.iden_are = p_rs.getInt("IDEN_ARE");
      if (p_rs.wasNull())
        TgaData.iden_are = -1;
        
      TgaData.minuti = p_rs.getInt("MINUTI");
      if (p_rs.wasNull())
        TgaData.minuti = -1;

      TgaData.slot = p_rs.getInt("SLOT");
      if (p_rs.wasNull())
        TgaData.slot = -1;

      TgaData.giorno = p_rs.getString("GIORNO");
      if (!p_rs.wasNull())
        TgaData.giorno = TgaData.giorno.trim();
        
      TgaData.apre = p_rs.getString("APRE");
      if (!p_rs.wasNull())
        TgaData.apre = TgaData.apre.trim();

      TgaData.chiude = p_rs.getString("CHIUDE");
      if (!p_rs.wasNull())
        TgaData.chiude = TgaData.chiude.trim();

      TgaData.prenotabile = p_rs.getString("PRENOTABILE");
      if (!p_rs.wasNull())
        TgaData.prenotabile = TgaData.prenotabile.trim();
        
			m_TgaData.add(TgaData);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

  /**
   * 
   * @param strWhereCond String
   * @param iTipoFiltro int
   * @throws ISQLException
   */
  public void loadData(String strWhereCond, int iTipoFiltro) throws ISQLException
  {
    String strSelect = new String("");
    ResultSet rs = null;
    PreparedStatement st = null;

    clearData();

    try
    {
      // Despite its name strWhereCond is the key value, not a clause. The empty check comes before
      // trimming, so "  " runs a query with an empty parameter while "" skips it and leaves the
      // list empty; null throws NullPointerException.
      if (strWhereCond.compareTo("") != 0)
      {
        switch (iTipoFiltro)
        {
          case FLT_IDEN:
          {
            strSelect = "SELECT * FROM TAB_GIORNO_AREA " + "WHERE DELETED='N' and IDEN = ?";
            break;
          }
          case FLT_IDEN_ARE:
          {
            strSelect = "SELECT * FROM TAB_GIORNO_AREA " + "WHERE DELETED='N' and IDEN_ARE = ?";
            break;
          }
        }

        st = m_conConn.prepareStatement(strSelect);
        // Bound with setString even though it is compared with IDEN or IDEN_ARE, so converting the
        // value is left to the driver and database.
        st.setString(1, strWhereCond.trim());
        rs = st.executeQuery();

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
      throw new ISQLException(e.getMessage());
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (SQLException e)
      {
      }
      try
      {
        if (st != null)
          st.close();
      }
      catch (SQLException e)
      {
      }
    }
  }
  
	public CTabGiornoAreaData getData(int idx)
	{
		CTabGiornoAreaData TgaData = null;
		// Returns null outside 0..size-1; otherwise the stored object itself.
		if (idx >= 0 && idx < m_TgaData.size())
		{
			TgaData = new CTabGiornoAreaData();
			TgaData = (CTabGiornoAreaData) m_TgaData.get(idx);
		}
		return TgaData;
	}

	public ArrayList getData()
	{
		// The live list, emptied by the next loadData.
		return m_TgaData;
	}
}
