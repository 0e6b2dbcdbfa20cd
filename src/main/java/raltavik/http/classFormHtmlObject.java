package raltavik.http;

import org.apache.ecs.html.Form;

/**
 * Wraps an ECS Form. addEvent sets a plain attribute, the same as addAttribute.
 */
public class classFormHtmlObject implements IHtmlObject {

	Form myInput = null;

	public classFormHtmlObject(){
		myInput = new Form();
		// ECS writes accept-charset='UNKNOWN' by default: the form posts in the page's charset
		myInput.removeAttribute("accept-charset");
	}

	/**
	 * The name is also the id of the form. An empty action or method adds no attribute.
	 */
	public classFormHtmlObject(String strName, String strAction, String strMethod){
		this();
		if (!strName.equals("")){
			myInput.setName(strName);
			myInput.addAttribute("id",strName);
		}
		if (!strAction.equals(""))
			myInput.setAction(strAction);
		if (!strMethod.equals(""))
			myInput.setMethod(strMethod);
	}

	/**
	 * An empty target adds no attribute.
	 */
	public classFormHtmlObject(String strName, String strAction, String strMethod, String strTarget){
		this(strName,strAction,strMethod);
		if (!strTarget.equals(""))
			myInput.setTarget(strTarget);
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
