/*
 * Renders a span with a CSS class that wraps one link showing the button text. The link goes into
 * the span on the first toString only, guarded by aAppended, so later calls return the same markup
 * without a second link.
 */
package raltavik.http;

public class classSpanButton implements IHtmlObject {
	
	
	classSpanHtmlObject mySpan = null;
	classAHtmlObject myA = null;
	private boolean aAppended = false;
	
	/**
	 * Leaves mySpan and myA null.
	 */
	public classSpanButton(){
		
	}
	
	public classSpanButton(String descb, String classb, String baseLink) {
		this.mySpan = new classSpanHtmlObject();
		this.mySpan.addAttribute("class", classb);
		this.myA = new classAHtmlObject(baseLink, descb);
	}
	
	public classSpanButton(String descb, String classb, String baseLink, String idb, String idButton){
		this(descb,classb,baseLink);
		if(!idb.equals("")) this.myA.addAttribute("id", idb);
		if(!"".equals(idButton)) this.mySpan.addAttribute("id", idButton);
	}
	
	/**
	 * Changes made after the first toString do not show, because the span stores the link's markup
	 * as text at that point.
	 */
	public void addAttributeToA(String strKey, String strValue){
		this.myA.addAttribute(strKey, strValue);
	}
	
	/**
	 * Despite its name, sets the attribute on the span.
	 */
	public void addAttributeToDiv(String strKey, String strValue){
		this.mySpan.addAttribute(strKey, strValue);
	}
	

	
	public String toString() {
		if (!this.aAppended) {
			this.mySpan.appendSome(this.myA);
			this.aAppended = true;
		}
		return this.mySpan.toString()+"\n";
	}

	/**
	 * The IHtmlObject methods do nothing; attributes go through addAttributeToA or
	 * addAttributeToDiv.
	 */
	public void addAttribute(String arg0, String arg1) {
		
	}

	public void addEvent(String arg0, String arg1) {
		
	}

	public void appendSome(IHtmlObject arg0) {
		
	}

	public void appendSome(String arg0) {
		
	}

}
