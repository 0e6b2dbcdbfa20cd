/*
 * Turns the exam result set into a one-column HTML table with id "oTable", one row per record
 * showing DESCR. While reading the rows it builds two comma-separated lists of single-quoted
 * values, the IDEN ids and the JavaScript-escaped INDICE values. draw_array then writes these out
 * as the arrays a_id_esa and a_indice. The lists are instance fields and nothing resets them, so a
 * second draw on the same instance appends to the first one's values.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta.html;

import raltavik.http.classColDataTable;
import raltavik.http.classRowDataTable;

import rendaBex.classStringUtil;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class sceltaEsamiPrenotazioneHtmlElenco extends functionHTML
{
	private functionStr fStr = null; // classe di funzioni utili alle stringe
	// distribuisce gli indici di riga
	private String esami = null;
	/**
	 * Holds quoted INDICE values, parallel to esami, so position n in both refers to table row n.
	 */
	private String indici = null;

	// #####################################
	public sceltaEsamiPrenotazioneHtmlElenco ()
	{
		super ();

		fStr = new functionStr ();
		esami = new String ( "" );
		indici = new String ( "" );

	}

	// ####################################
	public String draw ( ResultSet rsEsami ) throws SQLException
	{
		//--------------------------------------------------------------
		// dichiarazioni di variabili
		//--------------------------------------------------------------
		String out = new String ( "" );
		classColDataTable html_col_table = null;
		classRowDataTable html_row_table = null;

		//==============================================================
		//inizio di codice eseguibile
		//==============================================================
		super.init_table ( "classDataTable" );
		super.set_attributo_table ( "id", "oTable" );

		while ( rsEsami.next () )
		{
			super.init_riga ();
			// A separator is added only after the first row. Every row adds at least a pair of
			// quotes, so from the second row on esami is never empty. Example: for rows 3 and 7
			// the list becomes "'3'" and then "'3','7'".
			if ( !esami.equalsIgnoreCase ( "" ) )
			{
				esami += ",";
				indici += ",";
			}
			esami += "'" + fStr.verifica_dato ( rsEsami.getString ( "IDEN" ) )
					+ "'";
			// INDICE is the request's indici: it enters the script as a JS string
			indici += "'"
					+ classStringUtil.jsEscape ( fStr.verifica_dato ( rsEsami.getString ( "INDICE" ) ) ) + "'";

			html_col_table = new classColDataTable ( "TD", "",
					fStr.verifica_dato ( rsEsami.getString ( "DESCR" ) ) );
			html_col_table.addAttribute ( "class", "classDatiTabella" );

			html_row_table = new classRowDataTable ( "", html_col_table );
			html_row_table.addAttribute ( "onMouseOver",
					"javascript:rowSelect_over(this.sectionRowIndex);" );
			html_row_table.addAttribute ( "onMouseOut",
					"javascript:rowSelect_out(this.sectionRowIndex);" );
			// The click handler receives the row's position in the table section and the a_indice
			// array that draw_array writes out after the table.
			html_row_table.addAttribute ( "onClick",
					"javascript:illumina_multiplo(this.sectionRowIndex, a_indice);" );
			// aggiungo la riga alla tabella
			aggiungiRiga ( html_row_table );

		}

		// getTable comes from functionHTML and returns the table set up by init_table, with every
		// row added through aggiungiRiga.
		out = getTable ().toString ();

		return out;
	}

	// ###################################
	public String draw_array ()
	{
		String out = new String ( "" );

		// With esami "'3','7'" this gives "var a_id_esa = new Array('3','7');". With no rows both
		// arrays are empty, and seleziona_tutto is still called.
		out = "\n<script>"
				+ "\n\tvar a_id_esa = new Array(" + esami + ");";
		out += "\n\tvar a_indice = new Array(" + indici + ");";
		out += "\n\tseleziona_tutto();";
		out += "\n</script>";

		return out;
	}
}
