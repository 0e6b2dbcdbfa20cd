/*
 * Shared base for the report info pages. It checks that exactly one exam identifier was selected,
 * renders the common tabulatorError box around the lblTabulatorError label, and requires
 * subclasses to supply getHtml.
 */
package worklist;

import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;

public abstract class infoReferto_general  implements Iprecedenti{
	/**
	 * Selections are split on '*'. Example: "" gives false, "12" gives true, and "12*13" splits
	 * into two parts and gives false. "12*" splits into one part because Java drops trailing empty
	 * strings, while "*12" gives two parts.
	 */
	protected boolean checkJustOneSelection(String inputIdenEsa){
		boolean returnValue = true;
		try{
		if (inputIdenEsa.equalsIgnoreCase("")){
			returnValue = false;
		}else{
			String[] temp = inputIdenEsa.split("[*]");
			if (temp.length!=1){
				returnValue = false;
			}
		}
		}catch (Exception e) {
			returnValue = false;
		}
		return returnValue;
	}
	public String getErrorHtml(){
		String returnValue = "";
		classLabelHtmlObject label = new classLabelHtmlObject("","","lblTabulatorError");
		classDivHtmlObject div = new classDivHtmlObject();
		div.addAttribute("class", "tabulatorError");
		div.appendSome(label);
		returnValue = div.toString();
		return  returnValue;
	}
	
	public abstract String getHtml() throws RaltavikWorklistException;
}
