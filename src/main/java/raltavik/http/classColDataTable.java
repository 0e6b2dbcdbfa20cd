package raltavik.http;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Title of the Class is:
 * <br> classColDataTable </br>	
 * 
 * The Description of the Class is:
 * <br> definisce una colonna in un intestazione tabella </br>
 * <br> definisce una colonna in una tabella </br>
 */
public class classColDataTable implements IHtmlObject
{
	/**
	 * Cell width. When not empty it is written as the width attribute of the cell.
	 */
	public String attrDimCol = "";	
	IHtmlObject myCol = null;
	IHtmlObject myA = null;
	IHtmlObject myDiv = null;
	
	
	String attrTipoCol = "TD";
	String attrUseLongToolTip = "N";
	String attrClasseTesto = "";
	String attrTesto = "";
	String attrLinkTesto = "";
	String idDivTopContainer = "";
	
	/**
	 * Set only by addExternalContainer. The container is used only when a text class is also set.
	 */
	private boolean  bolContainerSetted=false;  
	private boolean  bolContentAppended=false;
	String strIdExtContainer="";
	String strClassExtContainer="";
	ArrayList<IHtmlObject> listToAppendInExtContainer=null;
	
	
	public classColDataTable(String tipoCol, String dimCol, String nomeCol)
	{
		super();
		this.attrDimCol = dimCol;
		this.attrTesto = nomeCol;
		setColType(tipoCol);
	}	
	
	
	/**
	* @param tipoCol rappresenta il tipo di colonna TD o TH (TH per intestazione di colonna)
	* @param dimCol rappresenta la dimensione della colonna
	* @param listaCol lista dei contenuti della colonna.
	* 
	* Title of the Method is:
	* <br> Costruttore </br>
	* <br> Costruttore di classColDataTable Object </br>
	*/
	public classColDataTable(String tipoCol, String dimCol, ArrayList listaCol){
		// Cell text is every item's toString joined with no separator. Example: items "a" and "b"
		// give "ab".
		int i=0;
		StringBuffer strTmp=new StringBuffer();
		
		this.attrDimCol=dimCol;
		
		setColType(tipoCol);
		
		//per ogni elemento della lista...
		for (i=0 ; i < listaCol.size() ; i++)
		{
			//lista delle colonne			
			strTmp.append( listaCol.get(i).toString() );						
		}
		this.attrTesto=strTmp.toString();
	}
	
	
	/**
	 * Title of the Method is:
	 * <br> Costruttore </br>
	 * <br> Costruttore di classColDataTable Object </br>
	 * @param tipoCol  rappresenta il tipo di colonna (TH oppure  TD)
	 * @param dimCol dimensioni della colonna
	 * @param oggettoHtml l'oggetto da inserire nella colonna
	 */
	public classColDataTable(String tipoCol , String dimCol , IHtmlObject oggettoHtml)
	{
		this.attrDimCol=dimCol;
		// The object is rendered once, here, so later changes to it do not reach the cell.
		this.attrTesto=oggettoHtml.toString();
		setColType(tipoCol);
	}
	
	
	/**
	* @param normal_or_longTips:
	* <br> mostrare tutto il contenuto della cella nella toolTip </br>
	* 
	* Title of the Method is:
	* <br> setLongToolTip </br>
	* <br> setta un longToolTip </br>
	*/
	public void setLongToolTip(boolean normal_or_longTips)
	{
		// The title takes the cell text as it is at this call, so later text changes do not update
		// it.
		if (normal_or_longTips)
		{
			this.attrUseLongToolTip = "S";
			//aggiunge alla colonna l'attributo TITLE
			this.addAttribute("title", this.attrTesto);
		}
		else
		{
			this.attrUseLongToolTip = "N";
		}
	}

	
	/**
	* <br> Title of the Method is:
	* <br>  setTextClass </br>
	* <br> setta la classe del DIV che contiene il testo (ignora il valore vuoto) </br>
	* @param value nome della classe
	*/	
	public void setTextClass(String value)
	{
		// The empty string is ignored, so a class once set cannot be cleared this way. A null
		// value throws NullPointerException.
		if (!value.equalsIgnoreCase(""))
		{
			this.attrClasseTesto = value;
		}
	}
	
	
	/**
	* @param tipoCol tipo dell'oggetto (TH oppure  TD)
	* 
	* Title of the Method is:
	* <br> setColType </br>
	* <br> crea la colonna del tipo indicato (vuoto o TD: TD, altrimenti TH) </br>
	*/
	private void setColType(String tipoCol)
	{
		// Compared without case. The empty string or "TD" gives a TD cell, and any other value,
		// such as "xyz", gives a TH cell. A null value throws NullPointerException.
		if ((tipoCol.equalsIgnoreCase(""))||(tipoCol.equalsIgnoreCase("TD")))
		{
			this.attrTipoCol="TD";
			myCol=new classTDHtmlObject();
		}
		else
		{
			this.attrTipoCol="TH";
			myCol=new classTHHtmlObject();
		}
	}
	
	
	/**
	* @param value valore di attrLinkTesto
	* 
	* Title of the Method is:
	* <br> setLinkText </br>	
	* <br> void setLinkText(String) </br>
	* <br> definisce attrTesto da contenuto TEXT a contenuto HREF </br>
	*/
	public void setLinkText(String value)
	{
			this.attrLinkTesto = value;
	}
	
