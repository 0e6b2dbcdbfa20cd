/*
 * Wraps an ECS option element. The two-argument constructors always set the value attribute, even
 * when empty, and put the text or the child's markup inside the option.
 */
package raltavik.http;

import org.apache.ecs.html.Option;

public class classOptionHtmlObject implements IHtmlObject {
	
	Option myInput = null;
	
	public classOptionHtmlObject(){
		myInput = new Option();
	}

	public classOptionHtmlObject(String strValue, String strText){
		this();
		addAttribute("value",strValue);
		this.appendSome(strText);
	}
	
	public classOptionHtmlObject(String strValue, IHtmlObject myText){
		this();
		addAttribute("value",strValue);
		this.appendSome(myText);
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
	
	/**
	 * Stores the child's markup as of this call, not a live reference.
	 */
	public void appendSome(IHtmlObject myH) {
		myInput.addElement(myH.toString());
	}

	/**
	 * Delegates to the ECS option's selected flag.
	 */
	public void setSelected(boolean bSelected){
		myInput.setSelected(bSelected);
	}
	
	public String toString() {
		return myInput.toString()+"\n";
	}
}
