package raltavik.http;

import org.apache.ecs.html.ColGroup;

/**
 * Wraps an ECS ColGroup. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classColGroupHtmlObject implements IHtmlObject {

	ColGroup myInput = null;

	public classColGroupHtmlObject(){
		myInput = new ColGroup();
	}

	/**
	 * bClosingTag writes the closing </colgroup>.
	 */
	public classColGroupHtmlObject(boolean bClosingTag){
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
