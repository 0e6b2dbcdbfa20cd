/*
 * Builds a drop-down menu as an absolutely positioned, initially hidden div that holds a table of
 * menu rows. Rows come from addButtonElement (an icon cell plus a button cell), addTitleBar and
 * addRowElement, and are appended to the shared table as they are added. setJavaScript emits
 * hideMenu and MenuTxSx. setLinkMenuOnClick returns the call that shows this menu at the pointer,
 * and the table's mouse-out hides it. toString wraps the table in the div and, on failure, returns
 * the error as HTML text.
 */
package raltavik.http;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.IMG;

public class classDropDownMenu {
protected String classeDiv = "";
protected String classeTabella = "";
protected String classeIcon="";
/**
 * Serves as the div id and as the name passed to MenuTxSx and hideMenu. The table id is this
 * prefix plus _table.
 */
protected String prefixID = "";
protected String classeBtOver = "";
protected String classeBtOut = ""; 
protected String CssFile = "";
	Div livello = null;
	IMG immagine= null;
	classTRHtmlObject riga = null;
	classTableHtmlObject tabella=null;
	private boolean orderByDescription = false;
	
	public classDropDownMenu(String nome_classe_tabella, String javaScriptPrefix){
		prefixID = javaScriptPrefix;
		classeTabella = nome_classe_tabella;
		tabella = new classTableHtmlObject();
	}
	public classDropDownMenu(String fileNameFoglioDiStile, String nome_classe_tabella, String javaScriptPrefix){
		this(nome_classe_tabella,javaScriptPrefix);
		CssFile = fileNameFoglioDiStile;
	}
	public void setCssFile(String nome_file_css){
		CssFile = nome_file_css;
	}
	/**
	 * Overwrites the table class set by the constructor. The classes are read when rows and
	 * scripts are built, so this must be called first.
	 */
	public void setClasses( String nome_classe_div, 
							String classTABLE, 
							String nome_classe_colore_over_du_bottone,
							String nome_classe_colore_out_du_bottone, 
							String classe_icons_colls){
		classeDiv = nome_classe_div;
		classeTabella = classTABLE;
		classeIcon= classe_icons_colls;		
		setButtonClassOver(nome_classe_colore_over_du_bottone);
		setButtonClassOut(nome_classe_colore_out_du_bottone);		
	}
	public void setButtonClassOver(String  myLiClass){
		classeBtOver = myLiClass;
	}
	public void setButtonClassOut(String  myLiClass){
		classeBtOut = myLiClass;
	}
	
	
	public String setJavaScript(){
		StringBuffer myCode = new StringBuffer("");
		myCode.append("<SCRIPT language='javascript'>\n");
		myCode.append("function hideMenu(menuName){\n");
		myCode.append(" var currentMenu;\n");
		// The menu hides only when the mouse-out comes from an element whose class equals the
		// table class. A mouse-out fired from a child with another class leaves the menu visible.
		// The class value is fixed into the script when setJavaScript runs.
		myCode.append(" if (event.srcElement.className=='");
		myCode.append(classeTabella);
		myCode.append("'){\n");
		// eval resolves the menu name as a global browser variable, so this works only where an
		// element is reachable by its id that way.
		myCode.append("     currentMenu = eval(menuName);\n");
		myCode.append("     currentMenu.style.visibility = 'hidden';\n");
		myCode.append(" }\n");
		myCode.append("}\n");
		myCode.append("\n");
		myCode.append("function MenuTxSx(menuName){\n");
		myCode.append(" var currentMenu;\n");
		myCode.append(" var sx = window.event.x;\n");
		myCode.append(" var tp = window.event.y;\n");
		myCode.append(" currentMenu = eval(menuName)\n");
		// Places the menu 20 pixels left of and 3 pixels above the pointer. With the pointer at x
		// 100 and y 50, left becomes 80 and top becomes 47.
		myCode.append(" currentMenu.style.left = sx-20;\n");
		myCode.append(" currentMenu.style.top = tp-3;\n");
		myCode.append(" currentMenu.style.visibility = 'visible';\n");
		myCode.append("}\n");
		myCode.append("\n");
		myCode.append("</SCRIPT>\n");		
		return myCode.toString();
	}
	
