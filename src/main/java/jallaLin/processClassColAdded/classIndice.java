/*
 * Defines one added worklist column. getInfoColumn builds its field settings with the label "#",
 * getDataProcessClass returns a new classProcessIndice for its cells, and getHeaderProcessClass
 * returns null, so the column has no header processor. The stored baseWrapperInfo is read only to
 * fetch the user's lingua.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import prisaNor.classProcessIndice;

public class classIndice implements IprocessClassColAdded {
	
	private baseWrapperInfo myInfo = null;
	
	public classIndice(baseWrapperInfo mParam) {
		setBaseInfo(mParam);
	} 

	public baseWorklistField getInfoColumn() {
		baseWorklistField mRet = null;
		
		// A new baseWorklistField is built on each call, so a caller that changes the returned
		// object does not affect later calls.
		mRet = new baseWorklistField("colonnaIndiceKeyImages");
		/* VARIABILI OBBLIGATORIE */
		mRet.labelcampo = "#";
		mRet.larghezza = "25px";
		// Needs a non-null baseWrapperInfo whose getUser() is non-null; otherwise this line throws
		// NullPointerException.
		mRet.lingua = this.getBaseInfo().getUser().lingua;
		mRet.classe_testata = "classHeaderTabella";
		mRet.classe_campo = "classDatiTabella";
		
		/* OPZIONALI */
		mRet.HTML_TITLE = "";
		return mRet;
	}
	
	public IprocessDataTable getDataProcessClass() {
		return new classProcessIndice();
	}

	public IprocessDataTable getHeaderProcessClass() {
		return null;
	}

	private void setBaseInfo(baseWrapperInfo myParam) {
		myInfo = myParam;
	}
	
	private baseWrapperInfo getBaseInfo() {
		return myInfo;
	}
}
