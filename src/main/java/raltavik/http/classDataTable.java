/*
 * Builds an HTML table from row objects and renders it through an inner table object. The first
 * row added also fixes the column group: one col element per column of that row, sized by the
 * column's attrDimCol. Rows are kept in a list and only become strings in toString, which appends
 * the column group and then each row to the inner table. Attributes, events and extra content are
 * forwarded to that inner table. Each toString call appends the group and rows to the inner table
 * again.
 */
package raltavik.http;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class classDataTable implements IHtmlObject{
	/**
	 * Row count. Besides getElementsNum, its only use is the zero check that decides whether the
	 * incoming row builds the column group.
	 */
	private int nElementi=0;
	IHtmlObject myTable=null;
	IHtmlObject myColGroup=null;
	
	private ArrayList myListaRighe = null;
	
	public classDataTable(String attributiTabella){
		this();
		// An empty string skips the class attribute. A null argument throws on equals.
		if (!attributiTabella.equals(""))
			myTable.addAttribute("class",attributiTabella);
	}
	
	public classDataTable(String attributiTabella,classRowDataTable myRigadatatable){
		this(attributiTabella);
		addRow(myRigadatatable);
	}
	public classDataTable(String attributiTabella,ArrayList arrayRighe){
		this(attributiTabella);
		int i=0;
		for (i=0;i<arrayRighe.size();i++){
			addRow((classRowDataTable)arrayRighe.get(i));
		}
	}
	
	/**
	 * Every public constructor reaches this one first, through this(attributiTabella), so the
	 * list, table and column group exist before any row is added.
	 */
	private classDataTable(){
		myListaRighe = new ArrayList();
		myTable =new classTableHtmlObject();
		myColGroup = new classColGroupHtmlObject(true);		
	}
	
	public void addRow (classRowDataTable myRiga){
		classColDataTable myColdatatable = null;
		int i=0;
		ArrayList myListaColonne= myRiga.colonne;
		// Only the first row added shapes the column group. If the first row has 3 columns, the
		// group gets 3 col elements, and a later row with 4 columns adds none.
		if (nElementi == 0){
			for (i=0;i<myListaColonne.size();i++){
				myColdatatable= (classColDataTable)myListaColonne.get(i);
				myColGroup.appendSome(new classColHtmlObject(myColdatatable.attrDimCol));
			}
		}
		myListaRighe.add(myRiga);
		nElementi ++;
	}
	
	public void addRow (classRowDataTable myRiga, int pos){
		classColDataTable myColdatatable = null;
		int i=0;
		ArrayList myListaColonne= myRiga.colonne;
		if (nElementi == 0){
			for (i=0;i<myListaColonne.size();i++){
				myColdatatable= (classColDataTable)myListaColonne.get(i);
				myColGroup.appendSome(new classColHtmlObject(myColdatatable.attrDimCol));
			}
		}
		// pos must lie between 0 and the current row count, or ArrayList throws
		// IndexOutOfBoundsException. The column group still comes from whichever row was added
		// first, not from the row that ends up at position 0.
		myListaRighe.add(pos, myRiga);  
		nElementi ++;
	}
	
		
	
	public int getElementsNum(){
		return nElementi;
	}
	
	public void addAttributes(Hashtable attributi){
		
		String atributo_i = "";
		 // Hashtable enumeration order is not defined, so the attribute order in the output can
		 // vary. Each value is turned into text with toString.
		 for (Enumeration e = attributi.keys() ; e.hasMoreElements() ;){
			 atributo_i = (String)e.nextElement();
			 addAttribute(atributo_i, attributi.get(atributo_i).toString());
		 }
	}
	
	public void addAttribute(String newAttr, String newValue){
		myTable.addAttribute(newAttr, newValue);
	}
	
	public String toString(){
			int i=0;
		// The column group is appended before the rows so that it comes first inside the table.
		myTable.appendSome(myColGroup);
			// Rows are appended after the column group, each as its already rendered string.
			for (i=0;i<myListaRighe.size();i++){
				myTable.appendSome(myListaRighe.get(i).toString());
			}
		return myTable.toString(); 
	}
	public void addEvent(String event, String processFunction) {
		myTable.addAttribute(event,processFunction);
	}
	
	public void appendSome(String elementToAppend) {
		myTable.appendSome(elementToAppend);
		
	}
	
	public void appendSome(IHtmlObject elementToAppend) {
		myTable.appendSome(elementToAppend);
	}

	
	
	
}
