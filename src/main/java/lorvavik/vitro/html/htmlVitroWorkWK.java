/*
 * Renders the list of vitro exams to sign: draw configures a functionWK for the WK_ESAMI_VITRO
 * work list and returns the title, table, footer and hidden sort fields as HTML. It also keeps the
 * list's JS arrays and menu for getArrayJS and getMenu, which return empty strings until draw
 * succeeds.
 */
package lorvavik.vitro.html;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.SqlQueryException;

import rendaBex.RaltavikUtilException;

import jallaLin.classTabJsArrayWk;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.wk.functionWK;

import java.util.Hashtable;

public class htmlVitroWorkWK extends standardHTML
{
	private final String TIPO_WK = "WK_ESAMI_VITRO";
	private final String MENU_WK = "VITRO_FIRMA";
	private String js_add = null;
	private String menu = null;
	//-------------------------------------------------------------------------
	public htmlVitroWorkWK ()
	{
		js_add = new String ("");
		menu = new String ("");
	}

	//-------------------------------------------------------------------------
	public String draw (functionObj fObj)
	{
		String tmp = new String ("");

		// Current manual sort order from the request, written back as hidden fields below so the
		// next POST keeps it.
		String hidManualOrderAsc = fObj.cParam.getParam ("hidManualOrderAsc");
		String hidManualOrderDesc = fObj.cParam.getParam ("hidManualOrderDesc");
		functionWK fwk = null;

		classTabJsArrayWk tabJsArrayWk = new classTabJsArrayWk (fObj.bUtente, TIPO_WK);
		Hashtable h_jsInfo = tabJsArrayWk.getJsInfo ();

		// Both filter tables stay empty, so no filters are passed to functionWK.
		Hashtable h_filtri		= new Hashtable ();
		Hashtable h_htmlFiltri	= new Hashtable ();

		// Any exception replaces the whole output with just its message, drops HTML already
		// appended and leaves js_add and menu empty; a null message makes draw return null.
		try
		{
			// Clicking a row calls illumina_multiplo with the row index and array_iden_esami; the
			// hover handlers are added to every row below.
			fwk = new functionWK (fObj,
								  "javascript:illumina_multiplo(this.sectionRowIndex, array_iden_esami);",
								  TIPO_WK, "TIPO_WK", "", "", "", h_filtri, h_htmlFiltri, h_jsInfo, true,
								  hidManualOrderAsc, hidManualOrderDesc);

			fwk.setRecordPerPagina (100000000);
			fwk.setIdTable ("oTable");
			fwk.addAttributeEveryRow ("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");//stile delle righe + eventi..
			fwk.addAttributeEveryRow ("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");

			fwk.generaMenu (fObj.bUtente, MENU_WK, fObj.hSessione);

			tmp += draw_testata ("lblTitleWK", "Elenco esami da firmare").toString ();
			tmp += fwk.creaTitoliTabellaDati ().toString ();
			// Right-click is suppressed on the table itself.
			tmp += fwk.getTable ("onContextMenu", "return false;").toString ();
			tmp += draw_foot ("Foot", "&nbsp;");
			tmp += creaCampoHide ("hidManualOrderAsc", hidManualOrderAsc).toString ();
			tmp += creaCampoHide ("hidManualOrderDesc", hidManualOrderDesc).toString ();

			js_add = fwk.getArrayJs ();
			menu = fwk.getMenu ();
		}
		catch (SqlQueryException sqlE)		{tmp = sqlE.getMessage ();}
		catch (RaltavikHttpException hE)		{tmp = hE.getMessage ();}
		catch (RaltavikUtilException uE)		{tmp = uE.getMessage ();}
		catch (Exception e)					{tmp = e.getMessage ();}

		return tmp;
	}
	//-------------------------------------------------------------------------
	public String getArrayJS ()
	{
		return js_add;
	}
	//-------------------------------------------------------------------------
	public String getMenu ()
	{
		return menu;
	}
	//-------------------------------------------------------------------------
}
