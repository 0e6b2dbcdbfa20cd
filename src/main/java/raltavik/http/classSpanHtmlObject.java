/*
 * Wraps an ECS span element behind IHtmlObject, with an optional initial text.
 */
package raltavik.http;

import org.apache.ecs.html.Span;

public class classSpanHtmlObject implements IHtmlObject {
	
	Span myInput = null;
	
	public classSpanHtmlObject(){
		myInput = new Span();
	}
	public classSpanHtmlObject(String strText){
		this();
		myInput.addElement(strText);
	}

	
	public void addAttribute(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	/**
	 * Events are stored as plain attributes under the given name.
	 */
	public void addEvent(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}
	public void appendSome(String strH) {
		myInput.addElement(strH);
	}
	
	/**
	 * Stores the child's markup as of this call, so later changes to the child do not show.
	 */
	public void appendSome(IHtmlObject myH) {
		myInput.addElement(myH.toString());
	}
	
	public String toString() {
		return myInput.toString();
	}
}
