package raltavik.http;

import org.apache.ecs.html.TH;

/**
 * Wraps an ECS TH. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classTHHtmlObject implements IHtmlObject {

	TH myInput = null;

	public classTHHtmlObject(){
		myInput = new TH();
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
