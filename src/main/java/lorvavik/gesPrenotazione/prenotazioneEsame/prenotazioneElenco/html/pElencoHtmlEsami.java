/*
 * Renders the list of exams to book as an HTML table and collects per-row values for JavaScript
 * arrays. draw parses an "ids*indices*visibility" string, builds one union-all query over TAB_ESA
 * with a select per valid id, and writes one row per result while filling sMet, sId, sIdx, sDel,
 * sTmp and sIda. draw_array and getIdens read that state, so they must be called after draw on the
 * same instance.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.classRowDataTable;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class pElencoHtmlEsami extends functionHTML {
	private functionDB fDB = null;
	private functionObj fObj = null;
	private functionStr fStr = null;
	
	/**
	 * Comma-separated lists of quoted values, one entry per rendered row, built by draw; sIda
	 * keeps the raw id part of the input.
	 */
	private String sMet = null,
				   sId = null,
				   sIda = null,
				   sIdx = null,
				   sDel = null,
				   sTmp = null;
	
	public pElencoHtmlEsami(functionObj fObj) {
		this.fObj = fObj;
		fDB = new functionDB(fObj);
		fStr = new functionStr();
	}
	
	public String draw(String sIdenIdx) {
		String out = new String(""),
			   queryBusta = new String("");
		ResultSet rs = null;
		classRowDataTable objRiga = null;
		String[] iden_indici = null,
				 elementiIdx = null,
				 elementiVisual = null;
		
		// The "* * " suffix guarantees three parts, e.g. "5,9" becomes "5,9* * ", which splits
		// into "5,9", " " and " ".
		String[] tmp = (sIdenIdx + "* * ").split("[*]");
		sIda = tmp[0];
		elementiIdx = tmp[0].split(",");
		iden_indici = tmp[1].split(",");
		elementiVisual = tmp[2].split(",");
		
		for (int i = 0; i < elementiIdx.length; i++) {
			if (!elementiIdx[i].equalsIgnoreCase("")) {
				// The three lists are read in parallel: the i-th id pairs with the i-th index and
				// visibility, and a pair where either part is not numeric is skipped.
				String iden = numero(elementiIdx[i]);
				String indice = numero(iden_indici[i]);
				if (iden == null || indice == null)
					continue;
				if (!queryBusta.equalsIgnoreCase(""))
					queryBusta += " union all ";
				// Single quotes in the visibility text are doubled for the SQL literal; e.g. id 5,
				// index 1, "none" gives "select IDEN, METODICA, DESCR, 1 INDICE, 'none' VISUALIZZA
				// from TAB_ESA where IDEN = 5".
				queryBusta += "select IDEN, METODICA, DESCR, " + indice + " INDICE, '" + elementiVisual[i].replace("'", "''") + "' VISUALIZZA from TAB_ESA where IDEN = " + iden;
			}
		}

		if (!queryBusta.equalsIgnoreCase("")) {
			// Rows come out ordered by the supplied index, then by description.
			queryBusta += " order by INDICE asc, DESCR asc";

			try
			{
				// Reset so a second draw on the same instance does not append to the previous
				// lists.
				sMet = new String("");
				sId  = new String("");
				sIdx  = new String("");
				sDel = new String("");
				sTmp = new String("");
				
				rs = fDB.openRs(queryBusta);
				init_table("classDataTable");
				set_attributo_table("id","oTable");
				set_field_class("classDatiTabella");

				while (rs.next()) {
					init_riga();
					creaColonnaViewField(fStr.verifica_dato(rs.getString("DESCR")),"");
					objRiga = creaRiga(); 
					objRiga.addAttribute("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
					objRiga.addAttribute("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
					objRiga.addAttribute("onClick", "javascript:illumina_multiplo(this.sectionRowIndex, a_tmp);gesIndice(" + fStr.verifica_dato(rs.getString("INDICE")) + ", this.sectionRowIndex);");
					// VISUALIZZA becomes the row's CSS display value, so "none" hides the row.
					objRiga.addAttribute("style", "display:" + fStr.verifica_dato(rs.getString("VISUALIZZA")));
					aggiungiRiga(objRiga);
				

					// A comma goes before every entry but the first, and all five lists grow
					// together so position i matches table row i.
					if (!sMet.equalsIgnoreCase("")) {
						sMet += ",";
						sId += ",";
						sIdx += ",";
						sDel += ",";
						sTmp += ",";
					}
					sMet += "'" + fStr.verifica_dato(rs.getString("METODICA")) + "'";
					sId += "'" + fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull()) + "'";
					sIdx += "'" + fStr.verifica_dato(rs.getString("INDICE")) + "'";
					sDel += "''";		
					sTmp += "'0'";
					
					objRiga = null;
				}
				// Setting rs to null after closing keeps the finally block from closing it a
				// second time.
				fDB.close(rs);
				rs = null;
				set_attributo_table("onContextMenu", "return MenuTxDx();");
				set_attributo_table("onClick","javascript:hideContextMenu();");
				set_attributo_table("name","table_esami");
				creaCampoHide("elenco_totale", sIda);			
				out = getTable().toString();				
			}
			catch (SqlQueryException e) {
				out = e.getMessage();
			}
			catch (SQLException e) {
				out = e.getMessage();
			}
			finally {
				if (rs != null)
					try { fDB.close(rs); } catch (Exception e) {}
			}
		}
		else
			out = "Errore ricezione ID!!!";

		return out;
	}

	/**
	 * Returns "" when draw rendered no rows or has not run; otherwise a script declaring the
	 * arrays, with spaces stripped from the id list, and a call to seleziona_tutto().
	 */
	public String draw_array() {
		String out = new String(""),
			   tmp = new String("");
		
		if (sMet != null && !sMet.equalsIgnoreCase("")) {
			tmp = "\n<script>";
			tmp += "\n\tvar a_metodica = new Array(" + sMet + ");";
			tmp += "\n\tvar a_id_esa = new Array(" + sId + ");";
			tmp += "\n\tvar a_indice = new Array(" + sIdx + ");";

			tmp += "\n\tvar a_html_del = new Array(" + sDel + ");";
			tmp += "\n\tvar a_tmp = new Array(" + sTmp + ");";

			tmp += "\n\tvar elenco_totale = '" + sIda.replaceAll(" ", "") + "';";
			tmp += "\n\tseleziona_tutto();";

			tmp += "\n</script>";
			out = tmp;
		}
		
		return out;
	}

	/**
	 * Returns null before draw has run.
	 */
	public String getIdens() {
		return sId;
	}

	/**
	 * Same rule as the detail helper: trimmed text if BigDecimal parses it, otherwise null.
	 */
	private static String numero(String valore) {
		String s = valore == null ? "" : valore.trim();
		try {
			new BigDecimal(s);
			return s;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
