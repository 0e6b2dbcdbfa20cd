/*
 * Loads the session booking data and fills each selected exam with values read from the database,
 * then writes it back to the session. Those values are the area, machine, room and department, the
 * booked date and time, and the origin description. gestione must run first, since
 * generateArrayEsami reads the exams already loaded into pDati without reloading, while getIndice
 * reloads the session itself. Ids enter the SQL text only after identificativo has reduced them to
 * a parsed long.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati;

import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class structGestioneDati extends functionDB {

	private functionObj fObj = null;
	private functionStr fStr = null;
	private prenotazioneDati pDati = null;

	
	public structGestioneDati( final functionObj fO ) {
		super( fO );
		
		this.fObj = fO;
		this.fStr = new functionStr();
		
		this.pDati = new prenotazioneDati( this.fObj );
	}
	
	public void gestione( final structDatiRiepilogo sDR ) throws SqlQueryException,SQLException {
		String query  = new String("");
		ResultSet rs_sala = null;
		datiEsame dEsame = null;
		
		ResultSet rs_proveninza = null;
		
		this.pDati.loadDatiSession();
		
		// The patient id is taken from the session's original exam, overriding whatever the
		// request reader put in id_anag.
		sDR.id_anag = this.pDati.getEsameOrigin().anagrafica.iden;

		// a_indice and a_dett are paired by position, so a_dett needs an entry for every index.
		// For example, a_indice ["0","2"] with a_dett ["41","57"] puts exam 0 on slot 41 and exam
		// 2 on slot 57.
		for( int i=0; i < sDR.a_indice.length; i++ ) {
			
			dEsame = null;
			// Empty entries, such as the single one produced by an empty indice, are skipped; a
			// non-numeric entry throws NumberFormatException from Integer.valueOf.
			if( ! sDR.a_indice[i].equalsIgnoreCase("") ) {
				dEsame = this.pDati.getEsame(Integer.valueOf(sDR.a_indice[i]));
			}
			
			if( dEsame != null ) {
				// posso gestire l'esame
			
				// estraggo i riferimenti alla sala e alla macchina
				query = "select "+
						"IDEN_ARE,"+
						"IDEN_MAC,"+
						"IDEN_SAL,"+
						"DESCR_ARE," +
						"DESCR_MAC," +
						"DESCR_SAL," +
						"REPARTO "+
						"from VIEW_SCHEDA_ESAME_SAL_MAC where " +
						 "IDEN_ARE = "+this.identificativo(sDR.id_area);
				
				// Only the first row for the area is used; if none matches, the exam's area,
				// machine, room and department keep their previous values.
				rs_sala = this.openRs(query);
				if( rs_sala.next() ) {
					// wasNull is checked right after each getInt, so it reports on that same
					// column.
					dEsame.area.iden = this.fStr.verifica_dato(rs_sala.getInt("IDEN_ARE"), rs_sala.wasNull());
					dEsame.area.descr = this.fStr.verifica_dato(rs_sala.getString("DESCR_ARE"));
					
					dEsame.macchina.iden  = this.fStr.verifica_dato(rs_sala.getInt("IDEN_MAC"), rs_sala.wasNull());
					dEsame.macchina.descr = this.fStr.verifica_dato(rs_sala.getString("DESCR_MAC"));
					
					dEsame.sala.iden = this.fStr.verifica_dato(rs_sala.getInt("IDEN_SAL"), rs_sala.wasNull());
					dEsame.sala.descr = this.fStr.verifica_dato(rs_sala.getString("DESCR_SAL"));

					// Reparto associato alla sala
					dEsame.reparto = this.fStr.verifica_dato(rs_sala.getString("REPARTO"));
				} // fine if
				this.close( rs_sala );
				
				query = "select "+
						"DETTAGLIO_IMP_SALE.ORA, "+
						"IMP_SALE.DATA "+
						"from DETTAGLIO_IMP_SALE, IMP_SALE "+
						"where DETTAGLIO_IMP_SALE.IDEN = "+this.identificativo(sDR.a_dett[i])+
						" and IMP_SALE.IDEN = DETTAGLIO_IMP_SALE.IDEN_IMP_SALE";
				
				// The booked date and time come from the slot row joined to its parent IMP_SALE
				// row, and the execution date and time are set equal to them.
				rs_sala = this.openRs(query);
				if( rs_sala.next() ) {
					dEsame.data.prenotazione = this.fStr.verifica_dato( rs_sala.getString("DATA") );
					dEsame.ora.prenotazione = this.fStr.verifica_dato( rs_sala.getString("ORA") );
					
					dEsame.data.esecuzione = dEsame.data.prenotazione;
					dEsame.ora.esecuzione = dEsame.ora.prenotazione;
				}
				this.close(rs_sala);
				
				// The slot id is stored as received, not in the parsed form used in the query.
				dEsame.iden_posto = sDR.a_dett[i];
				
				dEsame.forzatura = sDR.forzatura;
				
				// estraggo la descrizione di provenienza
				if( ! dEsame.provenienza.iden.equalsIgnoreCase("") ) {
					// The origin description is looked up only when the exam already has an origin
					// id.
					query = "select DESCR from TAB_PRO where IDEN = "+this.identificativo(dEsame.provenienza.iden);
					
					rs_proveninza = this.openRs( query );
					
					if( rs_proveninza.next() )
						dEsame.provenienza.descr = this.fStr.verifica_dato( rs_proveninza.getString("DESCR") );
					
					this.close( rs_proveninza );
				}
				
				// Each updated exam is written back and the session saved inside the loop, so
				// exams handled before a later SQL error remain saved.
				this.pDati.setEsame( Integer.valueOf(sDR.a_indice[i]), dEsame);

				this.pDati.saveDatiSession();
			}// fine if
		}// fine for
	}
	
	/**
	 * Parses the trimmed value as a long and returns its digits; for example " 0042 " gives "42".
	 * Anything else, including null (which String.valueOf turns into "null"), throws SQLException.
	 */
	private String identificativo( final String valore ) throws SQLException {
		try {
			return String.valueOf( Long.parseLong( String.valueOf(valore).trim() ) );
		} catch( NumberFormatException e ) {
			throw new SQLException("Identificativo non valido");
		}
	}
	
	/**
	 * Returns, in session order, the non-null exams that have an area id; deleted exams are still
	 * included here and are dropped by the table drawer.
	 */
	public ArrayList generateArrayEsami() {
		datiEsame dEsame = null;
		
		ArrayList ret = new ArrayList();
		
		for( int i=0; i < pDati.sizeEsami(); i++ ) {
			dEsame = pDati.getEsame( i );
			
			if( dEsame != null && ! dEsame.area.iden.equalsIgnoreCase("") ) {
				// posso mettere in evidenza
				ret.add( dEsame );
			}
		}
		
		return ret;
	}
	
	/**
	 * Builds the body of a JavaScript array holding the positions of exams that are not deleted
	 * and have a slot. ret starts as '' so it is never empty, and every position is prefixed with
	 * ", ". For example, live exams at 0 and 2 give '', '0', '2'.
	 */
	public String getIndice() {
		String ret = new String("''");
		
		datiEsame dE = null;
		
		this.pDati.loadDatiSession();
		
		for(int i=0; i < this.pDati.sizeEsami(); i++ ) {
			dE = this.pDati.getEsame(i);
			
			if( dE != null ) {
				if( ! dE.deleted.equalsIgnoreCase("S") && !dE.iden_posto.equalsIgnoreCase("") ) {
					ret +=(ret.equalsIgnoreCase("")?"":", ")+"'"+String.valueOf(i)+"'";				
				}
			}
		}
		
		return ret;
	}
}
