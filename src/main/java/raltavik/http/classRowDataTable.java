/*
 * Collects table cells for one row and writes them into a row element when rendered. Cells are
 * kept in colonne and copied into myTR lazily, with nAppended counting those already there, so
 * toString can run more than once without repeating cells.
 */
package raltavik.http;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class classRowDataTable {
	
	/**
	 * Public and changeable from outside; cells added here directly are still rendered but not
	 * counted in nElementi.
	 */
	public ArrayList colonne = null;
	private int nElementi = 0;
	private int nAppended = 0;
	IHtmlObject myTR = null;
	
	public classRowDataTable(){
		this.myTR = new classTRHtmlObject();
		colonne = new ArrayList();
	}
	public classRowDataTable(String strClass){
		this();
		if(!strClass.equals("")) this.addAttribute("class", strClass);
	}
	public classRowDataTable(String strClass, classColDataTable col){
		this(strClass);
		addCol(col); 
	}
	/**
	 * An element that is not a classColDataTable stops the loop; cells before it stay added and
	 * the error is printed.
	 */
	public classRowDataTable(String strClass, ArrayList listaCol){
		this(strClass);
		try {
			for(int i = 0; i<listaCol.size();i++){
			addCol((classColDataTable) listaCol.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The given markup goes into the new row element ahead of any cells added later.
	 */
	public classRowDataTable(IHtmlObject tr){
		this();
		myTR.appendSome(tr);
	}
	
	public void addCol(classColDataTable col) {
		try {
			colonne.add(col);
			nElementi += 1;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Hashtable order is not defined, so the attributes are applied in no particular order.
	 */
	public void addAttributes(Hashtable hashAttributes){
		Enumeration en = hashAttributes.keys();
		String s = "";
		while (en.hasMoreElements()){
			s = (String) en.nextElement();
			this.addAttribute(s, hashAttributes.get(s).toString());
		}
	}
	/**
	 * @param name Attribute name
	 * @param value Attribute value
	 */
	public void addAttribute(String name, String value) {
		myTR.addAttribute(name,value);
	}
	/**
	 * Cells not yet appended are added to the same myTR on each call.
	 */
	public String toString(){
		colonne = this.colonne;
		int nc = 0;

		for (int i=nAppended; i<colonne.size();i++){
			classColDataTable myCol = (classColDataTable) colonne.get(i);
			myTR.appendSome(myCol.toString());
		}
		nAppended = colonne.size();
		return myTR.toString();
	}
}
