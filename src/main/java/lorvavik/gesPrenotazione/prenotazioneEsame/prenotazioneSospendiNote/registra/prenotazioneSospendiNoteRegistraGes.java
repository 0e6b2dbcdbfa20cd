/*
 * Runs the save for the note page: gestione reads the request into pDati, check_dati validates the
 * ids and finds the row that will identify a new note, and registra updates DETTAGLIO_IMP_SALE,
 * calls SP_CALCOLAMINUTILIBERIAGENDA for iden_imp_sale and commits. An empty id_note means a new
 * note over an hour range; otherwise the rows already tagged with that id are updated.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.registra;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableUpdate;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteRead;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Registrazione delle note e invocazione della procedura di ricalcolo
 * dei minuti liberi dell'agenda.
 */
public class prenotazioneSospendiNoteRegistraGes extends functionObj {
	
	private functionDB fDB = null;
	private functionStr fStr = null;
	
	private pSospendiNoteDati pDati = null;
	private pSospendiNoteRead pRead = null;
	
	public prenotazioneSospendiNoteRegistraGes(ServletContext sCont, HttpServletRequest request, HttpSession session){
		
		super(sCont,request,session);
		
		fDB = new functionDB(this);
		fStr = new functionStr();
		pRead = new pSospendiNoteRead();
		
	}//prenotazioneSospendiNoteRegistraGes
	
	/**
	 * Takes the existing session without creating one; the servlet calls this only after checking
	 * that one exists.
	 */
	public prenotazioneSospendiNoteRegistraGes(ServletContext sCont, HttpServletRequest request){
		
		this(sCont,request,request.getSession(false));
		
	}//prenotazioneSospendiNoteRegistraGes
	
	public String gestione(){
		
		String result = new String("");
		
		pDati = pRead.read(this);
		
		try {
			
			check_dati();
			registra();
			result = "<script>\n\topener.aggiorna();\n\tself.close();\n</script>";
			
		} catch( SQLException e ) {
			// Any SQL failure, including a bad number from numero, is returned as text instead of
			// the closing script, so the window is not closed.
			result = e.getMessage();
		} catch( SqlQueryException e ) {
			result = e.getMessage();
		}//try - catch
		
		return result;
		
	}//gestione
	
	private void check_dati() throws SqlQueryException,SQLException {
		
		String query = null;
		
		ResultSet rs = null;
		
		String result = new String("");
		
		// Only the id used later in a WHERE clause is checked. numero returns digits or throws, so
		// id_note cannot turn empty here and the next test agrees with this one.
		if( pDati.id_note.equalsIgnoreCase("") ) {
			pDati.iden_imp_sale = numero(pDati.iden_imp_sale);
		} else {
			pDati.id_note = numero(pDati.id_note);
		}//if - else
		
		if( pDati.id_note.equalsIgnoreCase("") ) {
			
			// The IDEN of the row at the start hour becomes the ID_NOTE of every row in the range;
			// if no row matches, the trimmed iden_dettaglio_imp_sale parameter stays. Quotes in
			// da_ora are doubled, so a'b is sent as 'a''b'.
			query = "select IDEN from DETTAGLIO_IMP_SALE where IDEN_IMP_SALE = " + pDati.iden_imp_sale + " and ORA = '" + pDati.da_ora.replace("'","''") + "'";
			rs = fDB.openRs(query);
			
			if( rs.next() ) {
				pDati.iden_dettaglio_imp_sale = fStr.verifica_dato(rs.getInt("IDEN"),rs.wasNull());
			}//if
			
			fDB.close(rs); rs = null;
			
		}//if
		
	}//check_dati
	
	private String numero(String valore) throws SQLException {
		
		try {
			return String.valueOf(Long.parseLong(valore));
		} catch( NumberFormatException e ) {
			throw new SQLException("Valore numerico non valido");
		}//try - catch
		
	}//numero
	
	private void registra() throws SqlQueryException,SQLException {
		
		TableUpdate tabUpd = null;
		
		tabUpd = new TableUpdate();
		
		tabUpd.updateColumn("NOTE",pDati.note,"S",fStr.nullo(pDati.note));
		// tipo S leaves FLAG_STATO unchanged; any other value, empty included, is written into it.
		if( !pDati.tipo.equalsIgnoreCase("S") )
			tabUpd.updateColumn("FLAG_STATO",pDati.tipo,"S");
		
		if( pDati.id_note.equalsIgnoreCase("") ) {
			tabUpd.updateColumn("ID_NOTE",pDati.iden_dettaglio_imp_sale,"L",fStr.nullo(pDati.iden_dettaglio_imp_sale));
		}
		
		tabUpd.setConnection(fDB.getConnectData());
		tabUpd.setTableNameUpd("DETTAGLIO_IMP_SALE");
		
		if( pDati.id_note.equalsIgnoreCase("") ) {
			tabUpd.setWhereClause("IDEN_IMP_SALE = " + pDati.iden_imp_sale + " and ORA >= '" + pDati.da_ora.replace("'","''") + "' and ORA <= '" + pDati.a_ora.replace("'","''") + "'");
		} else {
			tabUpd.setWhereClause("ID_NOTE = " + pDati.id_note);
		}//if - else
		
		tabUpd.doUpdate();
		tabUpd.close(); tabUpd = null;
		
		CallableStatement call = null;
		
		try {
			
			call = fDB.getConnectData().prepareCall("{call SP_CALCOLAMINUTILIBERIAGENDA(?)}");
			
			call.setInt(1,Integer.valueOf(pDati.iden_imp_sale).intValue());
			call.executeUpdate();
			
			// The commit follows the procedure, so an exception from the update or the call skips
			// it.
			fDB.getConnectData().commit();
			
			// Nulling call after closing keeps the finally block from closing it twice.
			call.close(); call = null;
			
		} finally {
			if( call != null ) {
				try { call.close(); } catch( SQLException e ) {}
			}
		}//try - finally
		
	}//registra
	
}//prenotazioneSospendiNoteRegistraGes
