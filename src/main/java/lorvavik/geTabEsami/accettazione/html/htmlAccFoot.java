/*
 * Builds the button bar of the acceptance form, with an accept button and a cancel button.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

public class htmlAccFoot {

	public String draw() {
		String result = new String("");
		classTabHeaderFooter datTabBottoni = new classTabHeaderFooter("&nbsp;");
		classDivButton button = null;

		datTabBottoni.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		button = new classDivButton("Accetta","pulsante","javascript:accetta();","btAccetta","");
		datTabBottoni.addColumn("classButtonHeader",button);
		// Cancel passes 'N', while the page shown after registration calls annulla('S'), so the
		// two calls differ only in that flag.
		button = new classDivButton("Annulla","pulsante","javascript:annulla('N');","btCancel","");	
		datTabBottoni.addColumn("classButtonHeader",button);

		result = datTabBottoni.toString();
		
		return result;
	}
}
