package raltavik.http;

import org.apache.ecs.html.TD;

/**
 * Wraps an ECS TD. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classTDHtmlObject implements IHtmlObject {

	TD myInput = null;

	public classTDHtmlObject(){
		myInput = new TD();
	}

	/**
	 * strContenuto becomes the cell content.
	 */
	public classTDHtmlObject(String strContenuto){
		this();
		myInput.addElement(strContenuto);
	}

	public classTDHtmlObject(IHtmlObject myContenuto){
		this();
		appendSome(myContenuto);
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
