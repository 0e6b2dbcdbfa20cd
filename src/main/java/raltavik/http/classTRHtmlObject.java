package raltavik.http;

import org.apache.ecs.html.TR;

/**
 * Wraps an ECS TR. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classTRHtmlObject implements IHtmlObject {

	TR myInput = null;

	public classTRHtmlObject(){
		myInput = new TR();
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
