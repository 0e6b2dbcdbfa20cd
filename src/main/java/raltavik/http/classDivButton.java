package raltavik.http;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Div;

/**
 * A link inside a div, drawn as a button: the class goes on the div, the text inside the link.
 * The pages fill an empty text from the labels of their language, through the link's id.
 */
public class classDivButton implements IHtmlObject {

	Div myDiv = null;
	A myA = null;

	/**
	 * @param descb text (or markup) of the link
	 * @param classb css class of the div
	 * @param baseLink href of the link; empty for none
	 * @param idb id of the link; empty for none
	 * @param idButton id of the div; empty for none
	 */
	public classDivButton(String descb, String classb, String baseLink, String idb, String idButton){
		myDiv = new Div();
		myA = new A();
		if (!classb.equals("")) myDiv.addAttribute("class", classb);
		if (!baseLink.equals("")) myA.setHref(baseLink);
		if (!idb.equals("")) myA.addAttribute("id", idb);
		if (!idButton.equals("")) myDiv.addAttribute("id", idButton);
		myA.addElement(descb);
		// The link is held as an element, so attributes added to it later are rendered too.
		myDiv.addElement(myA);
	}

	public void addAttributeToA(String strKey, String strValue){
		myA.addAttribute(strKey, strValue);
	}

	public void addAttributeToDiv(String strKey, String strValue){
		myDiv.addAttribute(strKey, strValue);
	}

	public void addAttribute(String strKey, String strValue) {
		myDiv.addAttribute(strKey, strValue);
	}

	public void addEvent(String strKey, String strValue) {
		myDiv.addAttribute(strKey, strValue);
	}

	public void appendSome(String strH) {
		myA.addElement(strH);
	}

	public void appendSome(IHtmlObject myH) {
		myA.addElement(myH.toString());
	}

	public String toString() {
		return myDiv.toString()+"\n";
	}
}
