/*
 * Saves a free-text note for one date through a DWR call. salva_nota splits one delimited argument
 * into note and date and passes them to salva_nota_db. That method looks up IMP_SALE_NOTE_GG for a
 * row with that date, then updates its NOTE or inserts a new row. The servlet context, request and
 * helper objects are built by init only when a date is present, so the fields stay null otherwise.
 * Any exception raised in the save is rethrown wrapped in a RuntimeException.
 */
package lorvavik.gesPrenotazione.consultazione.dwr;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

/**
 * METODI DI ACCESSO AL DB DA DWR
*/
public class consultazioneDWR
{
	private ServletContext			contxt    	= null;
	private HttpServletRequest 		req		  	= null;

	private functionObj             fObj		= null;
	private functionDB				fDB		  	= null;
	private functionStr 			fStr		= null;

	private String                  sID         = null;

	/**Inizializza oggetti classe*/
	private void init() throws Exception
	{
		this.contxt    = WebContextFactory.get().getServletContext();
		this.req       = WebContextFactory.get().getHttpServletRequest();
		this.fObj      = new functionObj(contxt, req);
		this.fDB       = new functionDB(fObj);
		this.fStr      = new functionStr();
	}

	public void salva_nota(String p_parametri)
	{
		String  m_note=null;
		String  m_data=null;

		// The padding keeps at least two elements even when the input lacks the separator: "testo"
		// becomes "testo### ### ###", giving p_param[0]="testo" and p_param[1]=" ", which trims to
		// empty so nothing is saved.
		String[] p_param = (p_parametri+"### ### ###").split("###");

		m_note=p_param[0];
		m_data=p_param[1];

		salva_nota_db(m_note, m_data);
	}


	public void salva_nota_db(String p_note, String p_data)
	{
		ResultSet rs=null;

		String sqlString = new String("");

		p_note=p_note.trim();
		p_data=p_data.trim();

		try
		{
			// An empty date after trimming makes the call a silent no-op; init must run before fDB
			// is used.
			if(!p_data.equalsIgnoreCase(""))
			{
				this.init();

				// Single quotes are doubled so the date stays one SQL string literal; the same
				// escaping is repeated in the update's where clause.
				sqlString = "select * from IMP_SALE_NOTE_GG where DATA = '"+p_data.replace("'", "''")+"'";
				rs = this.fDB.openRs(sqlString);
				try
				{
					// An existing row for the date gets its NOTE overwritten; otherwise a new row
					// is inserted with both DATA and NOTE.
					if(rs.next())
					{
						TableUpdate ta = new TableUpdate();
						try
						{
							ta.setConnection(this.fDB.getConnectData());
							ta.setTableNameUpd("IMP_SALE_NOTE_GG");
							ta.updateColumn("NOTE", p_note, "S", this.fStr.nullo(p_note));
							ta.setWhereClause("DATA = '"+p_data.replace("'", "''")+"'");
							ta.doUpdate();
						}
						finally
						{
							// Closing in finally releases the update helper even when doUpdate
							// fails.
							ta.close();
						}
						ta = null;
					}
					else
					{
						TableInsert ta = new TableInsert();
						try
						{
							ta.setConnection(this.fDB.getConnectData());
							ta.setTableName("IMP_SALE_NOTE_GG");
							ta.insertColumn("DATA", p_data, "S", this.fStr.nullo(p_data));
							ta.insertColumn("NOTE", p_note, "S", this.fStr.nullo(p_note));
							ta.doInsert();
						}
						finally
						{
							ta.close();
						}
						ta = null;
					}

				}
				finally
				{
					// The result set is closed only after the write, since the branch taken
					// depended on rs.next().
					fDB.close(rs);
					rs=null;
				}
			}
		}
		catch(SqlQueryException sqle)
		{
			// Checked exceptions are wrapped so the method declares none.
			throw new RuntimeException(sqle);
		}
		catch(SQLException sqle)
		{
			throw new RuntimeException(sqle);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}


	}

}
