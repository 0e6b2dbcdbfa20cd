/*
 * Handles the exam-choice request. It reads the id_esame, id_area, indici and js_click parameters
 * and checks that both id lists hold only integers. It then builds one UNION ALL query with one
 * select per exam id, pairing each id with the indici entry at the same position. The result set
 * is rendered by sceltaEsamiPrenotazioneHtml and always closed. On invalid ids, or on a database
 * error, the plain message text becomes the response instead of the page.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta.html.sceltaEsamiPrenotazioneHtml;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class sceltaEsamiPrenotazioneGes extends functionObj
{
	private functionDB fDB = null; // function DB

	// #####################################
	public sceltaEsamiPrenotazioneGes ( ServletContext sC,
			HttpServletRequest rR, HttpSession hS )
	{
		super ( sC, rR, hS );

		fDB = new functionDB ( this );
	}

	// #####################################
	public sceltaEsamiPrenotazioneGes ( ServletContext sC, HttpServletRequest rR )
	{
		// The session is taken without creating one. The calling servlet runs this constructor
		// only after checking that a session exists.
		this ( sC, rR, rR.getSession ( false ) );
	}

	// #####################################
	public String gestione ()
	{

		//--------------------------------------------------------------
		// dichiarazioni di variabili
		//--------------------------------------------------------------
		String out = new String ( "" );
		String select = new String ( "" );
		// dati
		String id_esami = new String ( "" );
		String id_area = new String ( "" );
		String indici = new String ( "" );
		String js_click = new String ( "" );
		// DB
		ResultSet rs_esami = null;
		// HTML
		sceltaEsamiPrenotazioneHtml html_esami = null;

		//==============================================================
		//inizio di codice eseguibile
		//==============================================================
		html_esami = new sceltaEsamiPrenotazioneHtml ();

		// cParam comes from functionObj. Each value is trimmed before it is used.
		id_esami = cParam.getParam ( "id_esame" ).trim ();
		id_area = cParam.getParam ( "id_area" ).trim ();
		indici = cParam.getParam ( "indici" ).trim ();
		js_click = cParam.getParam ( "js_click" ).trim ();
		// An empty js_click falls back to calling registra() from the header button.
		if ( js_click.equalsIgnoreCase ( "" ) )
			js_click = "javascript:registra();";

		// Only the two id lists are checked. Example: "12, 15" passes because each part is
		// trimmed, while "12;15" or "abc" returns the plain text "parametri non validi".
		if ( !isNumericList ( id_esami ) || !isNumericList ( id_area ) )
			return "parametri non validi";

		String[] a_id_esami = id_esami.split ( "," );
		// indici needs at least as many comma-separated entries as id_esame. Otherwise a_indici[i]
		// in the loop throws ArrayIndexOutOfBoundsException.
		String[] a_indici = indici.split ( "," );

		// una select per ogni esame, unite in un'unica query
		for ( int i = 0; i < a_id_esami.length; i++ )
		{
			if ( !select.equalsIgnoreCase ( "" ) )
				select += " union all ";
			// Example: id_esame "5,9", indici "a,b" and id_area "2" give two selects joined by "
			// union all ". The first returns IDEN 5 with INDICE 'a' when exam 5 is linked to area
			// 2 in TARE_ESA. Single quotes in an index entry are doubled.
			select += "select IDEN, '" + a_indici[i].replace ( "'", "''" )
					+ "' INDICE, TAB_ESA.DESCR from TAB_ESA where IDEN in (select TARE_ESA.IDEN from TARE_ESA where TARE_ESA.IDEN in ("
					+ a_id_esami[i].trim ()
					+ ") and TARE_ESA.IDEN_ARE in ("
					+ id_area
					+ "))";
		}

		try
		{
			rs_esami = fDB.openRs ( select );
			try
			{
				out = html_esami.draw ( this, rs_esami, js_click );
			} finally
			{
				// The finally block closes the result set even when draw throws, before any catch
				// below turns the exception into the response text.
				fDB.close ( rs_esami );
				rs_esami = null;
			}
		} catch ( SqlQueryException e )
		{
			// The error message itself is returned as the page body, in place of the HTML.
			out = e.getMessage ();
		} catch ( SQLException e )
		{
			out = e.getMessage ();
		}

		return out;

	}

	// #####################################
	private static boolean isNumericList ( String value )
	{
		// Examples: "" splits to one empty part and fails the check. ",," splits to zero parts and
		// returns false. "1,,2" fails on its empty middle part. "1,2," passes because split drops
		// trailing empty strings.
		String[] parts = value.split ( "," );
		if ( parts.length == 0 )
			return false;
		for ( int i = 0; i < parts.length; i++ )
		{
			if ( !parts[i].trim ().matches ( "-?\\d+" ) )
				return false;
		}
		return true;
	}
}
