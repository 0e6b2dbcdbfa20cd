/*
 * Declares the colonnaProcessStatoAgg column with a 35px larghezza and only a header class set.
 * Cell data goes through a new classProcessStatoAggColumn created on each getDataProcessClass
 * call, while getHeaderProcessClass yields null and so gives no header processor.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import prisaNor.classProcessStatoAggColumn;

public class classProcessStatoAgg implements IprocessClassColAdded {
	
	private baseWrapperInfo myInfo = null;
	
	public classProcessStatoAgg(baseWrapperInfo mParam) {
		setBaseInfo(mParam);
	} 

	public baseWorklistField getInfoColumn() {
		baseWorklistField mRet = null;
		
		mRet = new baseWorklistField("colonnaProcessStatoAgg");
		/* VARIABILI OBBLIGATORIE */
		mRet.labelcampo = "&nbsp;";
		mRet.larghezza = "35px";
		// getInfoColumn can run only after the constructor has stored a wrapper whose getUser() is
		// non-null.
		mRet.lingua = this.getBaseInfo().getUser().lingua;
		mRet.classe_testata = "classHeaderTabella";
		
		/* OPZIONALI */
		mRet.HTML_TITLE = "";
		return mRet;
	}
	
	public IprocessDataTable getDataProcessClass() {
		return new classProcessStatoAggColumn();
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