	/**
	 * @param normal_or_longTips
	 * <br> mostrare tutto il contenuto della cella nella toolTip </br>
	 * @param classe <br> classe del testo della colonna </br>
	 * @param urlHref url del link
	 */
	public void setAttribute(boolean normal_or_longTips, String classe, String urlHref)
	{
		this.setLongToolTip(normal_or_longTips);
		this.setTextClass(classe);
		this.setLinkText(urlHref);
	}
	
	
	//aggiunge ogni attributo della lista passata 
	public void addAttributes(Hashtable hashAttributi)
	{
		Enumeration enumKey=null;
		String curKey="";
		
		enumKey = hashAttributi.keys();
		while (enumKey.hasMoreElements() )
		{
			curKey=(String) enumKey.nextElement();			
			// Values are turned into strings with toString, so any object type is accepted.
			addAttribute(curKey, hashAttributi.get(curKey).toString());
		}
	}
	
	/**
	 * @param attributo nome dell'attributo
	 * @param value valore dell'attributo
	 * <br> Title of the Method is:
	 * <br> addAttribute </br>
	 * <br> aggiunge un attributo HTML specifico </br>
	 */
	public void addAttribute(String attributo, String value)
	{
		myCol.addAttribute(attributo, value);
	}
	
	
	public void appendSome(String some)
	{
		myCol.appendSome(some);		
	}
	
	public void appendSome(IHtmlObject myObj)
	{
		myCol.appendSome(myObj);		
	}
	
	//aggiunge container a colonna
	public void addExternalContainer(String idSpanContainer , String classSpanContainer,  ArrayList<IHtmlObject> list)
	{
		this.bolContainerSetted=true;
		this.strIdExtContainer=idSpanContainer;
		this.strClassExtContainer=classSpanContainer;
		// The list is kept by reference and read at render time. It must be non-null once the
		// container is used.
		listToAppendInExtContainer=list;
	}

	public void setIdDivTopContainer(String idDivTopContainer)
	{
		this.idDivTopContainer=idDivTopContainer;
	}


	/**
	 * Appends the content into myCol on the first call only; later calls render myCol again
	 * without adding the content a second time.
	 */
	public String toString()
	{
		String strColDataTable="";
		String strTmpDiv="";
		
		if (this.bolContentAppended)
		{
			return myCol.toString();
		}
		this.bolContentAppended=true;
		
		//crea un link
		if (!this.attrLinkTesto.equals(""))
		{
			this.myA = new classAHtmlObject(this.attrLinkTesto);
		}
		
		//aggiunge una parte di testo
		if (!this.attrClasseTesto.equals(""))
		{
			this.myDiv = new classDivHtmlObject();
			this.myDiv.addAttribute("class", this.attrClasseTesto);
		}
		
		// The text class decides the layout: with it, text sits in a div, optionally inside the
		// external container; without it, text or the link goes straight into the cell.
		if (myDiv != null)
		{
			if (!idDivTopContainer.equalsIgnoreCase(""))
			{
				//setta l'id al div
				myDiv.addAttribute("id", this.idDivTopContainer);
			}
			
			if (myA!=null)
			{
				//aggiungi attriTesto al link
				this.myA.appendSome(this.attrTesto);
				myDiv.appendSome(this.myA);				
			}
			else 
			{
				myDiv.appendSome(this.attrTesto);
			}
			
			strTmpDiv=myDiv.toString();
		
			if (this.bolContainerSetted)
			{
				//crea il container
				classDivHtmlObject divContainer=new classDivHtmlObject();
				divContainer.addAttribute("id",this.strIdExtContainer);
				divContainer.addAttribute("class", this.strClassExtContainer);
				divContainer.appendSome(strTmpDiv);
				//aggiunge gli elementi della lista al container
				for(int i=0;i<listToAppendInExtContainer.size();i++)
				{
					divContainer.appendSome(listToAppendInExtContainer.get(i));	
				}
				
				//aggiungi il container alla colonna
				myCol.appendSome(divContainer);
			}
			else
			{			
				//aggiungi div a myCol
				myCol.appendSome(strTmpDiv);
			}
		}	
		else 
		{
			if (myA!=null)
			{
				//aggiungi AttribTesto al link
				myA.appendSome(this.attrTesto);
				//aggiungi link alla colonna
				myCol.appendSome(myA);
			}
			else
			{
				//aggiungi AttribTesto alla colonna
				myCol.appendSome(this.attrTesto);
			}
		}
		
		//aggiunge dimensione per la colonna
		if (!this.attrDimCol.equalsIgnoreCase(""))
		{
			if(this.myCol!=null)
			{
				this.myCol.addAttribute( "width" , this.attrDimCol);
			}
			
		}	
		
		strColDataTable=myCol.toString();		
		return strColDataTable; 	
	}
	
	/**
	 * Events are stored as ordinary attributes of the cell.
	 */
	public void addEvent(String attributo, String value)
	{
		this.addAttribute(attributo, value);
	}

}
