/*
 * Builds an HTML table of menu buttons. addButton renders each button to a string immediately and
 * stores it under its 1-based sequence number. Make sets width, height, class and id on the table
 * from whichever fields are non-empty, then lays the buttons out in insertion order: all in one
 * row when orientation is "L", otherwise one row per button. The table is built once; later Make
 * or toString calls return the same markup, so buttons or sizes changed after the first build are
 * not laid out.
 */
package raltavik.http;

import java.util.Enumeration;
import java.util.Hashtable;

public class classTextMenu {
	public static final String orientationLandscape="L";
	public static final String orientationPortrait="P";

	/**
	 * Keys are "1", "2" and so on; values are the button markup strings.
	 */
	private Hashtable Pulsanti= new Hashtable();
	private Enumeration keys;
	private String Orientation="";
	private String prefixID="";
	private String Height="";
	private String Width="";
	private String Classe="";
	/**
	 * Both the key of the latest button and the count that Make loops up to.
	 */
	private int numeroPulsanti;
	private boolean tabellaComposta=false;
	private classTableHtmlObject myTable=null;
	//riga della tabella
	classTRHtmlObject		myRiga=null;
	classMenuButton myPulsante=null;
	
	public classTextMenu()//oggetto menu senza tabella
	{
		this.numeroPulsanti=0;
	}
	public classTextMenu(String Width, String Height)//pulsanteria senza classe specificata
	{
		this();
		this.Width=Width;
		this.Height=Height;
		this.myTable=new classTableHtmlObject();
	}
	/**
	 * Oggetto Menu che fa una tabella e aggiunge i pulsanti definendone il layout
	 * @param Width
	 * @param Height
	 * @param Classe
	 */
	public classTextMenu(String Width, String Height,String Classe)
	{
		this(Width,Height);
		this.Classe=Classe;
	}
	
	/**
	 * Aggiunge un pulsante alla tabella..
	 * @param myPulsante
	 */
	public void addButton(classMenuButton myPulsante)
	{
		// The counter is incremented before the put, so the first button is stored under "1" and
		// the third under "3".
		numeroPulsanti+=1;
		Pulsanti.put(Integer.toString(this.numeroPulsanti),myPulsante.toString());
	}
	public void setClass(String Classe)
	{
		this.Classe=Classe;
	}
	public String getClass(String Classe)
	{
		return this.Classe;
	}
	public void setOrientation(String Orientation)
	{
		this.Orientation=Orientation;
	}
	public String getOrientation()
	{
		return this.Orientation;
	}
	public void setDimension(String Width, String Height)
	{
		this.Width=Width;
		this.Height=Height;

	}
	public void setHeight(String Height)
	{
		this.Height=Height;
	}
	public String getHeight()
	{
		return this.Height;
	}
	public void setWidth(String Width)
	{
		this.Width=Width;
	}
	public String getWidth()
	{
		return this.Width;
	}
	public void setprefixID(String prefixID)
	{
		this.prefixID=prefixID;
	}
	public String getprefixID()
	{
		return this.prefixID;
	}
	public void addAttribute(String nome, String valore)
	{
		myTable.addAttribute(nome,valore);
	}
	/**
	 * Events are stored as plain table attributes.
	 */
	public void addEvent(String nome, String valore)
	{
		myTable.addAttribute(nome,valore);
	}
	public String Make()
	{
		// After the first build the table is returned as is, which prevents the buttons from being
		// appended a second time.
		if (this.tabellaComposta) return this.myTable.toString();
		this.tabellaComposta=true;
		try
		{
			if (!this.Width.equals("")) myTable.addAttribute("width",this.Width);
			if (!this.Height.equals("")) myTable.addAttribute("height",this.Height);
			if (!this.Classe.equals("")) myTable.addAttribute("class",this.Classe);
			if (!this.prefixID.equals("")) myTable.addAttribute("id",this.prefixID);
			
			//scorro la enumeration e compongo le colonne della tabella!!!
			this.keys=this.Pulsanti.keys();
			//orientamento orizzontale: tutti i pulsanti su una sola riga
			if ("L".equals(this.Orientation))
			{
				myRiga=new classTRHtmlObject();
				// Keys are looked up by counter rather than by enumeration, because Hashtable does
				// not keep insertion order.
				for (int i=1; i<=this.numeroPulsanti; i++)
				{
					String key = Integer.toString(i);
					myRiga.appendSome((String)this.Pulsanti.get(key));
				}
				this.myTable.appendSome(myRiga);
			}
			else
			{
				// Any orientation other than "L", including the empty default, puts each button in
				// its own row.
				for (int i=1; i<=this.numeroPulsanti; i++)
					{
						myRiga=new classTRHtmlObject();
						String key = Integer.toString(i);
						myRiga.appendSome((String)this.Pulsanti.get(key));
						this.myTable.appendSome(myRiga);
					}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return this.myTable.toString();
	}
	public String toString()
	{
		return this.Make();
	}
}
