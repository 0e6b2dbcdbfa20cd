/*
 * Wraps an ECS Input element so it can be handled through IHtmlObject. Attributes and events both
 * become plain attributes on the input, and appended content is added as nested elements. toString
 * outputs the start tag, a newline, and then the end tag text from createEndTag.
 */
package raltavik.http;

import org.apache.ecs.html.Input;

public class classInputHtmlObject implements IHtmlObject {
Input myInput=null;
	
	public classInputHtmlObject (){
		myInput= new Input();
		// The typed constructors replace this Input with a new one, so this createEndTag call
		// affects only the instance built here.
		myInput.createEndTag();
	}
	public classInputHtmlObject (String inputType, String inputName, String inputValue ){
		this();
		// The type is lower-cased, so "TEXT" becomes "text".
		myInput= new Input(inputType.toString().toLowerCase() ,inputName ,inputValue);
	}
    public classInputHtmlObject (String inputType, String inputName, String inputValue, String inputSize ){
		this(inputType, inputName, inputValue);
		if (!inputSize.equals(""))
			addAttribute("size",inputSize);
	}
    
    public classInputHtmlObject (String inputType, String inputName, String inputValue,String inputSize, String MaxLength ){
        this(inputType, inputName, inputValue);
        if (!inputSize.equals(""))
            addAttribute("size",inputSize);
        if (!MaxLength.equals(""))
            addAttribute("maxlength",MaxLength);
    }
	
	public void addAttribute(String newAttr, String newValue) {
		myInput.addAttribute(newAttr, newValue);
	}
	
	public void addEvent(String eventType, String eventFunction) {
		myInput.addAttribute(eventType, eventFunction);
	}
	
	public void setChecked(boolean chkd){
		myInput.setChecked(chkd);
	}

	public void appendSome(String elementToAppend) {
		myInput.addElement(elementToAppend);
	}

	
	public void appendSome(IHtmlObject elementToAppend) {
		myInput.addElement(elementToAppend.toString());
	}
	
	public void setReadOnly(boolean flag){
		myInput.setReadOnly(flag);
	}
	
	public void setDisabled(boolean flag){
		myInput.setDisabled(flag);
	}
	
	/**
	 * Only "S", in any letter case, disables the input, and every other value enables it. A null
	 * value throws.
	 */
	public void setDisabled(String pflag){
		if (pflag.equalsIgnoreCase("S"))
			myInput.setDisabled(true);
		else
			myInput.setDisabled(false);	
	}
	
	public String getAttribute(String attrName){
		return myInput.getAttribute(attrName);
	}
	
	public String toString(){
		String Itag = myInput.toString();
	    // The end tag is written after the start tag on its own line.
	    String Etag = myInput.createEndTag();
		return Itag+ "\n" +Etag;
	}
}