	/**
	 * Builds one row: an optional onClick on the row, an icon cell with a 30 by 30 image when a
	 * path is given, and a button cell. The button cell's className switches to the over class on
	 * hover and back to the out class. A null argument throws on equals and is wrapped below.
	 */
	public void addButtonElement(String sImage, String onClickElement, String nameOfElementInIcon)throws RaltavikHttpException{
		classTRHtmlObject RowElement = null;
		classTDHtmlObject TD_Element = null;
		IMG  myImage = null;
		classMenuButton myLink = null;
		
		try{
			RowElement = new classTRHtmlObject();
			if (!onClickElement.equals(""))
				RowElement.addAttribute("onClick",onClickElement);
			TD_Element = new classTDHtmlObject();
			TD_Element.addAttribute("class",classeIcon);
			
			if (!sImage.equals("")){
				myImage = new IMG();
				myImage.setSrc(sImage);
				myImage.addAttribute("width", "30");
				myImage.addAttribute("height", "30");
				TD_Element.appendSome(myImage.toString());				
			}
			RowElement.appendSome(TD_Element.toString()+"\n");
			myLink = new classMenuButton("&nbsp;&nbsp;" + nameOfElementInIcon + "&nbsp;");
			myLink.addAttribute("class", classeBtOut);
			myLink.addAttribute("onMouseOver","javascript:this.className='"+classeBtOver+"'");
			myLink.addAttribute("onMouseOut", "javascript:this.className='"+classeBtOut+"'");
			RowElement.appendSome(myLink.toString());			
			tabella.appendSome(RowElement);
			
		}
		catch(Exception e){
			throw new RaltavikHttpException(e);
		}
		return;
	}
	/**
	 * Same row layout as the overload above, plus an id attribute on the row when IdTR is not
	 * empty.
	 */
	public void addButtonElement(String sIcon, String onClickFunction, String Description,
														String IdTR, String onMouseOverOLDFunction)throws RaltavikHttpException{
	try {
		classTRHtmlObject RowElement = null;
		classTDHtmlObject TD_Element = null;
		IMG iconImage = null;
		classMenuButton myLink = null;
		RowElement = new classTRHtmlObject();
		if (!IdTR.equalsIgnoreCase(""))
			RowElement.addAttribute("id",IdTR);
		if (!onClickFunction.equals(""))
			RowElement.addAttribute("onClick",onClickFunction);
		TD_Element = new classTDHtmlObject();
		TD_Element.addAttribute("class",classeIcon);		
		if (!sIcon.equals("")){
			iconImage = new IMG();
			iconImage.setSrc(sIcon);
			iconImage.addAttribute("width", "30");
			iconImage.addAttribute("height", "30");
			TD_Element.appendSome(iconImage.toString());				
		}
		RowElement.appendSome(TD_Element.toString()+"\n");
		myLink = new classMenuButton("&nbsp;&nbsp;" + Description + "&nbsp;");
		myLink.addAttribute("class", classeBtOut);
		myLink.addAttribute("onMouseOver","javascript:this.className='"+classeBtOver+"'");
		myLink.addAttribute("onMouseOut", "javascript:this.className='"+classeBtOut+"'");
		RowElement.appendSome(myLink.toString());
		tabella.appendSome(RowElement);
		}
		catch(Exception e){
			throw new RaltavikHttpException(e);
		}
	}
	
	public void addRowElement(classTRHtmlObject myClassTR){
		tabella.appendSome(myClassTR);	
	}
			
	
	public classTableHtmlObject getTable(){
		return tabella;
	}
	
	public void addTitleBar(String barTitle, String classBar){
		classTRHtmlObject myRow= null;
		classTDHtmlObject myTD= null;
		myRow = new classTRHtmlObject();
		myTD = new classTDHtmlObject(barTitle);
		myTD.addAttribute("class", classBar);
		// colspan 2 spans the icon and button columns, so the title fills the full row width.
		myTD.addAttribute("colspan", "2");
		myRow.appendSome(myTD);
		 
		addRowElement(myRow);
	 }
	
	public void addTitleBar(IHtmlObject barTitle, String classBar){
		addTitleBar(barTitle.toString(),classBar);
	}
	
	
	
	public String setLinkCssFile(){
		StringBuffer myBuffer= new StringBuffer("");
		myBuffer.append("<link href='"+CssFile+"' rel='stylesheet' type='text/css'>");
		return myBuffer.toString();
	}
	
	public String setLinkMenuOnClick( ){
		StringBuffer myBuffer= new StringBuffer("");
		myBuffer.append("javascript:MenuTxSx('"+prefixID+"');");
		return myBuffer.toString();
	}
	
	private String makeDropDownMenu()throws RaltavikHttpException{
		Div livello = null;
		try{
			livello=new Div();
			livello.addAttribute("id", prefixID);
			livello.addAttribute("class", classeDiv);
			// The div stays hidden until MenuTxSx makes it visible at the pointer position.
			livello.setStyle("position: Absolute; visibility:hidden;");
			 
			tabella.addAttribute("onMouseOut", "javascript:hideMenu(\"" + prefixID + "\")");
			tabella.addAttribute("id", prefixID + "_table");
			tabella.addAttribute("class", classeTabella);
			tabella.addAttribute("border", "0");
			tabella.addAttribute("cellpadding", "0");
			tabella.addAttribute("cellspacing", "0");
			livello.addElement(tabella.toString());
			return livello.toString();
		}
		catch(Exception e){
			throw new RaltavikHttpException(e);
		}
	}
	
	public String toString(){
		try{	return makeDropDownMenu();	}
		catch(RaltavikHttpException e){
			// Failures are rendered as the exception's HTML text instead of the menu.
			return e.toHTMLText();
		}			 
	}
	

	public void setOrderByDescription(boolean orderByDescription) {
		this.orderByDescription = orderByDescription;
	}
	public boolean isOrderByDescription() {
		return orderByDescription;
	}
}
