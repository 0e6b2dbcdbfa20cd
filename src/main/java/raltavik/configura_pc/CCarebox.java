/*
 * Renders the Carebox settings panel as HTML: a tab header whose label and close button both
 * toggle the div_carebox layer, followed by that div. The div contains a two-column table with an
 * activation checkbox and two text fields, all prefilled from the ATTIVA_CAREBOX,
 * CAREBOX_DB_STRING and CAREBOX_WEBSERVER fields of basePC. The returned string is the header
 * markup followed by the div markup.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import rendaBex.classStringUtil;

public class CCarebox
{

	/**
	 * ip must not be null, because its fields are dereferenced. All HTML objects are created fresh
	 * on each call.
	 */
	public String write_layer(basePC ip) 
	{
		String myString = null;
		
		classTDHtmlObject td = null;
		classTRHtmlObject tr = null;
		classTableHtmlObject Table = null;
		classDivButton divButton = null;
		classDivHtmlObject Div= null;
		classInputHtmlObject Input = null;

		// creo oggetto tabheader
		classLabelHtmlObject stileLabelApertura = new classLabelHtmlObject("","","tCb");
		// The label and the close button both call ShowHideLayer on the same id, so either one
		// opens or closes the panel.
		stileLabelApertura.addAttribute("onClick","javascript:ShowHideLayer('div_carebox');");
		classTabHeaderFooter TabGRR = new classTabHeaderFooter(stileLabelApertura);

		// creo div
		classDivHtmlObject divGRR = new classDivHtmlObject("div_carebox","display='none'");

		final classDivButton pulsChiudi = new classDivButton("","pulsante","javascript:ShowHideLayer('div_carebox');","acCb","");
		TabGRR.addColumn("classButtonHeader",pulsChiudi.toString());

		Table = new classTableHtmlObject("","classDataEntryTable"); 
		// Each row uses a 35% label cell and a 65% field cell, and all field cells use the
		// classTdFieldUte style.
		Table.addAttribute("cols","2");

		// Riga - - - - - - - -
		td = new classTDHtmlObject();
		td.addAttribute("width", "35%");
		td.addAttribute("class", "classTdLabel");
		td.appendSome(new classLabelHtmlObject("","","aICb"));
		tr = new classTRHtmlObject();
		tr.appendSome(td);
		
		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("width","65%");
		td.addAttribute("class","classTdFieldUte");		

		// Checkbox 
		Input = new classInputHtmlObject("checkbox","attiva_carebox","");
		// Only "S", in any letter case, checks the box. A null value or any other value leaves it
		// unchecked.
		if(ip.ATTIVA_CAREBOX!=null && ip.ATTIVA_CAREBOX.equalsIgnoreCase("S"))
		{
			Input.setChecked(true);
		}
		else
		{
			Input.setChecked(false);
		}
		td.appendSome(Input);
		// A hidden companion field named hattiva_carebox, starting empty, follows the checkbox in
		// the same cell.
		td.appendSome(
				new classInputHtmlObject("hidden","hattiva_carebox",""));				
		tr.appendSome(td);
		Table.appendSome(tr);

		// riga 2
		tr = new classTRHtmlObject();			
		td = new classTDHtmlObject();
		td.addAttribute("width", "35%");
		td.addAttribute("class", "classTdLabel");
		td.appendSome(new classLabelHtmlObject("","","uCb"));
		tr.appendSome(td);
		
		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("width","65%");
		td.addAttribute("class","classTdFieldUte");
		// The stored value goes through classStringUtil.checkNull before it is used as the field
		// value. Each text field gets the arguments "100" and "300".
		td.appendSome(
				new classInputHtmlObject("text","carebox_db_string",
												classStringUtil.checkNull(ip.CAREBOX_DB_STRING),"100","300")); 
		tr.appendSome(td);
		Table.appendSome(tr);						

		// riga 3----------------------------------
		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("width", "35%");
		td.addAttribute("class", "classTdLabel");
		td.appendSome(new classLabelHtmlObject("","","ipHCb"));
		tr.appendSome(td);
		
		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("width","65%");
		td.addAttribute("class","classTdFieldUte");
		td.appendSome(
				new classInputHtmlObject("text","carebox_webserver",
												classStringUtil.checkNull(ip.CAREBOX_WEBSERVER),"100","300")); 
		tr.appendSome(td);
		Table.appendSome(tr);

		// AGGIUNGO TABELLA A DIV
		divGRR.appendSome(Table);
		
		// scrivo layer
		return TabGRR.toString() + divGRR.toString();
	}

}
