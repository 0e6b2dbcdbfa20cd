package raltavik.http;

import org.apache.ecs.html.Div;

/**
 * Wraps an ECS Div. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classDivHtmlObject implements IHtmlObject {

	Div myInput = null;

	public classDivHtmlObject(){
		myInput = new Div();
	}

	/**
	 * An empty id adds no attribute.
	 */
	public classDivHtmlObject(String strId){
		this();
		if (!strId.equals(""))
			myInput.addAttribute("id",strId);
	}

	/**
	 * strStile is an inline style. Callers write it as name='value' (display='none'), which is
	 * turned into the CSS form name:value so that ShowHideLayer finds the starting display.
	 * An empty style adds no attribute.
	 */
	public classDivHtmlObject(String strId, String strStile){
		this(strId);
		if (!strStile.equals(""))
			myInput.addAttribute("style",strStile.replaceAll("\\s*=\\s*'([^']*)'",":$1"));
	}

	public classDivHtmlObject(String strId, String strStile, String strContenuto){
		this(strId,strStile);
		myInput.addElement(strContenuto);
	}

	public classDivHtmlObject(String strId, String strStile, IHtmlObject myContenuto){
		this(strId,strStile);
		appendSome(myContenuto);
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
