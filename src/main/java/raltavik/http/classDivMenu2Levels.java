/*
 * Builds a two-level div menu: a first-level div of buttons and a second-level div holding submenu
 * divs, plus a stylesheet link and an inline script. The create methods must be called before the
 * matching add methods. createSubMenuLevel2 replaces the current submenu, so each submenu must be
 * added with addSubMenuToLevel2 before the next is created. setJavaScript writes the current
 * submenu count into the script, so it must run after all submenus exist.
 */
package raltavik.http;

public class classDivMenu2Levels   {
	classDivHtmlObject menuLevel1, menuLevel2, subMenu;
	String cssFile="";
	/**
	 * Number of submenus created, used as the upper bound of the hiding loop in the generated
	 * script.
	 */
	int contatoreSubMenu;

	public classDivMenu2Levels(String nomeFoglioStile) {
		contatoreSubMenu=0;
		cssFile=nomeFoglioStile;
	 }
	public String setLinkCssFile(){
		StringBuffer myBuffer= new StringBuffer("");
		myBuffer.append("<link href='"+cssFile+"' rel='stylesheet' type='text/css'>");
		return myBuffer.toString(); 
	}
		
	public String setJavaScript(){
		StringBuffer myBuffer= new StringBuffer("");
		myBuffer.append("<SCRIPT>\n");
		myBuffer.append("window.onload=showDivMenu2Layers;\n");
		myBuffer.append("function showDivMenu2Layers(id){\n");
		myBuffer.append(" var elemento = document.getElementById(id)\n");
		// The script hides only elements with ids subMenu1 up to subMenuN. With three submenus, it
		// checks subMenu1, subMenu2 and subMenu3.
		myBuffer.append(" for (var i=1; i<="+contatoreSubMenu+"; i++) {\n");
		myBuffer.append("  if(document.getElementById('subMenu' + i)) {\n");
		myBuffer.append("    document.getElementById('subMenu'+i).style.display='none';}\n");
		myBuffer.append(" }\n");
		myBuffer.append(" if (elemento) {elemento.style.display='block';}\n");
		myBuffer.append("}\n");
		myBuffer.append("\n");
		myBuffer.append("</SCRIPT>\n");
		return myBuffer.toString(); 
	}
	public void createMenuFirstLevel(String nomeDiv){
		menuLevel1 = new classDivHtmlObject(nomeDiv);
	}
	public void createMenuSecondLevel(String nomeDiv){
		menuLevel2 = new classDivHtmlObject(nomeDiv);
	}
	public void createSubMenuLevel2(String nomeDiv){
		subMenu = new classDivHtmlObject(nomeDiv);
		subMenu.addEvent("onMouseOver", "javascript:showDivMenu2Layers(this.id);");
		// Calling the function with no id finds no element, so only the hiding loop takes effect
		// and every submenu is closed.
		subMenu.addEvent("onMouseOut", "javascript:showDivMenu2Layers();");
		contatoreSubMenu++;
	}
	public void addButtonToLevel1(classDivButtonMenu myDivButton){
		String DivButtonString="";
		DivButtonString=myDivButton.toString();
		menuLevel1.appendSome(DivButtonString);
	}
	public void addButtonToSubMenu(classDivButtonMenu myDivButton){
		// With no submenu created yet, the button is silently dropped.
		if(subMenu !=null)
			subMenu.appendSome(myDivButton.toString());		
	}
	public void addSubMenuToLevel2(){
		menuLevel2.appendSome(subMenu.toString());
	}
	public String toString(){
		return menuLevel1.toString()+"\n"+menuLevel2.toString();
	}
	
	
    
}
