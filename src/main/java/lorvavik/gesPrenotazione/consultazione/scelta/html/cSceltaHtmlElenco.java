/*
 * Renders the rows of fDati.sql as a grid of checkboxes with fDati.colonne cells per row. Column 1
 * of each row gives the checkbox value and column 2 gives the label text. A box starts checked
 * when its value, wrapped in single quotes, appears in fDati.valore_check. When tipo is "WEB" the
 * query runs through openRsWeb, otherwise through openRs, and the result set is closed in finally.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.html;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.consultazione.scelta.dati.cSceltaDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class cSceltaHtmlElenco extends functionHTML {

	private functionObj fObj = null; 
	private functionDB 	 fDB = null;
	private functionStr	 fStr = null;
	
	
	public cSceltaHtmlElenco( functionObj fo ) {
		fObj = fo;
		fDB = new functionDB( fObj );
		fStr = new functionStr();
	}
	
	
	public String draw( cSceltaDati fDati )
		throws SqlQueryException, SQLException {
		
		ResultSet rs = null;
		String html = "<table><tr></tr></table>";

		classLabelHtmlObject lbl = null;
		classInputHtmlObject inputCheck = null;

		//Recupera i dati
		if ( fDati.tipo.equalsIgnoreCase("WEB") ) {
			rs = fDB.openRsWeb ( fDati.sql );
		} else {
			rs = fDB.openRs ( fDati.sql );
		}
		
		try {
		//Crea la tabella vuota
		init_table();
		init_riga();

		//Inserisce le righe
		int iColonna = 1;
		int iRiga = 0;
		// With colonne 3, the third item triggers a flush; iColonna is set to 0 and then
		// incremented to 1, so each completed row has exactly three cells.
		while( rs.next() ) {
			
			//Scansiona il ResultSet
			lbl = new classLabelHtmlObject( fStr.verifica_dato( rs.getString(2) ), "", "lbl_value" );
			inputCheck = new classInputHtmlObject( "checkbox", "check_value", fStr.verifica_dato( rs.getString(1) ) );
			inputCheck.addAttribute( "class", "CheckFloat" );
			//
			creaColonnaCheck( inputCheck, lbl, "", "", "", ( fDati.valore_check.indexOf( "'"+fStr.verifica_dato( rs.getString(1) )+"'" ) >= 0 ) );
			set_attributo_colonna( "class", "classTdFiltriField" );
	
			//Aggiungo la riga
			if( iColonna >= fDati.colonne ) {
				aggiungiRiga();
				init_riga();
				iColonna = 0;
				iRiga++;
			} 
			iColonna++;
		}
		//formattazione ultima riga
		if( iColonna <= fDati.colonne ) {

			while( ( iColonna <= fDati.colonne )&&( iRiga > 0 ) ) {
				creaColonnaViewField( "", "" );
				iColonna++;
			}
			aggiungiRiga();
			init_riga();
			iRiga++;
		}
		//Fine scansione ResultSet
		} finally {
		// Closes the result set even when drawing a cell throws.
		fDB.close( rs );
		}
		rs = null;

		//
		html = getTable().toString();
		
	    return html;
	}
}
