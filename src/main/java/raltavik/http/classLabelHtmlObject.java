package raltavik.http;

import org.apache.ecs.html.Label;

/**
 * Wraps an ECS Label. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classLabelHtmlObject implements IHtmlObject {

	Label myInput = null;

	public classLabelHtmlObject(){
		myInput = new Label();
	}

	/**
	 * strText becomes the label content.
	 */
	public classLabelHtmlObject(String strText){
		this();
		myInput.addElement(strText);
	}

	/**
	 * The pages fill the text of a label by its id (fillLabels), so the text is often empty.
	 * Empty for and id add no attribute.
	 */
	public classLabelHtmlObject(String strText, String strFor, String strId){
		this(strText);
		if (!strFor.equals(""))
			myInput.addAttribute("for",strFor);
		if (!strId.equals(""))
			myInput.addAttribute("id",strId);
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
