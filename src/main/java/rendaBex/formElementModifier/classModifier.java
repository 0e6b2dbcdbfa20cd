/*
 * Base for form-element modifiers. processData stores the element, the console info and the base
 * info in fields, then calls the subclass's elabora, which reads them through the protected
 * getters and returns the element to render. The fields are overwritten on every call, so elabora
 * sees only the current call's values, and each subclass here changes the passed element in place
 * and returns that same instance.
 */
package rendaBex.formElementModifier;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.IprocessBaseFormElement;
import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;

public abstract class classModifier implements IprocessBaseFormElement{	
	classBaseFormElement myBaseFormElement=null;
	classInfoConsolle myInfoConsolle=null;
	baseWrapperInfo myBaseInfo=null;
	/**
	 * Implemented by each modifier; any RaltavikUtilException it throws is passed on unchanged by
	 * processData.
	 */
	abstract classBaseFormElement elabora()throws RaltavikUtilException;
	
	protected void setFormElement(classBaseFormElement myBaseFormElement){
		this.myBaseFormElement=myBaseFormElement;
	}
	
	protected void setInfoConsolle(classInfoConsolle myInfoConsolle){
		this.myInfoConsolle=myInfoConsolle;
	}
	
	protected void setBaseInfo(baseWrapperInfo myBaseInfo){
		this.myBaseInfo=myBaseInfo;
	}
	
	protected classBaseFormElement getBaseFormElement(){
		return this.myBaseFormElement;
	}
	
	
	protected classInfoConsolle getInfoConsolle(){
		return this.myInfoConsolle;
	}
	
	protected baseWrapperInfo getBaseInfo(){
		return this.myBaseInfo;
	}
	
	
	/**
	 * @param myBaseFormElement elemento del form da modificare
	 * @param myInfoConsolle info della consolle
	 * @param myBaseInfo info di base
	 */ 
	public classBaseFormElement processData(classBaseFormElement myBaseFormElement, classInfoConsolle myInfoConsolle,baseWrapperInfo myBaseInfo)throws RaltavikUtilException{
		// The three setters must run before elabora, because the subclasses read their inputs only
		// from these fields.
		setFormElement(myBaseFormElement);
		setInfoConsolle(myInfoConsolle);
		setBaseInfo(myBaseInfo);
		try{
			return elabora();	
		}catch(RaltavikUtilException e){
			throw e;
		}
	}
	
}
