/*
 * Holds a form element, a modifier and the console and session data given at construction, then
 * runs the modifier's processData on them when the processed element is requested. An exception
 * from the modifier is printed and replaced by a fresh empty form element, so a failure never
 * reaches the caller as an exception.
 */
package rendaBex.formElementModifier;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.IprocessBaseFormElement;
import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;

public class classProcessBaseFormElement {

	classBaseFormElement myBaseFormElement=null;
	IprocessBaseFormElement myModifier=null;
	classInfoConsolle myInfoConsolle=null;
	baseWrapperInfo myBaseInfo=null;
	
	public classProcessBaseFormElement(classBaseFormElement baseFormElement,
			IprocessBaseFormElement theModifier,
			classInfoConsolle infoConsolle,
			baseWrapperInfo BaseInfo) {
		super();
		
		this.setBaseFormElement(baseFormElement);
		this.setModifier(theModifier);
		this.setInfoConsolle(infoConsolle);
		this.setBaseInfo(BaseInfo);
	}
	
	/**
	 * Each call runs processData again on the same stored objects; no result is cached between
	 * calls.
	 */
	public classBaseFormElement getProcessedFormElement(){
		classBaseFormElement tempFormElement=null;
		try{
			tempFormElement=this.myModifier.processData(this.myBaseFormElement
									, this.myInfoConsolle
									, this.myBaseInfo);
		}catch(Exception e){
			e.printStackTrace();
			tempFormElement=new classBaseFormElement();
		}
		
		return tempFormElement;
	}

	private void setBaseFormElement(classBaseFormElement baseFormElement) {
		this.myBaseFormElement = baseFormElement;
	}

	private void setModifier(IprocessBaseFormElement theModifier) {
		this.myModifier = theModifier;
	}

	private void setInfoConsolle(classInfoConsolle infoConsolle) {
		this.myInfoConsolle = infoConsolle;
	}

	private void setBaseInfo(baseWrapperInfo baseInfo) {
		this.myBaseInfo = baseInfo;
	}

	
	
}
