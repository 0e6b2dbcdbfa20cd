/*
 * Builds the HTML for one collapsible settings section from a basePC object. The section is a
 * header bar whose label and button both toggle "div_rs", followed by that div, hidden at first.
 * The div holds a two-column table with a text field and a checkbox. write_layer keeps no state
 * between calls, creates every HTML object afresh, and returns the header markup followed by the
 * div markup.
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

public class CRefertoStrutturato {
	
	
	public String write_layer( basePC pc) {
		classTableHtmlObject tab;
		classTDHtmlObject tc;
		classTRHtmlObject tr;
		classLabelHtmlObject label;
		classInputHtmlObject input;
		classDivHtmlObject layer;
		classTabHeaderFooter th=null;
		
		label = new classLabelHtmlObject("","","trs");
		label.addAttribute("onClick", "javascript:ShowHideLayer('div_rs');");	
		th = new classTabHeaderFooter(label);
		
		// The div id repeats the string given to ShowHideLayer by the header label and the button,
		// so all three strings have to change together.
		layer = new classDivHtmlObject("div_rs","display='none'");
		
		classDivButton divButton = new classDivButton("","pulsante","javascript:ShowHideLayer('div_rs');","ac_rs","");
		th.addColumn("classButtonHeader",divButton.toString());
		/**
		 * Tabella contenente i dati del referto strutturato
		 */
		tab = new classTableHtmlObject("", "classDataEntryTable");	
		tab.addAttribute("cols","2");
	
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("width", "35%");
		tc.addAttribute("class", "classTdLabel");	
		label = new classLabelHtmlObject("","","lmaxKi");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("width", "65%");
		tc.addAttribute("class", "classTdFieldUte");	
		input = new classInputHtmlObject("text","maxKeyImageToRetrieve",pc.maxKeyImageToRetrieve,"","3");
		input.addAttribute("onBlur", "javascript:controlla_numero(this);");
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		//controllo per bollino psdo
		tc = new classTDHtmlObject();
		// This label cell is built before its row exists; it is attached only after the new row is
		// created below, so the row still receives it.
		tc.addAttribute("width", "35%");
		tc.addAttribute("class", "classTdLabel");	
		label = new classLabelHtmlObject("","","lpsdo");	
		tc.appendSome(label);
		
		tr = new classTRHtmlObject();
		tr.appendSome(tc);
		tc = new classTDHtmlObject();
		tc.addAttribute("width", "65%");
		tc.addAttribute("class", "classTdFieldUte");	
		
	    input = new classInputHtmlObject("checkbox", "processPSforKeyImages", "");
	    // The null test comes first so a missing value leaves the box unchecked instead of
	    // throwing. Only "S" or "s" checks it; "N", "" and null all leave it clear.
	    if(pc.processPSforKeyImages!=null&&pc.processPSforKeyImages.equalsIgnoreCase("S"))
	    	input.setChecked(true);
	    else
	    	input.setChecked(false);
	    tc.appendSome(input);
	    
	    // HTML forms leave out an unchecked checkbox on submit, while this hidden field, named
	    // with an "h" prefix on the checkbox name, is sent in every case.
	    input = new classInputHtmlObject("hidden","hprocessPSforKeyImages","");
	    tc.appendSome(input);
	    
	    tr.appendSome(tc);
		tab.appendSome(tr);
		
		layer.appendSome(tab);
	
		return th.toString()+layer.toString();
	}//write_layer
}
