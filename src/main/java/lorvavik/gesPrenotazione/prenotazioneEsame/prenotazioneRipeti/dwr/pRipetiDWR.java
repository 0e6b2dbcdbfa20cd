/*
 * A remote method, served through the DWR web context, that turns a '*'-separated string into a
 * repeat request. It parses the string with structRipeti.read, then calls the stored procedure
 * SP_RIPETI_ESAME with ten inputs in field order and one VARCHAR output. It returns that output,
 * or the message of any exception, as plain text and never throws. init() must run before any
 * database use, because the connection object is built from the current request's servlet context
 * and request.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dwr;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati.structRipeti;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class pRipetiDWR 
{
	/**
	 * These four fields are set again by init() on each call and are not ready before it runs.
	 */
	private ServletContext 		contxt 		= null;
	private HttpServletRequest 	req    		= null;
	private functionObj			fObj		= null;
	private functionDB 			fDB  		= null;
	
	/*
	 * Init
	 */
	private void init ()
	{
		this.contxt = WebContextFactory.get().getServletContext();
		this.req = WebContextFactory.get().getHttpServletRequest();
		this.fObj = new functionObj (this.contxt, this.req);
		this.fDB = new functionDB (this.fObj);
	}
	
	/**
	 * Connessione al DB tramite chiamata JAVA-DB<br>
	 * alla procedura SP_RIPETI_ESAME<br>
	 * 
	 * @param strData dati separati da '*'
	 * @return valore restituito dalla procedura o messaggio di errore
	 */
	public String ripeti_esami(String strData)
	{
		String strResp	 = new String ();
		String qStat 	 = new String ();
		String RETURN_VALUE = null;
		structRipeti stRipeti = new structRipeti ();
		CallableStatement  cs = null;
		stRipeti.read(strData);
						
		// Placeholders 1 to 10 are the inputs and placeholder 11 is the output.
		qStat = "{call SP_RIPETI_ESAME(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
		
		init ();
		try {
			// Parameter 1 goes through Integer.valueOf. An empty id arrives as -1, while text that
			// is not a number throws NumberFormatException, which the generic catch turns into the
			// response.
			cs = fDB.getConnectData().prepareCall(qStat);
			
			/*Parametri*/
			cs.setInt(1, 		Integer.valueOf (stRipeti.iden_esame).intValue());
			cs.setString (2, 	stRipeti.data_inizio);
			cs.setString (3, 	stRipeti.data_fine);
			cs.setString (4, 	stRipeti.parti_da_ora);
			cs.setString (5, 	stRipeti.alterna_giorni);
			cs.setString (6, 	stRipeti.ripeti_ogni);
			cs.setString (7, 	stRipeti.ripeti_tipo);
			cs.setString (8, 	stRipeti.ripeti_fino);
			cs.setString (9, 	stRipeti.ripeti_durata);
			cs.setString (10,   stRipeti.ripeti_tipo_durata);
			
			// The output must be registered before the call runs, or getString(11) has nothing to
			// read.
			cs.registerOutParameter(11, java.sql.Types.VARCHAR);
			cs.executeUpdate();
			// Commits on the same connection right after the update and before the output is read.
			fDB.getConnectData().commit();
			
			RETURN_VALUE = cs.getString(11);
			strResp = RETURN_VALUE;
			cs.close();
			/*Commit e query completata*/
			cs = null;
		} 
		catch (SqlQueryException e)
		{
			// Database errors come back as response text, so the caller sees the message where the
			// procedure's value would be.
			strResp = e.getMessage();
		} 
		catch (SQLException e)
		{
			strResp = e.getMessage();
		}
		catch (Exception e)
		{
			strResp = e.getMessage();
		}
		finally
		{
			// The success path has already closed and nulled cs, so this close only runs after an
			// exception.
			if (cs != null)
			{
				try { cs.close(); } catch (SQLException e) {}
				cs = null;
			}
		}
		return strResp;
	}
}
