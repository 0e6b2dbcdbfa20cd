package raltavik.http;

import org.apache.ecs.html.Frame;

/**
 * Wraps an ECS Frame. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classFrameHtmlObject implements IHtmlObject {

	Frame myInput = null;

	public classFrameHtmlObject(){
		myInput = new Frame();
	}

	/**
	 * strScrolling is YES, NO or AUTO; empty values add no attribute.
	 */
	public classFrameHtmlObject(String strName, String strSrc, String strScrolling){
		this();
		if (!strName.equals(""))
			myInput.setName(strName);
		if (!strSrc.equals(""))
			myInput.setSrc(strSrc);
		if (!strScrolling.equals(""))
			myInput.setScrolling(strScrolling);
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

	public void setNoResize(boolean bNoResize){
		myInput.setNoResize(bNoResize);
	}

	public String toString() {
		return myInput.toString();
	}
}
