/*
 * Holds the state that every menu option builder shares: the base info and three ids. init stores
 * them, and each subclass's getMenuOptionProcessed reads them through the protected getters. The
 * four-argument init first delegates to the one-argument form.
 */
package rendaBex.processMenuOption;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public abstract class processMenuOption_generic implements IprocessMenuOption {

	// proprieta privati
	private baseWrapperInfo myInfo = null;
	/**
	 * The ids start empty, so a builder used after the one-argument init sees empty strings, not
	 * null.
	 */
	private String idenAnag = "";
	private String idenEsame = "";
	private String idenRef = "";

	
	public void init(baseWrapperInfo myInfo) throws RaltavikUtilException { 
		setBaseInfo(myInfo);
	}

	public void init(baseWrapperInfo myInfo, String idenAnag, String iden_esa, String iden_ese)
			throws RaltavikUtilException {
		init(myInfo);
		setIdenAnag(idenAnag);
		// The argument iden_esa becomes the exam id and iden_ese becomes the reference id.
		setIdenEsame(iden_esa);
		setIdenRef(iden_ese);
	}


	
	public abstract classMenuOption getMenuOptionProcessed() throws RaltavikUtilException;

	
	protected void setBaseInfo(baseWrapperInfo objBase) {
		myInfo = objBase;
	}


	protected baseWrapperInfo getBaseInfo() {
		return myInfo;
	}

	protected void setIdenAnag(String iden_anag) {
		idenAnag = iden_anag;
	}


	protected String getIdenAnag() {
		return idenAnag;
	}

	protected void setIdenEsame(String iden_esa) {
		idenEsame = iden_esa;
	}


	protected String getIdenEsame() {
		return idenEsame;
	}

	protected void setIdenRef(String iden_ref) {
		idenRef = iden_ref;
	}


	protected String getIdenRef() {
		return idenRef;
	}

	
}
