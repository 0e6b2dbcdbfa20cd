package raltavik.http;

import raltavik.http.baseClass.baseUser;

import rendaBex.classStringUtil;
import rendaBex.classTabBarMenuElement;

import java.util.ArrayList;

/**
 * The Title of the Class is:
 * <br> classBarMenu </br>
 *
 * The Description of the Class is:
 * <br>ha in input un identificativo, una lista di elementi di tipo classTabBarMenuElement (vedi classe rendaBex.classTabBarMenuElement), l'oggetto myUtente per effettuare il controllo sulle permissioni</br>
 */
public class classBarMenu
{
	/**
	 * Title of the Class is:
	 * <br> Costruttore </br>
	 * @param barmenuId identificativo
	 * @param lista lista elementi da considerare per il controllo permessi e la creazione barmenu
	 * @param myUtente per il controllo sulle permissioni
	 */
	public classBarMenu(String barmenuId, ArrayList lista, baseUser myUtente) 
	{
		this.barmenuId=barmenuId;
		this.lista=lista;
		this.myUtente=myUtente;
		
	}
	
	/**
	 * Each permitted element is rendered as an optional empty image span, then its link, then "|
	 * ". The last element also gets the separator.
	 */
	public String toString()
	{
		classTabBarMenuElement myElem=null;
		int i=0;
		classDivHtmlObject  curIHtmlObject = null;
		String curBarMenuElem;
		IHtmlObject spanImmagineCurElem=null;
		
		curBarMenuElem="";
		curIHtmlObject = new classDivHtmlObject(this.barmenuId);
		try {
			for (i=0; i < lista.size(); i++)
			{
				classAHtmlObject myALink=null;
				curBarMenuElem = "";
				myElem=(classTabBarMenuElement) lista.get(i);
				// Elements that fail the permission check are left out entirely, with no
				// separator.
				if (classStringUtil.controlloPermissioni(myElem.permissioniLivello, myUtente.livello,myElem.permissioniBase,  myUtente.cod_ope, myElem.permissioniTabelle,  myUtente.permissioni_tabelle))
				{
					if (!myElem.urlImg.equalsIgnoreCase(""))
					{
						//span per l'immagine
						spanImmagineCurElem=new classSpanHtmlObject();
						// The span id is derived from the link id. Example: id_link "home" gives
						// span id "span_home".
						spanImmagineCurElem.addAttribute("id","span_"+myElem.id_link);
						
						curBarMenuElem+=spanImmagineCurElem.toString();
					}	
					
					//crea il link
					myALink=new classAHtmlObject(myElem.link);
					
					myALink.appendSome(myElem.descrizione);
					myALink.addAttribute("id",myElem.id_link);
					
					//aggiungi il link	a curBarMenuElem
					curBarMenuElem+=myALink.toString();
					//appendi l'elemento, seguito dal separatore, a curIHtmlObject
					curIHtmlObject.appendSome(curBarMenuElem+"| ");
				}
			
				
			}//fine for
			
		}//fine try	
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return curIHtmlObject.toString();
		
	}
	
	String barmenuId = "";
	ArrayList lista = null;
	baseUser myUtente = null;

}
