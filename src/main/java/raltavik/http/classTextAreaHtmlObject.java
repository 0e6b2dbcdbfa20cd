package raltavik.http;

import org.apache.ecs.html.TextArea;

/**
 * Wraps an ECS TextArea. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classTextAreaHtmlObject implements IHtmlObject {

	TextArea myInput = null;

	public classTextAreaHtmlObject(){
		myInput = new TextArea();
	}

	/**
	 * strValue becomes the text of the area; rows and cols are taken as written ("80%" too).
	 */
	public classTextAreaHtmlObject(String strName, String strValue, String strRows, String strCols){
		this();
		myInput.setName(strName);
		if (!strRows.equals(""))
			myInput.setRows(strRows);
		if (!strCols.equals(""))
			myInput.setCols(strCols);
		if (strValue != null)
			myInput.addElement(strValue);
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

	public void setDisabled(boolean bDisabled){
		myInput.setDisabled(bDisabled);
	}

	public void setReadOnly(boolean bReadOnly){
		myInput.setReadOnly(bReadOnly);
	}

	public String toString() {
		return myInput.toString();
	}
}
