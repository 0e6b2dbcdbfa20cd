/*
 * Replaces the form element's contents with one print-and-close button calling
 * stampa('printclose'), clearing the label so the element renders only that button.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivButton;

import rendaBex.classBaseFormElement;

public class classBtStampaEsciModifier extends classModifier{
	
	public classBtStampaEsciModifier(){}
	
	classBaseFormElement elabora(){
		String s="";
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);
		classDivButton classb=new classDivButton("","pulsante","javascript:stampa('printclose');","btPrintExit","idBtPrintExit");
		getBaseFormElement().getObjectList().add(classb);
		return getBaseFormElement();
	}
	
}
