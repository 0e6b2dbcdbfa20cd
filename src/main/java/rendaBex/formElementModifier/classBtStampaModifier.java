/*
 * Replaces the form element's contents with a single print button that calls stampa('print'),
 * clearing any label so only the button is rendered.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivButton;

import rendaBex.classBaseFormElement;

public class classBtStampaModifier extends classModifier{
	
	public classBtStampaModifier(){}
	
	classBaseFormElement elabora(){
		String s="";
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);
		classDivButton classb=new classDivButton("","pulsante","javascript:stampa('print');","btPrint","idBtPrint");
		getBaseFormElement().getObjectList().add(classb);
		return getBaseFormElement();
	}
	
}
