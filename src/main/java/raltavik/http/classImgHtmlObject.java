package raltavik.http;

import org.apache.ecs.html.IMG;

/**
 * Wraps an ECS IMG. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classImgHtmlObject implements IHtmlObject {

	IMG myInput = null;

	public classImgHtmlObject(){
		myInput = new IMG();
	}

	/**
	 * strAlt is the alternative text, shown as tooltip by the pages.
	 */
	public classImgHtmlObject(String strSrc, String strAlt, int nBorder){
		this();
		myInput.setSrc(strSrc);
		myInput.setAlt(strAlt);
		myInput.setBorder(nBorder);
	}

	/**
	 * An empty id adds no attribute.
	 */
	public classImgHtmlObject(String strSrc, String strId, String strAlt, int nBorder){
		this(strSrc,strAlt,nBorder);
		if (!strId.equals(""))
			myInput.addAttribute("id",strId);
	}

	/**
	 * Empty width or height add no attribute.
	 */
	public classImgHtmlObject(String strSrc, String strId, String strAlt, int nBorder, String strWidth, String strHeight){
		this(strSrc,strId,strAlt,nBorder);
		if (!strWidth.equals(""))
			myInput.addAttribute("width",strWidth);
		if (!strHeight.equals(""))
			myInput.addAttribute("height",strHeight);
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
