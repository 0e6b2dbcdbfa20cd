/*
 * Builds an HTML table of modality buttons from the TAB_TESA rows of type 'M', optionally filtered
 * by the request's cost centre. Each row starts with a label cell, and a row is closed after every
 * six records read. Each button calls aggiorna with zone '@' and its modality. The inherited
 * a_col, a_row and dataTable hold the cells, rows and result, and are cleared first so repeated
 * calls do not accumulate. A database error returns an empty string.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classRowDataTable;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

public class modalitaEsame extends varStructScelta
{
	public String draw(functionObj fObj)
	{
		// costruisco la data table
		classRowDataTable dataRow = null;
    functionDB fDB = new functionDB(fObj);
    String sql = "select DESCR_PULSANTE, MET_APP_ORG from TAB_TESA where TIPO = 'M' and DESCR_PULSANTE is not null and DELETED = 'N'";
    ResultSet rs = null;
    String descr = new String("");
    String metodica = new String("");
    functionHTML fHTML = new functionHTML();
    int colonne = 0;
    // When Hcdc holds the section-sign separator after its first character, only the part after
    // the first separator is used for the cost-centre filter.
    String cdc = fObj.cParam.getParam("Hcdc").toString().trim();
    if(!cdc.equals(""))
    {
  	  //tolgo l'eventuale identificativo del CDC.
  	  if(cdc.indexOf("\u00a7") > 0)
  		  cdc = cdc.split("\u00a7")[1];
  	  sql += " and CDC like '" + String.valueOf(fDB.getFiltroCDCPosition(cdc)).replace("'", "''") + "'";
    }
    	//aggiungo colonna label
    	a_col.clear();
    	a_row.clear();
    	a_col.add(fHTML.creaColonnaDescr("", "lblModalita","",""));
    	try
    	{
    		rs = fDB.openRs(sql);
    		while(rs.next())
    		{
    			colonne++;
    			descr = rs.getString("DESCR_PULSANTE").trim() + "";
    			String metApp = rs.getString("MET_APP_ORG");
    			metodica = metApp == null ? "" : metApp.trim();
    			// Records without a description or modality add no button but still count toward
    			// colonne, so a row can hold fewer than six buttons.
    			if(!descr.equals("") && !metodica.equals(""))
    			{
    				classColDataTable dataCol = fHTML.creaColonnaPulsante(descr, "javascript:aggiorna('@', '" + metodica + "');", "", "");
    				dataCol.addAttribute("class", "classTdField");
    				dataCol.addAttribute("width", "1%");
    				a_col.add(dataCol);
    			}
    			// Six records fill a row after the label cell, so the row is stored and a new one
    			// is started with a fresh label cell.
    			if(colonne > 5) //maggiore di 5 perche c'e colonna descrizione
    			{
    				dataRow = new classRowDataTable("", a_col);
    				a_row.add(dataRow);
    				dataRow = null;
    				a_col.clear();
    				a_col.add(fHTML.creaColonnaDescr("", "lblModalita","",""));
    				colonne = 0;
    			}
    		}
    		fDB.close(rs);
    		rs = null;
	    	 //completo le ultime colonne
    		for (int i=colonne;i<=5;i++){
	    		classColDataTable dataCol = fHTML.creaColonnaDescr("", "");
	    		dataCol.addAttribute("class", "classTdField");
	    		dataCol.addAttribute("width", "1%");
	    		a_col.add(dataCol);
	    	}

    	}
    	catch(SQLException exSQL)
    	{
    		System.out.println(exSQL.getMessage());
    		return "";
    	}
    	catch(SqlQueryException exSql)
    	{
    		System.out.println(exSql.getMessage());
    		return "";
    	}
    	finally
    	{
    		if(rs != null)
    			try { fDB.close(rs); } catch(Exception exClose) { System.out.println(exClose.getMessage()); }
    	}

    dataRow = new classRowDataTable("", a_col);
		a_row.add(dataRow);
		// istanzio l'oggetto
		dataTable = new classDataTable("classDataEntryTable", a_row);

		return dataTable.toString();
	}
}
