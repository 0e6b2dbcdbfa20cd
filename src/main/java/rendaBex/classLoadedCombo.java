/*
 * Builds an HTML select from two parallel lists: keys become option values and descriptions become
 * option text. The instance is set up through constructors and setters. Each getLoadedCombo call
 * runs loadCombo to build a fresh classSelectHtmlObject, replaces mySelect with it and sets its
 * id. The preselected position is computed in setDefaultSelectedValue from the key list as it is
 * at that moment, so the keys must be set first.
 */
package rendaBex;

import raltavik.http.classOptionHtmlObject;
import raltavik.http.classSelectHtmlObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Classe COMBO BOX in tag select
 */

public class classLoadedCombo implements IloadedCombo
	{
	private ArrayList listaChiavi=null;
	private ArrayList listaDescr=null;
	private Hashtable listaAttributiCombo=null;
	private boolean bolWithBlankOption=false;
	private boolean bolMultiple=false;
	private String strID="";
	private String strIdenPreSelected="";
	/**
	 * Position in listaChiavi of the selected option, or -1 for none; the blank option is not
	 * counted.
	 */
	private int indicePreselezionato=-1;
	public classSelectHtmlObject mySelect=null;
	private String idenPredefinitoFromTabEcoCodifiche="";
	
	public classLoadedCombo()
		{
		}
	public classLoadedCombo(ArrayList myListaIden,ArrayList myListaDescr,String id,boolean WithBlankOption)
		{
		setListaIden(myListaIden);
		setListaDescr(myListaDescr);
		setFillBlankOption(WithBlankOption);
		setId(id);
		}	
	
	public void setListaIden(ArrayList myLista)
		{
		this.listaChiavi=myLista;
		}
		
	public ArrayList getListaIden()
		{
		return this.listaChiavi;
		}
	
	public void setListaDescr(ArrayList myLista)
		{
		this.listaDescr=myLista;
		}
		
	public ArrayList getListaDescr()
		{
		return this.listaDescr;
		}
	
	
	public void setId(String id)
		{
		this.strID=id;
		}
	
	public String getId()
		{
		return this.strID;	
		}
	public void setIdenPredefinitoFromTabEcoCodifiche(String s)
		{
		this.idenPredefinitoFromTabEcoCodifiche=s;
		}
	public String getIdenPredefinitoFromTabEcoCodifiche()
		{
		return this.idenPredefinitoFromTabEcoCodifiche;
		}
	
	public void setFillBlankOption(boolean bol)
		{
		this.bolWithBlankOption=bol;
		}
	
	public boolean getFillBlankOption()
		{
		return this.bolWithBlankOption;
		}
	
	public classLoadedCombo(ArrayList listaIden,ArrayList listaDescr,String myDefaultValue,String id,boolean WithBlankOption)
		{
		// Chains to the four-argument constructor first, so the key list is already set when the
		// default value is looked up.
		this(listaIden,listaDescr,id,WithBlankOption);
		setDefaultSelectedValue(myDefaultValue);
		}
	
	/**
	 * Compares each key's toString exactly, with case, and stops at the first match: with keys
	 * [10, 20, 30] and s "20" the index is 1. No match or a null s leaves -1, and a null key list
	 * throws.
	 */
	public void setDefaultSelectedValue(String s)
		{
		strIdenPreSelected=s;
		indicePreselezionato=-1;
			for (int i=0;i<this.listaChiavi.size();i++)
				{
				if (this.listaChiavi.get(i).toString().equals(strIdenPreSelected)) {indicePreselezionato=i;break;}
				}
		}
	public String getDefaultSelectedValue()
		{
		return this.strIdenPreSelected;
		}
	public void setMultiple(boolean bol)
		{
		bolMultiple=bol;
		}
	
	
	
	/*
	 *aggiunge un attributo alla combo 
	 */
	public void setAttribute(String attribName,String attributeValue)
		{
		if (listaAttributiCombo==null) listaAttributiCombo=new Hashtable();
		// A null name or value is skipped silently, and reusing a name replaces its earlier value.
		if (attribName!=null && attributeValue!=null) listaAttributiCombo.put(attribName,attributeValue);
		}
	@Override
	public classSelectHtmlObject getLoadedCombo()
		{
		// Exceptions are only printed, so the caller still gets whatever select loadCombo created
		// before the failure.
		try{
		loadCombo();
		mySelect.addAttribute("id",getId());
			}
			catch (Exception e)
				{
				e.printStackTrace();
				}
		return mySelect;
		}
	
	protected void loadCombo()
		{
		
		Enumeration enumeration=null;
		int indiceAttuale=0;
		String temp="";
		try{
			this.mySelect=new classSelectHtmlObject("");
			// If the two lists differ in length, for example 3 keys and 2 descriptions, the new
			// select stays without options, though getLoadedCombo still gives it an id.
			if (listaChiavi.size()!=listaDescr.size()) return;
			else
				{
				
				
				// The blank option has an empty value and text and always comes first; it does not
				// shift the preselection, because that index is compared with the key position i.
				if (bolWithBlankOption)
					{
					classOptionHtmlObject oOption=new classOptionHtmlObject("","");
					this.mySelect.addOption(oOption);
					}
				for (int i=0;i<listaChiavi.size();i++)
					{
					classOptionHtmlObject oOption=new classOptionHtmlObject(listaChiavi.get(i).toString(),listaDescr.get(i).toString());
					if (i==indicePreselezionato)
						{
						oOption.setSelected(true);
						}
					mySelect.addOption(oOption);
					}
				if (listaAttributiCombo!=null)
					{
					if (!listaAttributiCombo.isEmpty())
						{
						// Extra attributes are added in Hashtable enumeration order, not in the
						// order they were set.
						enumeration = listaAttributiCombo.keys();
						while(enumeration.hasMoreElements())
							{
						 	temp=(String) enumeration.nextElement();
						 	mySelect.addAttribute(temp,listaAttributiCombo.get(temp).toString());
							}
						}
					}
				// defaultIdenFromTabEcoCod is added only when a default iden was set, so an empty
				// value leaves the attribute out.
				if (!getIdenPredefinitoFromTabEcoCodifiche().equalsIgnoreCase(""))
					{
					mySelect.addAttribute("defaultIdenFromTabEcoCod",getIdenPredefinitoFromTabEcoCodifiche());
					}
					
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}
