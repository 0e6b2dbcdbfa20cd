package raltavik.http;

import org.apache.ecs.html.Table;

/**
 * Wraps an ECS Table. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classTableHtmlObject implements IHtmlObject {

	Table myInput = null;

	public classTableHtmlObject(){
		myInput = new Table();
	}

	/**
	 * Empty width or class add no attribute.
	 */
	public classTableHtmlObject(String strWidth, String strClass){
		this();
		if (!strWidth.equals(""))
			myInput.addAttribute("width",strWidth);
		if (!strClass.equals(""))
			myInput.addAttribute("class",strClass);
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
