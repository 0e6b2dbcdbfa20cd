package raltavik.http;

import org.apache.ecs.html.A;

/**
 * Wraps an ECS A. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classAHtmlObject implements IHtmlObject {

	A myInput = null;

	public classAHtmlObject(){
		myInput = new A();
	}

	public classAHtmlObject(String strHref){
		this();
		myInput.setHref(strHref);
	}

	/**
	 * strText becomes the body of the link.
	 */
	public classAHtmlObject(String strHref, String strText){
		this(strHref);
		myInput.addElement(strText);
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
