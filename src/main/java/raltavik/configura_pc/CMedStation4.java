/*
 * Builds the collapsible HTML section for the MedSt4 settings read from basePC: two checkboxes, a
 * node name text field, and two groups of radio buttons, each group paired with a free-text field.
 * A clickable title and a header button both call ShowHideLayer('div_ms4') to toggle the div that
 * holds a two-column table. Each row appends its label cell before its field cell, so labels land
 * in the left column whatever order the cells were created in. Null text values are replaced by ""
 * on basePC itself before use, so the call changes the object it reads. The result is the header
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

public class CMedStation4 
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

	myLabel = new classLabelHtmlObject ("","","t4");
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_ms4');");
	tab=new classTabHeaderFooter(myLabel);

	// The name must stay equal to the string passed to ShowHideLayer above, and display='none'
	// starts the section collapsed.
	mydiv = new classDivHtmlObject("div_ms4","display='none'");


	/*CREO IL BOTTONE NELL'HEADER DELLA TABELLA TAB*/
	button=new classDivButton("","pulsante","javascript:ShowHideLayer('div_ms4');","ac4","");
	tab.addColumn("classButtonHeader",button.toString());

													
	classTableHtmlObject mytable   = new classTableHtmlObject("","classDataEntryTable");																						//TABELLA
	mytable.addAttribute("cols","2");


	/*ABILITA MEDSTATION4*/														
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");				
	classTDHtmlObject mycell2 = new classTDHtmlObject();										
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");	
	myinput  = new classInputHtmlObject("checkbox","MedSt4_Enable","");				
	myLabel = new classLabelHtmlObject ("","","as");
	mycell2.appendSome(myLabel);
	// Only "S" in either case (e.g. "s") ticks the box; null, "", "N" or anything else leaves it
	// clear.
	if (baseClass.MedSt4_Enable != null && baseClass.MedSt4_Enable.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);				
	mycell.appendSome(myinput);
	// Hidden companion named with an h prefix and created with an empty value; nothing in this
	// method fills it.
	classInputHtmlObject hidden = new classInputHtmlObject("hidden","hMedSt4_Enable","");				
	mycell2.appendSome(hidden);
	// mycell2 holds the label and is appended first, even though mycell was built first, so the
	// label is the left 35% column.
	mytr.appendSome(mycell2);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);
	
	
	
	
	
	/* VERBOSE */		
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");				
	mycell2 = new classTDHtmlObject();										
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");										
	myinput  = new classInputHtmlObject("checkbox","MedSt4_Verbose","");				
	myLabel = new classLabelHtmlObject ("","","al");
	mycell2.appendSome(myLabel);
	if (baseClass.MedSt4_Verbose != null && baseClass.MedSt4_Verbose.equalsIgnoreCase("S"))
		myinput.setChecked(true);
	else
		 myinput.setChecked(false);				
	mycell.appendSome(myinput);
	hidden = new classInputHtmlObject("hidden","hMedSt4_Verbose","");				
	mycell2.appendSome(hidden);	
	mytr.appendSome(mycell2);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);
	
	
	
	
	
	/* NOME DEL NODO */					
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");		
	mycell2 = new classTDHtmlObject();										
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");			
	myLabel = new classLabelHtmlObject ("","","nn");		
	mycell2.appendSome(myLabel);
	mytr.appendSome(mycell2);
	// Writes "" back into basePC when the value is null, so later readers of MedSt4_Node see an
	// empty string rather than null.
	if (baseClass.MedSt4_Node == null)
		baseClass.MedSt4_Node = "";
	myinput = new classInputHtmlObject("text","MedSt4_Node",baseClass.MedSt4_Node,"100","20");
	mycell.appendSome(myinput);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);
	
	
	
	
	
	/* LOGICA DEI PATIENT-ID*/					
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");		
	mycell2 = new classTDHtmlObject();										
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");		
	myLabel = new classLabelHtmlObject ("","","ips");
	mycell2.appendSome(myLabel);
	
							
	// The three radios share the name optmedst4_SyncDataPatId, so the browser allows one choice
	// among "PATID", "PATID2" and "". None is marked checked here, so the form starts with no
	// selection, and each click passes its value to the page's MedSt4_gestionePatID script.
	classInputHtmlObject opt1 = new classInputHtmlObject("radio","optmedst4_SyncDataPatId","PATID");
	opt1.addAttribute("onClick","javascript:MedSt4_gestionePatID(this.value);");
	opt1.appendSome(new classLabelHtmlObject ("","","pid"));
	classInputHtmlObject opt2 = new classInputHtmlObject("radio","optmedst4_SyncDataPatId","PATID2");			
	opt2.addAttribute("onClick","javascript:MedSt4_gestionePatID(this.value);");
	opt2.appendSome(new classLabelHtmlObject ("","","pid2"));
	classInputHtmlObject opt4 = new classInputHtmlObject("radio","optmedst4_SyncDataPatId","");			
	opt4.addAttribute("onClick","javascript:MedSt4_gestionePatID(this.value);");									
	opt4.appendSome(new classLabelHtmlObject ("","","a"));
	// Same null-to-"" normalization on basePC as for the node, done before the value fills the
	// text box that follows the radios.
	if (baseClass.Medst4_SyncDataPatId == null)
		baseClass.Medst4_SyncDataPatId = "";
	classInputHtmlObject txtPatId   = new classInputHtmlObject("text","Medst4_SyncDataPatId",baseClass.Medst4_SyncDataPatId,"70","80");
	mycell.appendSome(opt1);
	mycell.appendSome(opt2);
	mycell.appendSome(opt4);
	mycell.appendSome(txtPatId);
	// The label cell is appended only now, after the field cell is filled, but still ahead of
	// mycell, so the column order matches the other rows.
	mytr.appendSome(mycell2);
	hidden = new classInputHtmlObject("hidden","hoptmedst4_SyncDataPatId","");		
	mycell.appendSome(hidden);
	mytr.appendSome(mycell);
	mytable.appendSome(mytr);
	

	
	
	
	/* LOGICA DEI STUDY-ID*/					
	mytr = new classTRHtmlObject();
	mycell = new classTDHtmlObject();				
	mycell.addAttribute("width","65%");
	mycell.addAttribute("class","classTdFieldUte");		
	mycell2 = new classTDHtmlObject();										
	mycell2.addAttribute("width","35%");
	mycell2.addAttribute("class","classTdLabel");			
	myLabel = new classLabelHtmlObject ("","","ies");
	mycell2.appendSome(myLabel);
													
	// Second radio group, named optMedst4_SyncData with values "STYID", "STYACCNUMBER" and "", and
	// wired to MedSt4_gestione instead. Its name differs from the patient-id group, so the two
	// choices are independent.
	opt1 = new classInputHtmlObject("radio","optMedst4_SyncData","STYID");
	opt1.addAttribute("onClick","javascript:MedSt4_gestione(this.value);");
	opt1.appendSome(new classLabelHtmlObject ("","","s"));
	opt2 = new classInputHtmlObject("radio","optMedst4_SyncData","STYACCNUMBER");			
	opt2.addAttribute("onClick","javascript:MedSt4_gestione(this.value);");
	opt2.appendSome(new classLabelHtmlObject ("","","sn"));
	opt4 = new classInputHtmlObject("radio","optMedst4_SyncData","");			
	opt4.addAttribute("onClick","javascript:MedSt4_gestione(this.value);");									
	// The empty-value radio gets a label built from three empty strings.
	opt4.appendSome(new classLabelHtmlObject ("","","")); 
	if (baseClass.Medst4_SyncData == null)
		baseClass.Medst4_SyncData = "";
	classInputHtmlObject obj1   = new classInputHtmlObject("text","Medst4_SyncData",baseClass.Medst4_SyncData,"70","80");
	mycell.appendSome(opt1);
	mycell.appendSome(opt2);
	mycell.appendSome(opt4);
	mycell.appendSome(obj1);
	mytr.appendSome(mycell2);
	hidden = new classInputHtmlObject("hidden","hoptMedst4_SyncData","");		
	mycell.appendSome(hidden);
	mytr.appendSome(mycell);
																		
	mytable.appendSome(mytr);

	mydiv.appendSome(mytable);
	// Same two-part return as the other sections: header markup, then the div holding the table.
	return tab.toString()+mydiv.toString();
}
}
