/*
 * Builds an HTML table holding a single row: an empty left cell, a middle cell with the title, one
 * cell per added column, and an empty right cell. Each cell gets its configured CSS class and,
 * when set, an id. Callers set classes, ids and columns first, then call toString, which assembles
 * the row from those fields and returns the table markup. The column classes and contents are kept
 * in two lists filled together by addColumn and read by the same index in toString.
 */
package raltavik.http;

import java.util.ArrayList;

/**
 * Genera una tabella con due celle e una parte centrale con propri attributi
 */

public class classTabHeaderFooter {

	/**
	 * Default table class, used by classTable until setClasses or setTableClass replaces it.
	 */
	public static final String classTabHeader="classTabHeader";
	public static final String classTabHeaderNoButtons="classTabHeaderNoButtons";
	private String classTable=classTabHeader;
	private String classSx="classTabHeaderSx";
	private String classMiddle="classTabHeaderMiddle";
	private String classDx="classTabHeaderDx";
	//variabili di utilità
	classTDHtmlObject myTD=null;
	/**
	 * Row, cell and table objects used while toString assembles the markup.
	 */
	classTRHtmlObject myTR=null;
	classTableHtmlObject myTable=null;
	/**
	 * Parallel lists: entry i of listaElementi and entry i of listaClassi describe the same
	 * column, so both must keep the same length.
	 */
	private ArrayList listaElementi=null;
	private ArrayList listaClassi=null;
	private String titolo="";
	private String idSx="";
	private String idMiddle="";
	private String idDx="";
	private String idButton="";

	/**
	 * Cellpadding and cellspacing are fixed at zero here, while the class attribute is added only
	 * in toString, so class setters called at any point before toString take effect.
	 */
	public classTabHeaderFooter(String Titolo)
	{
		this.titolo=Titolo;
		this.myTable=new classTableHtmlObject();
		this.listaElementi=new ArrayList();
		this.listaClassi=new ArrayList();
		this.myTable.addAttribute("cellpadding","0");
		this.myTable.addAttribute("cellspacing","0");
	}
	/**
	 * The title is the object's rendered markup, for example a link, and is placed as it stands in
	 * the middle cell.
	 */
	public classTabHeaderFooter(IHtmlObject Titolo){
		this(Titolo.toString());
	}

	public void setClasses(String classTable,String classSx,String classMiddle,String classDx)
	{
		this.classTable=classTable;
		this.classSx=classSx;
		this.classMiddle=classMiddle;
		this.classDx=classDx;
	}
	public void setTableClass(String strClass){
		this.classTable=strClass;
	}
	public void addAttributeToTable(String attribute,String value){
		this.myTable.addAttribute(attribute,value);
	}
	public void addColumn(String strClasse,String strTesto){
		this.listaClassi.add(strClasse);
		this.listaElementi.add(strTesto);
	}
	/**
	 * The content is converted to a string before either list grows, so if that throws, neither
	 * list changes and the column is silently dropped.
	 */
	public void addColumn(String strClasse,IHtmlObject strTesto){
		try{
			this.listaElementi.add(strTesto.toString());
			this.listaClassi.add(strClasse);
		}catch (Exception e){
			
		}
	}
	
	
	
	/**
	 * An empty string for any id means that cell gets no id attribute; idButton goes on every
	 * column cell, so it repeats when there are several columns.
	 */
	public void setId(String idSx,String idMiddle, String idDx,String idButton)
	{
		this.idSx=idSx;
		this.idMiddle=idMiddle;
		this.idDx=idDx;
		this.idButton=idButton;
	}
	/**
	 * Cells are added left, middle, columns in insertion order, then right; for example, two added
	 * columns give a row of five cells.
	 */
	public String toString()
	{
		int i=0;
		//creo una riga.. col td.. 
		this.myTR=new classTRHtmlObject();
		myTable.addAttribute("class",classTable);
		this.myTR = new classTRHtmlObject();
		this.myTD=new classTDHtmlObject();
		//cella con elementi a sinistra
		this.myTD.addAttribute("class",this.classSx);
		if (!this.idSx.equalsIgnoreCase("")) this.myTD.addAttribute("id",this.idSx);
		this.myTR.appendSome(this.myTD);
		//cella centrale con titolo
		this.myTD=new classTDHtmlObject(this.titolo);
		this.myTD.addAttribute("class",this.classMiddle);
		if (!this.idMiddle.equalsIgnoreCase("")) this.myTD.addAttribute("id",this.idMiddle);
		this.myTR.appendSome(this.myTD);
		//celle con bottoni
		try
		{
			// The loop runs over the class list and reads the content at the same index from
			// listaElementi.
			for (i=0;i<this.listaClassi.size();i++){
				this.myTD=new classTDHtmlObject();
					this.myTD.addAttribute("class",this.listaClassi.get(i).toString());
				if (!this.idButton.equalsIgnoreCase("")) this.myTD.addAttribute("id",this.idButton);
				this.myTD.appendSome(this.listaElementi.get(i).toString());
				this.myTR.appendSome(this.myTD);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//apposto chiudo la riga e appendo una cella a destra
		this.myTD=new classTDHtmlObject();
		this.myTD.addAttribute("class",this.classDx);
		if (!this.idDx.equalsIgnoreCase("")) this.myTD.addAttribute("id",this.idDx);
		this.myTR.appendSome(this.myTD);
		//chiudo la tabella
		this.myTable.appendSome(this.myTR);
		// The table is rendered only after the row holds every cell.
		return this.myTable.toString();
	}
}
