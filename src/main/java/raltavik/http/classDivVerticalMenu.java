/*
 * Builds a vertical navigation menu as a list inside a div with id nav, plus links to two
 * stylesheets. Each addElements call wraps a title in H3, places the menu items in a nested list
 * under it, and appends the resulting list item to the main list. addElement instead appends a raw
 * string to the main list. toString wraps the accumulated main list in a new div.
 */
package raltavik.http;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class classDivVerticalMenu {
String menuCssFile="", jsCssFile="";
classDivHtmlObject mainDiv= new classDivHtmlObject("nav");
classULHtmlObject mainUL= new classULHtmlObject(), myUL;
classLIHtmlObject myLI;
classAHtmlObject myA;
	
	
	public classDivVerticalMenu(){
		
	}
	
	public classDivVerticalMenu(String jsFileName, String cssFileName){
		jsCssFile=jsFileName;	
		menuCssFile=cssFileName;
	}
	public void addElement(String subMenu){
		mainUL.appendSome(subMenu);
	}
	public void addElements(String title, Hashtable listMenu){
		String element="";
		myLI= new classLIHtmlObject(true);
		myUL= new classULHtmlObject();
		// Hashtable enumeration order is not defined, so items can appear in a different order
		// than they were put in. The ArrayList overloads keep list order.
		for (Enumeration e = listMenu.keys() ; e.hasMoreElements() ;){
			element = (String)e.nextElement();
			myUL.appendSome(listMenu.get(element).toString());
		}
		myLI.appendSome("<H3>"+title+"</H3>" + myUL.toString());
		mainUL.appendSome(myLI);
	}
	public void addElements(String title, ArrayList listMenu){
		myLI= new classLIHtmlObject(true);
		myUL= new classULHtmlObject();
		for (int i = 0; i < listMenu.size(); i++){
			myUL.appendSome(listMenu.get(i).toString());
		}
		myLI.appendSome("<H3>"+title+"</H3>" + myUL.toString());
		mainUL.appendSome(myLI);
	}
	public void addElements(String title, String functionOnClick, ArrayList listMenu){
		myLI= new classLIHtmlObject(true);
		myUL= new classULHtmlObject();
		for (int i = 0; i < listMenu.size(); i++){
			myUL.appendSome(listMenu.get(i).toString());
		}
	// The clickable header is used only for a non-null, non-empty value that is not "#". For
	// example, "#" produces the plain H3 header.
	if ( functionOnClick!=null && 
		 !functionOnClick.equalsIgnoreCase("") && 
		  !functionOnClick.equalsIgnoreCase("#") )
		myLI.appendSome("<H3 class=\"H3A\"><DIV class=\"AH3\" onClick=\""+functionOnClick+"\">"+title+"</DIV></H3>" + myUL.toString());
	else
		myLI.appendSome("<H3>"+title+"</H3>" + myUL.toString());
	mainUL.appendSome(myLI);
	}
	public String setLinkCssFile(){
		StringBuffer myBuffer= new StringBuffer("");
		myBuffer.append("<link href='"+menuCssFile+"' rel='stylesheet' type='text/css'>\n");
		myBuffer.append("<link href='"+jsCssFile+"' rel='stylesheet' type='text/css'>\n");
		return myBuffer.toString(); 
	} 
	public String toString(){
		// A new div is built on each call, so the main list is not wrapped twice when toString
		// runs again.
		mainDiv= new classDivHtmlObject("nav");
		mainDiv.appendSome(mainUL);
		return mainDiv.toString();
	}

}
