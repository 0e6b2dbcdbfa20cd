/*
 * Lists the descriptions of all exams linked to the row's IDEN_REF, joined by " - ", and wraps the
 * cell content in a div styled classDatiTabella.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.sql.TableResultSet;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.sql.Connection;

public class classElaboraDescrEsami implements IprocessDataTable
{

	@Override
	public classColDataTable processColumn(classColDataTable o)
	{
		classDivHtmlObject divObj=null;
		divObj=new classDivHtmlObject("","","");
		divObj.addAttribute("class","classDatiTabella");
		o.appendSome(divObj);
		return o;
	}
	

	@Override
	public String processData(Iview infoVista)
	{
		String descrEsami="";
		Connection connessione=null;
		TableResultSet rs=null;
		try
		{
			connessione=infoVista.getDataConnection();
			rs=new TableResultSet();
			// The IDEN_REF value read from the row is concatenated into the query text.
			String query="select descr from esami, tab_esa where esami.iden_esa = tab_esa.iden and iden_ref = "+infoVista.getField("IDEN_REF");
			rs.getResultSet(connessione,query);
			while(rs.rs.next())
			{
				descrEsami+=rs.rs.getString("descr")+" - ";
			}
			// The ending is trimmed only when at least one row was read, so no matches give an
			// empty string; on a query error the text built so far is returned.
			if(descrEsami.length()>0)
				descrEsami=descrEsami.substring(0, descrEsami.length()-2);

		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs!=null)
					rs.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return descrEsami;
	}

	@Override
	public String processData(String valore_chiave)
	{
		return "&nbsp";
	}
	
}
