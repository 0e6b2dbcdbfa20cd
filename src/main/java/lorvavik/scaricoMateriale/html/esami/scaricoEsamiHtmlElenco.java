/*
 * Renders the exams of one prescription as a multi-select list inside a one-cell table provided by
 * functionHTML. When dati.num_pre is set, it queries the non-deleted ESAMI rows joined with
 * TAB_ESA, ordered by IDEN_ESA, and adds one option per exam. Each exam's IDEN_ESA is appended to
 * dati.idens_esa, so after drawing that field holds a comma-separated list. With an empty num_pre
 * no query runs and the select is drawn with no options.
 */
package lorvavik.scaricoMateriale.html.esami;

import raltavik.http.classColDataTable;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class scaricoEsamiHtmlElenco extends functionHTML
{	
	private functionDB fDB=null;
	private functionStr fStr=null;
	public scaricoEsamiHtmlElenco(functionObj f)
	{
		this.fDB=new functionDB(f);
		this.fStr=new functionStr();
	}
	
	public String draw(scaricoDati dati) throws SqlQueryException,SQLException
	{
		String sql ="";
		String elenco=new String("");
		classSelectHtmlObject sElenco=null;
		PreparedStatement pStmt=null;
		ResultSet rsData=null;

		sElenco=new classSelectHtmlObject("sElencoEsami");
		this.init_table();

		sElenco.setMultiple(true);
		sElenco.addAttribute("style","width:100%");
		sElenco.addAttribute("size","5");

		if (!dati.num_pre.equalsIgnoreCase(""))
		{
			sql ="select "+
				"TAB_ESA.DESCR, "+
				"TAB_ESA.MDC_SINO, "+
				"ESAMI.IDEN, "+
				"ESAMI.IDEN_ESA, "+
				"ESAMI.DAT_ESA, "+
				"ESAMI.STATO "+
				"from ESAMI, TAB_ESA ";
			sql+="where NUM_PRE = ?";
			sql+=" and TAB_ESA.IDEN = ESAMI.IDEN_ESA ";
			sql+=" and ESAMI.DELETED = 'N' ";
			sql+="order by ESAMI.IDEN_ESA";
			try
			{
			pStmt=this.fDB.getConnectData().prepareStatement(sql);
			pStmt.setString(1,dati.num_pre);
			rsData=pStmt.executeQuery();
			// Each option's label shows the formatted exam date, the description and STATO,
			// separated by non-breaking spaces. An empty MDC_SINO becomes 'N' in the value, so
			// DESCR 'RX' with no MDC_SINO gives a value ending in '#RX#N'.
			while(rsData.next())
			{
				// option value: IDEN#DESCR#MDC_SINO
				sElenco.addOption(this.fStr.verifica_dato(rsData.getInt("IDEN"),rsData.wasNull())+"#"+
					this.fStr.verifica_dato(rsData.getString("DESCR"))+"#"+
					(this.fStr.verifica_dato(rsData.getString("MDC_SINO")).equals("") ? "N" : this.fStr.verifica_dato(rsData.getString("MDC_SINO"))),
					this.fStr.formatta_data(this.fStr.verifica_dato(rsData.getString("DAT_ESA")))+"&nbsp;&nbsp;-&nbsp;&nbsp;"+
					this.fStr.verifica_dato(rsData.getString("DESCR"))+
					"&nbsp;-&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;STATO:&nbsp;"+this.fStr.verifica_dato(rsData.getString("STATO")));

				// A comma is added only when idens_esa already holds something, so any value the
				// caller put there is kept and extended: starting from '', ids 12 and 14 give
				// '12,14'.
				if (!dati.idens_esa.equalsIgnoreCase(""))
					dati.idens_esa+=",";

				// wasNull refers to the getInt just before it, so it must be evaluated right after
				// each getInt.
				dati.idens_esa+=this.fStr.verifica_dato(rsData.getInt("IDEN_ESA"),rsData.wasNull());
			}
			// Closed in the normal path and then set to null, so the finally block closes only
			// what an exception left open.
			this.fDB.close(rsData);
			rsData=null;
			pStmt.close();
			pStmt=null;
			}
			finally
			{
				if (rsData!=null)
					this.fDB.close(rsData);
				if (pStmt!=null)
					pStmt.close();
			}
		}

		this.aggiungiRiga(new classRowDataTable("",new classColDataTable("TD","",sElenco.toString())));
		elenco=this.getTable().toString();

		return elenco;
	}
}
