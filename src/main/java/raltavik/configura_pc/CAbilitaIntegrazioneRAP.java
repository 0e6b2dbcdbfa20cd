/*
 * Renders the PACS integration settings panel as HTML: a clickable tab header followed by a div.
 * The div holds a two-column table with one checkbox row and two text-field rows, prefilled from
 * the fields of the given basePC. The header label and the close button placed in the header both
 * call ShowHideLayer('div_rap'), so either one toggles the div. The result is the header markup
 * followed directly by the div markup.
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

public class CAbilitaIntegrazioneRAP
{

	/**
	 * ip must not be null, because its fields are read directly. Each call builds new objects, so
	 * repeated calls give independent markup.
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
		classLabelHtmlObject stileLabelApertura = new classLabelHtmlObject("","","tRAP");
		// Clicking the title label toggles the same layer that the close button toggles.
		stileLabelApertura.addAttribute("onClick","javascript:ShowHideLayer('div_rap');");
		classTabHeaderFooter TabRAP = new classTabHeaderFooter(stileLabelApertura);

		// creo div
		classDivHtmlObject divGRR = new classDivHtmlObject("div_rap","display='none'");

		final classDivButton pulsChiudi = new classDivButton("","pulsante","javascript:ShowHideLayer('div_rap');","acRap","");
		TabRAP.addColumn("classButtonHeader",pulsChiudi.toString());

		Table = new classTableHtmlObject("","classDataEntryTable"); 
		// Every row pairs a 35% label cell with a 65% field cell, matching the two declared
		// columns.
		Table.addAttribute("cols","2");

		// Riga - - - - - - - -
		td = new classTDHtmlObject();
		td.addAttribute("width", "35%");
		td.addAttribute("class", "classTdLabel");
		td.appendSome(new classLabelHtmlObject("","","labRap"));
		tr = new classTRHtmlObject();
		tr.appendSome(td);
		
		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("width","65%");
		td.addAttribute("class","classTdFieldUte");		
		Input = new classInputHtmlObject("checkbox","abilita_pacs_mim","");
		// The box is checked only when the stored value equals "S" in any letter case. A null
		// value or any other value leaves it unchecked.
		if(ip.abilita_pacs_mim!=null && ip.abilita_pacs_mim.equalsIgnoreCase("S"))
		{
			Input.setChecked(true);
		}
		else
		{
			Input.setChecked(false);
		}
		td.appendSome(Input);
		// A hidden field named after the checkbox with an "h" prefix is placed in the same cell,
		// starting empty.
		td.appendSome(
				new classInputHtmlObject("hidden","habilita_pacs_mim",""));				
		tr.appendSome(td);
		Table.appendSome(tr);
		
		
		// riga URL PACS-----------------------------
		tr = new classTRHtmlObject();			
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width", "35%");
		td.appendSome(new classLabelHtmlObject("","","lurlMima"));	
		tr.appendSome(td);

		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdField");
		td.addAttribute("width","65%");
		// The stored URL goes through classStringUtil.checkNull before it becomes the field value.
		// Each text field gets the arguments "100" and "300".
		td.appendSome(
				new classInputHtmlObject("text","url_pacs_mim",
												classStringUtil.checkNull(ip.url_pacs_mim),"100","300")); 
		tr.appendSome(td);
		Table.appendSome(tr);
		
		// Riga - - - - - - - -
		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("width", "35%");
		td.appendSome(new classLabelHtmlObject("","","lurlMim"));
		tr.appendSome(td);
		
		// Campo
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdField");
		td.addAttribute("width","65%");
		td.appendSome(
				new classInputHtmlObject("text","url_pacs_mim_action",
												classStringUtil.checkNull(ip.url_pacs_mim_action),"100","300")); 
		tr.appendSome(td);
		Table.appendSome(tr);
		
		// AGGIUNGO TABELLA A DIV
		divGRR.appendSome(Table);
		
		// scrivo layer
		return TabRAP.toString() + divGRR.toString();
	}

}
