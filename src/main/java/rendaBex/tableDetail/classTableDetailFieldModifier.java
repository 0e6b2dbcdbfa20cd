/*
 * Base for the detail-field modifiers. processData stores the form element, console info and base
 * info in instance fields, then calls the subclass's elabora, which reads them back through the
 * protected getters and returns the element to use.
 */
package rendaBex.tableDetail;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classInfoConsolle;

public abstract class classTableDetailFieldModifier implements IprocessBaseFormElementTableDetail {

	/**
	 * These three fields hold the inputs of the latest processData call; they stay set afterwards
	 * and are overwritten by the next call.
	 */
	classBaseFormElementTableDetail myBaseFormElement = null;
	classInfoConsolle myInfoConsolle = null;
	baseWrapperInfo myBaseInfo = null;
	
	
	
	
	public classTableDetailFieldModifier() {
		super();
	}
	
	abstract public classBaseFormElementTableDetail  elabora() throws RaltavikUtilException;
	
	protected void setFormElement(classBaseFormElementTableDetail baseFormElement) {
		this.myBaseFormElement = baseFormElement;
	}

	protected void setInfoConsolle(classInfoConsolle infoConsolle) {
		this.myInfoConsolle = infoConsolle;
	}

	protected void setBaseInfo(baseWrapperInfo baseInfo) {
		this.myBaseInfo = baseInfo;
	}
	
	protected classBaseFormElementTableDetail getBaseFormElement() {
		return this.myBaseFormElement;
	}

	protected classInfoConsolle getInfoConsolle() {
		return this.myInfoConsolle;
	}

	protected baseWrapperInfo getBaseInfo() {
		return this.myBaseInfo;
	}
	
	@Override
	public classBaseFormElementTableDetail processData(classBaseFormElementTableDetail baseFormElement,classInfoConsolle infoConsolle, baseWrapperInfo baseInfo) throws RaltavikUtilException {

		// Must run before elabora, since subclasses take their inputs only from the getters.
		setFormElement(baseFormElement);
		setInfoConsolle(infoConsolle);
		setBaseInfo(baseInfo);
		
		try {
			return elabora();
		} catch (RaltavikUtilException e) {
			// RaltavikUtilException from elabora reaches the caller unchanged.
			throw e;
		}
		
	}
	
	
}
