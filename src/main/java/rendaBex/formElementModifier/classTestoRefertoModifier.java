/*
 * Replaces the form element's contents with a div that loads a script whose source comes from a
 * vocalInfoProfile built from the base info and the console info. Three empty hidden inputs are
 * added after it, and the label is removed.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;

import valtaLia.vocalInfoProfile;

public class classTestoRefertoModifier extends classModifier{

	/**
	 * Only the one-argument constructor sets this. With the no-argument constructor it stays null
	 * and is passed as null to vocalInfoProfile.
	 */
	private classInfoConsolle myInfoConsolle = null;

	public classTestoRefertoModifier(){
	}

	public classTestoRefertoModifier(classInfoConsolle info){
	  myInfoConsolle = info;
	}


	@Override
	classBaseFormElement elabora(){

		vocalInfoProfile myProfile = null;

                myProfile = new vocalInfoProfile(getBaseInfo(), myInfoConsolle);
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);


		classDivHtmlObject divHtmlObject = new classDivHtmlObject("idDivReportControl");
		// The script source is whatever getJsDefinition returns, placed inside single quotes
		// without escaping.
		divHtmlObject.appendSome("<SCRIPT src='" + myProfile.getJsDefinition() + "'></script>");
		getBaseFormElement().getObjectList().add(divHtmlObject);

		// The three text fields start empty.
		getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden", "HTESTO_TXT", ""));
		getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden", "HTESTO_RTF", ""));
		getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden", "HTESTO_HTML", ""));
    
		return getBaseFormElement();

}}
