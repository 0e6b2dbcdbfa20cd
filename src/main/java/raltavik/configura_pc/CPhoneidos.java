/*
 * Builds a collapsible HTML section with two checkboxes reflecting basePC's ABILITA_PHONEIDOS and
 * ABILITA_MAGIC_PHONEIDOS flags. A title label and a header button both call
 * ShowHideLayer('div_pd') to toggle the div, which starts with display='none' and wraps a
 * two-column table. Each row holds a label cell at 35% and a field cell at 65%, the field cell
 * containing the checkbox and an empty hidden input. The return value is the header markup
 * followed by the div markup.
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

public class CPhoneidos 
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

	myLabel = new classLabelHtmlObject ("","","t5");
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_pd');");
	tab=new classTabHeaderFooter(myLabel);

	mydiv = new classDivHtmlObject("div_pd","display='none'");
	
	
	
	/*CREO IL BOTTONE NELL'HEADER DELLA TABELLA TAB*/
	button=new classDivButton("","pulsante","javascript:ShowHideLayer('div_pd');","ac5","");
	tab.addColumn("classButtonHeader",button.toString());
														
	classTableHtmlObject mytable   = new classTableHtmlObject("","classDataEntryTable");								
	mytable.addAttribute("cols","2");

	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();									
	mycell.addAttribute("width","35%");
	mycell.addAttribute("class","classTdLabel");		
	myLabel = new classLabelHtmlObject ("","","aph");
	mycell.appendSome(myLabel);
	mytr.appendSome(mycell);							
	// mycell is reassigned only after the label cell was appended to mytr, so the row keeps both
	// cells.
	mycell = new classTDHtmlObject();
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdField");
	myinput  = new classInputHtmlObject("checkbox","abilita_phoneidos","");
	// Ticked only for "S" in either case; null or any other value leaves it clear.
	if (baseClass.ABILITA_PHONEIDOS != null  &&  baseClass.ABILITA_PHONEIDOS.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);
	mycell.appendSome(myinput);
	// Empty hidden input named Habilita_phoneidos, placed in the same cell right after the
	// checkbox; this method sets no value on it.
	myinput  = new classInputHtmlObject("hidden","Habilita_phoneidos","");
	mycell.appendSome(myinput);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);	
	
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","35%");
	mycell.addAttribute("class","classTdLabel");	
	myLabel = new classLabelHtmlObject ("","","amph");
	mycell.appendSome(myLabel);
	mytr.appendSome(mycell);
	mycell = new classTDHtmlObject();
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdField");
	myinput  = new classInputHtmlObject("checkbox","ABILITA_MAGIC_PHONEIDOS","");
	// Same rule for the second flag: "s" or "S" ticks it, and null leaves it clear.
	if (baseClass.ABILITA_MAGIC_PHONEIDOS != null  &&  baseClass.ABILITA_MAGIC_PHONEIDOS.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);
	mycell.appendSome(myinput);
	myinput  = new classInputHtmlObject("hidden","Habilita_magic_phoneidos","");
	mycell.appendSome(myinput);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);

	
	
	mydiv.appendSome(mytable);
	return tab.toString()+mydiv.toString();
}
}
