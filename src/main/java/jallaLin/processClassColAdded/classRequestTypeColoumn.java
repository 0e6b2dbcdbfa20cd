/*
 * Declares the colonnaTipologiaRichiesta column. getInfoColumn sets both classDatiTabella and
 * classHeaderTabella with a 25px larghezza and an empty HTML_TITLE, getDataProcessClass returns a
 * new classProcessReqTypeCol for its cells, and getHeaderProcessClass returns null.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import prisaNor.classProcessReqTypeCol;

public class classRequestTypeColoumn implements IprocessClassColAdded {
	private baseWrapperInfo myInfo = null;
	
	public classRequestTypeColoumn(baseWrapperInfo mParam) {
		setBaseInfo(mParam);
	} 

	public baseWorklistField getInfoColumn() {
		baseWorklistField mRet = null;
		
		mRet = new baseWorklistField("colonnaTipologiaRichiesta");
		/* VARIABILI OBBLIGATORIE */
		mRet.labelcampo = "&nbsp;";
		mRet.larghezza = "25px";
		// The user's lingua comes from the wrapper passed to the constructor; a null wrapper or
		// user throws NullPointerException.
		mRet.lingua = this.getBaseInfo().getUser().lingua;
		mRet.classe_testata = "classHeaderTabella";
		mRet.classe_campo = "classDatiTabella";
		
		/* OPZIONALI */
		mRet.HTML_TITLE = "";
		return mRet;
	}
	
	public IprocessDataTable getDataProcessClass() {
		return new classProcessReqTypeCol();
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
