package raltavik.http;

import org.apache.ecs.html.UL;

/**
 * Wraps an ECS UL. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classULHtmlObject implements IHtmlObject {

	UL myInput = null;

	public classULHtmlObject(){
		myInput = new UL();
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
