/*
 * Copies the report's ok_firma value into the second object of the form element and checks the
 * first object, an input, when that value equals "S" ignoring case.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classBaseFormElement;

public class classOkFirmaModifier  extends classModifier{


	
	public classOkFirmaModifier() {
		super();
	}


	
	@Override
	classBaseFormElement elabora()throws RaltavikUtilException {
		classInputHtmlObject oggettoOkFirma=null;
		IHtmlObject AhtmlObj=null;
		String okFirma="";		
		//imposto il check a seconda del valore contenuto in referto
		okFirma=this.getInfoConsolle().Referto.ok_firma;
			
		// Expects at least two objects in the list, with an input first.
		oggettoOkFirma=(classInputHtmlObject)(this.getBaseFormElement().getObjectList().get(0));
		AhtmlObj=this.getBaseFormElement().getObjectList().get(1);

		AhtmlObj.addAttribute("value",okFirma);
		if(okFirma.equalsIgnoreCase("S")){
			//se c'e il check
			oggettoOkFirma.setChecked(true);
		}
		
		return this.getBaseFormElement();
	}

	
}
