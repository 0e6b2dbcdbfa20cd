/*
 * Builds a collapsible HTML section with a single show_toolbar checkbox ticked from
 * basePC.SHOW_TOOLBAR. The title label and the header button both call ShowHideLayer('div_ref'),
 * matching the div's name, and the div starts with display='none'. Returns header markup followed
 * by div markup.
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

public class CRefertazione 
{
public String write_layer(basePC baseClass)
{
	classTRHtmlObject      mytr = null;
	classTDHtmlObject      mycell = null;
	classTabHeaderFooter   tab=null;
	classDivHtmlObject     mydiv=null; 
	classInputHtmlObject   myinput=null;
	classDivButton         button = null;
	classLabelHtmlObject   myLabel = null;

	myLabel = new classLabelHtmlObject ("","","tref");
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_ref');");
	tab=new classTabHeaderFooter(myLabel);

	mydiv = new classDivHtmlObject("div_ref","display='none'");


	/*CREO IL BOTTONE NELL'HEADER DELLA TABELLA TAB*/
	button=new classDivButton("","pulsante","javascript:ShowHideLayer('div_ref');","ac_ref","");
	// button.toString() is evaluated at this point, so the header gets the button's markup as it
	// is now; changes made to button afterwards would not show.
	tab.addColumn("classButtonHeader",button.toString());

													
	classTableHtmlObject mytable   = new classTableHtmlObject("","classDataEntryTable");																						//TABELLA
	mytable.addAttribute("cols","2");


	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","35%");
	mycell.addAttribute("class","classTdLabel");	
	myLabel = new classLabelHtmlObject ("","","vtoolbar");
	mycell.appendSome(myLabel);
	mytr.appendSome(mycell);
	mycell = new classTDHtmlObject();
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");
	myinput  = new classInputHtmlObject("checkbox","show_toolbar","");
	// "S" or "s" ticks the box; null, "" or any other value leaves it clear, so a missing setting
	// reads as off.
	if (baseClass.SHOW_TOOLBAR != null  &&  baseClass.SHOW_TOOLBAR.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);
	mycell.appendSome(myinput);
	// An empty hidden input, hshow_toolbar, shares the field cell with the checkbox; this method
	// puts no value in it.
	myinput  = new classInputHtmlObject("hidden","hshow_toolbar","");
	mycell.appendSome(myinput);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);

	mydiv.appendSome(mytable);
	return tab.toString()+mydiv.toString();
}
}
