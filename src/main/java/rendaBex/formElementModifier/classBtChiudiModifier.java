/*
 * Replaces the form element's contents with a single exit button that calls the page's chiudi()
 * function; the label is cleared so only the button shows.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivButton;

import rendaBex.classBaseFormElement;

public class classBtChiudiModifier extends classModifier{
	
	public classBtChiudiModifier(){}
	
	classBaseFormElement elabora(){
		String s="";
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);
		classDivButton classb=new classDivButton("","pulsante","javascript:chiudi();","btExit","idBtExit");
		getBaseFormElement().getObjectList().add(classb);
		return getBaseFormElement();
	}
	
}
