/*
 * Declares the colonnaShowReport column. getInfoColumn sets a non-breaking-space label, a 25px
 * larghezza and both CSS classes without an HTML_TITLE. A new classProcessShowReport handles each
 * cell batch, and getHeaderProcessClass returns null.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import prisaNor.classProcessShowReport;

public class classShowReport implements IprocessClassColAdded {
	private baseWrapperInfo myInfo = null;
	
	public classShowReport(baseWrapperInfo mParam) {
		setBaseInfo(mParam);
	} 

	public IprocessDataTable getDataProcessClass() {
		return new classProcessShowReport();
	}

	public IprocessDataTable getHeaderProcessClass() {
		return null;
	}

	public baseWorklistField getInfoColumn() {
		baseWorklistField mRet = null;
		
		mRet = new baseWorklistField("colonnaShowReport");
		/* VARIABILI OBBLIGATORIE */
		mRet.labelcampo = "&nbsp;";
		mRet.larghezza = "25px";
		// Requires the constructor's wrapper and its getUser() to be non-null, or this throws
		// NullPointerException.
		mRet.lingua = this.getBaseInfo().getUser().lingua;
		mRet.classe_testata = "classHeaderTabella";
		mRet.classe_campo = "classDatiTabella";
		
		return mRet;
	}

	private void setBaseInfo(baseWrapperInfo myParam) {
		myInfo = myParam;
	}
	
	private baseWrapperInfo getBaseInfo() {
		return myInfo;
	}
}
