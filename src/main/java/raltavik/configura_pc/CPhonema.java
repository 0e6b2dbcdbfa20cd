/*
 * Builds a collapsible HTML section with one checkbox, voc_abilita, ticked only when
 * basePC.vocale_abilita equals "S" ignoring case, so null or "N" leaves it clear. The title label
 * and the header button both call ShowHideLayer('div_ph'), the name given to the div, which starts
 * hidden with display='none'. Returns the header markup followed by the div markup.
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

public class CPhonema 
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

	myLabel = new classLabelHtmlObject ("","","t6");
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_ph');");
	tab=new classTabHeaderFooter(myLabel);

	mydiv = new classDivHtmlObject("div_ph","display='none'");
												
	
	/*CREO IL BOTTONE NELL'HEADER DELLA TABELLA TAB*/
	button=new classDivButton("","pulsante","javascript:ShowHideLayer('div_ph');","ac6","");
	tab.addColumn("classButtonHeader",button.toString());
													
	classTableHtmlObject mytable   = new classTableHtmlObject("","classDataEntryTable");																						//TABELLA
	mytable.addAttribute("cols","2");


	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");																				
																			
	// The label cell is built after the field cell but appended to the row first, so the label
	// takes the left 35% column.
	classTDHtmlObject mycell2 =  new classTDHtmlObject();									
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");										
	myinput  = new classInputHtmlObject("checkbox","voc_abilita","");									
	myLabel = new classLabelHtmlObject ("","","av");
	mycell2.appendSome(myLabel);																										
	if (baseClass.vocale_abilita != null && baseClass.vocale_abilita.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);
	mycell.appendSome(myinput);
	// An empty hidden input, Hvoc_abilita, goes in the field cell after the checkbox; nothing here
	// gives it a value.
	myinput  = new classInputHtmlObject("hidden","Hvoc_abilita","");
	mycell.appendSome(myinput);
														
	mytr.appendSome(mycell2);
	mytr.appendSome(mycell);				
	mytable.appendSome(mytr);

	mydiv.appendSome(mytable);
	// Header first, so the toggle sits above the table it opens.
	return tab.toString()+mydiv.toString();
}
}
