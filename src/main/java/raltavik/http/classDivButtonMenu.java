/*
 * Renders a menu button as a div that wraps a link, with the text padded by non-breaking spaces
 * and href "#" as the default. A non-empty popup div name adds a mouse-over call to
 * showDivMenu2Layers for that div, and a non-empty URL replaces the "#".
 */
package raltavik.http;

public class classDivButtonMenu {
	classDivHtmlObject myDIV = null;
	classAHtmlObject myA = null;
	private boolean linkAppeso = false;
	
	public classDivButtonMenu(String nomeDiv,String testo){
		myDIV = new classDivHtmlObject(nomeDiv);
		myA = new classAHtmlObject();
		myA.appendSome("&nbsp;" + testo + "&nbsp;");
		myA.addAttribute("href", "#");
		}
	
	public classDivButtonMenu(String nomeDiv, String testo, String nomeDiv_Popup){
		this(nomeDiv,testo);
		if (!nomeDiv_Popup.equals("")){
			myA.addEvent("onMouseOver", "javascript:showDivMenu2Layers('" + nomeDiv_Popup + "')");
			myA.addAttribute("href", "#");
		}
	}
	public classDivButtonMenu(String nomeDiv, String testo, String nomeDiv_Popup,String myUrl){
		this(nomeDiv,testo,nomeDiv_Popup);
		if (!myUrl.equals("")){
			myA.addAttribute("href", myUrl);
		}
		else
			myA.addAttribute("href", "#");
	}
	public String toString() {
		// The flag makes sure the link is appended to the div only once, so repeated toString
		// calls give the same markup.
		if (!linkAppeso) {
			myDIV.appendSome(myA);
			linkAppeso = true;
		}
		return (myDIV.toString()+ "\n");
	}
}
