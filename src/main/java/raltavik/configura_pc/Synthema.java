/*
 * Builds the collapsible "div_synthema" panel for a basePC with a single two-column row. The row
 * holds a label and the abilita_synthema checkbox, which is ticked when the stored value is "S" in
 * any case, followed by an empty hidden input named habilita_synthema. The result is the header
 * markup followed by the hidden div.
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

public class Synthema{
	
	private static final long serialVersionUID = 1L;

	/**
	 * No database access: every value comes from baseClassRaltavik.
	 */
	public String write_layer(basePC baseClassRaltavik){
		
		/*******DIV LAYER ********/
		classDivHtmlObject div_tag = null; 
		classTabHeaderFooter classTabHeaderFooterInstance = null;
		classLabelHtmlObject classLabelHtmlObjectInstance = null;
		classDivButton classDivButtonInstance = null;
		classInputHtmlObject classInputHtmlObjectInstance = null;
		classTableHtmlObject classTabInstance = null;
		classTRHtmlObject classTRHtmlObjectInstance = null;
		classTDHtmlObject classTDHtmlObjectInstance_label = null;
		classTDHtmlObject classTDHtmlObjectInstance_field = null;	
		
		
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "", "t8");
		// The label, the button and the div share the id "div_synthema", so renaming the panel
		// means changing all three strings.
		classLabelHtmlObjectInstance.addAttribute("onClick", "javascript:ShowHideLayer('div_synthema');");	
		classTabHeaderFooterInstance = new classTabHeaderFooter(classLabelHtmlObjectInstance);
		div_tag = new classDivHtmlObject("div_synthema","display='none'");
		classDivButtonInstance = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_synthema');", "ac8", "");
		classTabHeaderFooterInstance.addColumn("classButtonHeader", classDivButtonInstance.toString());

		
		classTabInstance = new classTableHtmlObject("", "classDataEntryTable");
		classTabInstance.addAttribute("cols", "2");
				
	/*******TR 1 ***/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		// The label cell is built here but appended to the row only after the field cell is
		// complete. The order of appendSome calls, not the order of building, makes the label the
		// first column.
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","synthema");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdField");
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "abilita_synthema", "");
		// Null, "" or any value other than "S" or "s" leaves setChecked uncalled.
		if ((baseClassRaltavik.abilita_synthema != null) && (baseClassRaltavik.abilita_synthema.equalsIgnoreCase("S"))) classInputHtmlObjectInstance.setChecked(true);
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "habilita_synthema", "");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);				
		classTabInstance.appendSome(classTRHtmlObjectInstance);	
	/****************/
		
	/* Final */
	
		div_tag.appendSome(classTabInstance);	
		// Returns the header followed by the div holding the one-row table.
		return classTabHeaderFooterInstance.toString() + div_tag.toString();
	}

}
