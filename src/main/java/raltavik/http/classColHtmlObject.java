package raltavik.http;

import org.apache.ecs.html.Col;

/**
 * Wraps an ECS Col. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classColHtmlObject implements IHtmlObject {

	Col myInput = null;

	public classColHtmlObject(){
		myInput = new Col();
	}

	/**
	 * An empty width adds no attribute.
	 */
	public classColHtmlObject(String strWidth){
		this();
		if (!strWidth.equals(""))
			myInput.setWidth(strWidth);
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
