/*
 * Adapts an ECS IFrame to IHtmlObject: every call goes straight to the wrapped element, and
 * toString returns its rendered markup.
 */
package raltavik.http;

import org.apache.ecs.html.IFrame;

/**
 * Wraps an ECS IFrame. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classIFrameHtmlObject implements IHtmlObject {

	IFrame myInput = null;

	public classIFrameHtmlObject(){
		myInput = new IFrame();
	}

	public classIFrameHtmlObject(String strSrc){
		this();
		// Unlike the other wrappers' constructors, this one passes strSrc on even when it is
		// empty.
		myInput.setSrc(strSrc);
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

	public String toString() {
		return myInput.toString();
	}
}
