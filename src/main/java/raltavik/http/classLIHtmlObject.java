package raltavik.http;

import org.apache.ecs.html.LI;

/**
 * Wraps an ECS LI. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classLIHtmlObject implements IHtmlObject {

	LI myInput = null;

	public classLIHtmlObject(){
		myInput = new LI();
	}

	/**
	 * bClosingTag writes the closing </li>.
	 */
	public classLIHtmlObject(boolean bClosingTag){
		this();
		myInput.setNeedClosingTag(bClosingTag);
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
