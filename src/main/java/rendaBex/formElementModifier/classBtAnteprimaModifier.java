/*
 * Replaces the form element's contents with a single preview button that calls the page's
 * stampa('preview') function, and clears the label so only the button renders.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivButton;

import rendaBex.classBaseFormElement;

public class classBtAnteprimaModifier extends classModifier{
	
	public classBtAnteprimaModifier(){}
	
	classBaseFormElement elabora(){
		String s="";
		// Clearing first discards whatever objects the form editor had placed in the element.
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);
		classDivButton classb=new classDivButton("","pulsante","javascript:stampa('preview');","btPreview","idBtPreview");
		getBaseFormElement().getObjectList().add(classb);
		return getBaseFormElement();
	}
}
