/*
 * Wraps an ECS object element behind IHtmlObject, with constructors that add id, classId and
 * codebase only when their argument is non-empty.
 */
package raltavik.http;

import org.apache.ecs.html.ObjectElement;

public class classObjectHtmlObject implements IHtmlObject {
	
	ObjectElement myInput = null;
	
	public classObjectHtmlObject(){
		myInput = new ObjectElement();
	}

	public classObjectHtmlObject(String strId, String strClassId){
		this();
		if(!strId.equalsIgnoreCase("")) this.addAttribute("id", strId);
		if(!strClassId.equalsIgnoreCase("")) this.addAttribute("classId", strClassId);
	}
	
	public classObjectHtmlObject(String strId, String strClassId, String strCodebase){
		this(strId,strClassId);
		if(!strCodebase.equalsIgnoreCase("")) this.addAttribute("codebase", strCodebase);
	}
	
	public void addAttribute(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	/**
	 * Events are stored as plain attributes, so addEvent and addAttribute with the same name and
	 * value give the same markup.
	 */
	public void addEvent(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	/**
	 * Appends the child's markup as of this call, so later changes to that child do not show.
	 */
	public void appendSome(IHtmlObject myH) {
		myInput.addElement(myH.toString());
	}

	public void appendSome(String strH) {
		myInput.addElement(strH+"\n");
	}

	public String toString() {
		return myInput.toString()+"\n";
	}
}
