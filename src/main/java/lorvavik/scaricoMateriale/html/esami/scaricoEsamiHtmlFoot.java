/*
 * Builds the footer bar of the exam section with a Registra and a Chiudi button, whose links call
 * the page's JavaScript functions registra() and chiudi(). The Bottone variable is reused for the
 * second button after the first has been turned into a string.
 */
package lorvavik.scaricoMateriale.html.esami;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

public class scaricoEsamiHtmlFoot
{
	public scaricoEsamiHtmlFoot()
	{}		
	
	public String draw()
	{
		String ret=new String("");
		String tmp=new String("");

		classTabHeaderFooter Header=new classTabHeaderFooter("&nbsp;");
		classDivButton Bottone=null;

		Header.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

		Bottone=new classDivButton("Registra","pulsante","javascript:registra();","btRegistra","");
		tmp=Bottone.toString();
		Header.addColumn("classButtonHeader",tmp);

		Bottone=new classDivButton("Chiudi","pulsante","javascript:chiudi();","btChiudi","");
		tmp=Bottone.toString();
		Header.addColumn("classButtonHeader",tmp);

		tmp=Header.toString();
		ret+=tmp;

		return ret;
	}
}
