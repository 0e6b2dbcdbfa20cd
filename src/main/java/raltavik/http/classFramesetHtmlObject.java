package raltavik.http;

import org.apache.ecs.html.FrameSet;

/**
 * Wraps an ECS FrameSet. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classFramesetHtmlObject implements IHtmlObject {

	FrameSet myInput = null;

	public classFramesetHtmlObject(){
		myInput = new FrameSet();
	}

	/**
	 * Empty rows or cols add no attribute.
	 */
	public classFramesetHtmlObject(String strRows, String strCols){
		this();
		if (!strRows.equals(""))
			myInput.setRows(strRows);
		if (!strCols.equals(""))
			myInput.setCols(strCols);
	}

	/**
	 * strFrameBorder (YES, NO, 0...) and strBorder go to the frameborder and border attributes;
	 * empty values add none.
	 */
	public classFramesetHtmlObject(String strRows, String strCols, String strFrameBorder, String strBorder){
		this(strRows,strCols);
		if (!strFrameBorder.equals(""))
			myInput.addAttribute("frameborder",strFrameBorder);
		if (!strBorder.equals(""))
			myInput.addAttribute("border",strBorder);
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
