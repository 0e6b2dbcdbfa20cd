/*
 * Builds the HTML for one collapsible settings section holding three numeric timer fields,
 * prefilled from the basePC values timer_drivepc, timer_newChat and timer_newChatMsg. A header
 * made of a clickable label plus a button goes above a div. Both the label and the button call
 * ShowHideLayer with that div's name, so either one toggles the section. Each field sits in a
 * two-column row, with a label cell at 35% and an input cell at 65%. The method returns the header
 * markup followed by the div markup as one string.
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

public class CGestioneMessaggistica 
{
public String write_layer(basePC baseClass)
{
	classTabHeaderFooter   tab=null;
	classDivHtmlObject     mydiv=null; 
	classInputHtmlObject   myinput=null;
	classDivButton         myDivButton = null;
	classLabelHtmlObject   myLabel = null;

	myLabel = new classLabelHtmlObject ("","","tgm");
	// The name passed here has to match the one given to mydiv below, or clicking the title
	// toggles nothing.
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_msg');");
	tab=new classTabHeaderFooter(myLabel);

	// Created with display='none', so the section starts collapsed until ShowHideLayer opens it.
	mydiv = new classDivHtmlObject("div_msg","display='none'");

	/*CREO IL BOTTONE NELL'HEADER DELLA TABELLA TAB*/
	myDivButton=new classDivButton("","pulsante","javascript:ShowHideLayer('div_msg');","ac_msg","");
	tab.addColumn("classButtonHeader",myDivButton.toString());
	/*FINE DEL BOTTONE CLOSE NELL'HEADER DELLA TABELLA TAB*/

	classTableHtmlObject mytable   = new classTableHtmlObject("","classDataEntryTable");																						//TABELLA
	mytable.addAttribute("cols","2");

	/*Timer LETTURA CHAT*/
	classTRHtmlObject mytr =new classTRHtmlObject();
	classTDHtmlObject mytd = new classTDHtmlObject();
	mytd.addAttribute("width","35%");
	mytd.addAttribute("class","classTdLabel");
	myLabel = new classLabelHtmlObject ("","","ltd");
	mytd.appendSome(myLabel);
	mytr.appendSome(mytd);
	 
	mytd = new classTDHtmlObject();
	mytd.addAttribute("width","65%");
	mytd.addAttribute("class","classTdFieldUte");
	myinput = new classInputHtmlObject("text","timer_drivepc",baseClass.timer_drivepc,"20","5");
	// Client-side check when leaving the field: isNaN("12") is false, so the value stays.
	// isNaN("12a") is true, so an alert shows, the box is cleared and focus returns to it. An
	// empty box passes, since isNaN("") is false.
	myinput.addAttribute("onBlur","if(isNaN(this.value)) {alert(ritornaJsMsg('a_num')); this.value=''; this.focus();}");
	mytd.appendSome(myinput);
	mytr.appendSome(mytd);							
	mytable.appendSome(mytr);


	/*Timer CHAT NON CONSEGNATA*/
	mytr =new classTRHtmlObject();
	mytd = new classTDHtmlObject();
	mytd.addAttribute("width","35%");
	mytd.addAttribute("class","classTdLabel");
	myLabel = new classLabelHtmlObject ("","","ltnc");
	mytd.appendSome(myLabel);
	mytr.appendSome(mytd);
	 
	mytd = new classTDHtmlObject();
	mytd.addAttribute("width","65%");
	mytd.addAttribute("class","classTdFieldUte");
	myinput = new classInputHtmlObject("text","timer_newChat",baseClass.timer_newChat,"20","5");
	myinput.addAttribute("onBlur","if(isNaN(this.value)) {alert(ritornaJsMsg('a_num')); this.value=''; this.focus();}");
	mytd.appendSome(myinput);
	mytr.appendSome(mytd);							
	mytable.appendSome(mytr);
	
	
	/*Timer CHAT NEW MESSAGE*/
	mytr =new classTRHtmlObject();
	mytd = new classTDHtmlObject();
	mytd.addAttribute("width","35%");
	mytd.addAttribute("class","classTdLabel");
	myLabel = new classLabelHtmlObject ("","","ltncm");
	mytd.appendSome(myLabel);
	mytr.appendSome(mytd);
	 
	mytd = new classTDHtmlObject();
	mytd.addAttribute("width","65%");
	mytd.addAttribute("class","classTdFieldUte");
	myinput = new classInputHtmlObject("text","timer_newChatMsg",baseClass.timer_newChatMsg,"20","5");
	myinput.addAttribute("onBlur","if(isNaN(this.value)) {alert(ritornaJsMsg('a_num')); this.value=''; this.focus();}");
	mytd.appendSome(myinput);
	mytr.appendSome(mytd);							
	mytable.appendSome(mytr);
	
	
	mydiv.appendSome(mytable);
	
	
	// Header first, then the div, so the toggle header renders above the fields it controls.
	return tab.toString()+mydiv.toString();	
}
}
