/*
 * Wraps an ECS param element behind IHtmlObject.
 */
package raltavik.http;

import org.apache.ecs.html.Param;

public class classParamHtmlObject implements IHtmlObject {

	Param myInput = null;
	
	public classParamHtmlObject(){
		myInput = new Param();
	}

	/**
	 * The name is skipped when empty, but value is always added, even when empty.
	 */
	public classParamHtmlObject(String strName, String strValue){
		this();
		if(!strName.equalsIgnoreCase("")) this.addAttribute("name", strName);
		this.addAttribute("value", strValue);
	}
	
	public void addAttribute(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	public void addEvent(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	public void appendSome(String strH) {
		myInput.addElement(strH);
	}
	public void appendSome(IHtmlObject myH) {
		myInput.addElement(myH.toString());
	}

	/**
	 * Unlike the neighbouring wrappers, adds no trailing newline.
	 */
	public String toString() {
		return myInput.toString();
	}
}
