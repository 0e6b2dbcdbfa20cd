/*
 * Builds the exam section of the page: a title bar with a show/hide button, the exam list wrapped
 * in the div divElencoEsami that this button toggles, and a footer with the action buttons, joined
 * in that order.
 */
package lorvavik.scaricoMateriale.html.esami;

import raltavik.http.classDivHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.SQLException;

public class scaricoEsamiHtml
{
	public String draw(functionObj f,scaricoDati dati) throws SQLException, SqlQueryException
	{
		String ret=new String("");
		String tmp=new String("");
		scaricoEsamiHtmlTest hTest=new scaricoEsamiHtmlTest();
		scaricoEsamiHtmlElenco hElenco=new scaricoEsamiHtmlElenco(f);
		scaricoEsamiHtmlFoot hFooter=new scaricoEsamiHtmlFoot();
		classDivHtmlObject Div=new classDivHtmlObject("divElencoEsami");

		// The list is drawn before the title even though it appears second. Drawing it also
		// appends to dati.idens_esa as a side effect.
		Div.appendSome(hElenco.draw(dati));

		ret=hTest.draw();
		tmp=Div.toString();
		ret+=tmp;
		tmp=hFooter.draw();
		ret+=tmp;
		
		return ret;
	}
}
