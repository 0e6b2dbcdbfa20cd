/*
 * Loads the suspension-note details and renders them. pSospendiNoteRead first fills a
 * pSospendiNoteDati from this request. If its id_note is an integer, three queries on the rows of
 * DETTAGLIO_IMP_SALE for that note fill in the hour range, the note text and state flag, and the
 * date range from the joined IMP_SALE rows. Each result set is closed before the next query opens.
 * Any SQL error is swallowed: fields set before the failure keep their new values, and the rest
 * keep what the reader set. pSospendiNoteHtml draws the page in every case.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteRead;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html.pSospendiNoteHtml;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneSospendiNoteGes extends functionObj
{
	private functionDB fDB = null; // function DB
	private functionStr fStr = null; // function stringhe

	// #######################################
	public prenotazioneSospendiNoteGes ( ServletContext sC,
			HttpServletRequest rR, HttpSession hS )
	{
		super ( sC, rR, hS );
		fDB = new functionDB ( this );
		fStr = new functionStr();
	}

	// #######################################
	public prenotazioneSospendiNoteGes ( ServletContext sC, HttpServletRequest rR )
	{
		// The session is taken without creating one. The calling servlet checks that it exists
		// first.
		this ( sC, rR, rR.getSession ( false ) );
	}

	// #######################################
	public String gestione ()
	{
		//--------------------------------------------------------------
		// dichiarazioni di variabili
		//--------------------------------------------------------------
		String out = new String ( "" );
		ResultSet rs_dati = null; // resultset
		String query = null;
		pSospendiNoteRead p_sospendi_read = null;
		pSospendiNoteHtml prenotaz_sospendi_html = null;
		pSospendiNoteDati p_sospendi_dati = null;
		
		
		//==============================================================
		//inizio di codice eseguibile
		//==============================================================
		p_sospendi_read = new pSospendiNoteRead();
		prenotaz_sospendi_html = new pSospendiNoteHtml();
		
		// variabile interne
		p_sospendi_dati = p_sospendi_read.read(this); // variabili generali
		
		// id_note is concatenated into the SQL below, so the queries run only for an integer value
		// such as "42" or "-3". Otherwise they are skipped, and the page is drawn with the values
		// that were read.
		if(!p_sospendi_dati.id_note.equalsIgnoreCase("") && p_sospendi_dati.id_note.trim().matches("-?\\d+"))
		{
			try
			{
				// ora minima & muassima
				query = "select min(ORA), max(ORA) from DETTAGLIO_IMP_SALE where ID_NOTE = " + p_sospendi_dati.id_note;
				rs_dati = fDB.openRs ( query );
				// An aggregate query without GROUP BY returns one row even when no detail matches,
				// so this branch is taken and the min and max values pass through verifica_dato.
				if ( rs_dati.next() )
				{
					p_sospendi_dati.da_ora = fStr.verifica_dato ( rs_dati.getString ( 1 ) );
					p_sospendi_dati.a_ora = fStr.verifica_dato ( rs_dati.getString ( 2 ) );
				}
				// Closing here and clearing the variable keeps only one result set open at a time,
				// and leaves nothing for the finally block on the normal path.
				fDB.close ( rs_dati );
				rs_dati = null;
				
				// note
				query = "select DETTAGLIO_IMP_SALE.NOTE, " +
						"DETTAGLIO_IMP_SALE.FLAG_STATO " +
						"from DETTAGLIO_IMP_SALE, " +
						"IMP_SALE " +
						"where IMP_SALE.IDEN = DETTAGLIO_IMP_SALE.IDEN_IMP_SALE " +
						"and ID_NOTE = " + p_sospendi_dati.id_note;
				rs_dati = fDB.openRs ( query );
				// When several detail rows share the note, only the first returned row supplies
				// NOTE and FLAG_STATO.
				if ( rs_dati.next() )
				{
					p_sospendi_dati.note = fStr.verifica_dato(rs_dati.getString("NOTE") );
					p_sospendi_dati.tipo = fStr.verifica_dato(rs_dati.getString("FLAG_STATO") );
				}
				fDB.close ( rs_dati );
				rs_dati = null;
				
				// data minima & massima
				query = "select min(IMP_SALE.DATA), max(IMP_SALE.DATA) " +
						"from DETTAGLIO_IMP_SALE, " +
						"IMP_SALE " +
						"where IMP_SALE.IDEN = DETTAGLIO_IMP_SALE.IDEN_IMP_SALE " +
						"and ID_NOTE = " + p_sospendi_dati.id_note;
				// The date range comes from IMP_SALE, joined through IDEN_IMP_SALE, while the hour
				// range above comes from the detail rows alone.
				rs_dati = fDB.openRs ( query );
				if ( rs_dati.next() )
				{
					p_sospendi_dati.da_data = fStr.verifica_dato(rs_dati.getString(1) );
					p_sospendi_dati.a_data = fStr.verifica_dato(rs_dati.getString(2) );
				}
				fDB.close ( rs_dati );
				rs_dati = null;
				
			}catch(SQLException e)
			{}catch(SqlQueryException e)
			{}
			finally
			{
				// rs_dati is non-null here only when a query threw before its close line. Errors
				// while closing are ignored.
				if ( rs_dati != null )
				{
					try
					{
						fDB.close ( rs_dati );
					}catch(Exception ex)
					{}
					rs_dati = null;
				}
			}
		}

		// chiamare la classe
		out = prenotaz_sospendi_html.draw(this, p_sospendi_dati);
		
		// The page is returned as drawn, with no separate error text even when a query failed.
		return out;
	}

}
