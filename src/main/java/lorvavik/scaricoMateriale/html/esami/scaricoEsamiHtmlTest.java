/*
 * Builds the exam section's title bar: the label "Elenco esami" and an Apri/Chiudi button whose
 * link calls ShowHideLayer on 'divElencoEsami', the id of the div that scaricoEsamiHtml wraps
 * around the exam list.
 */
package lorvavik.scaricoMateriale.html.esami;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class scaricoEsamiHtmlTest
{
	public scaricoEsamiHtmlTest()
	{}

	public String draw()
	{
		String ret=new String("");
		String tmp=new String("");

		classLabelHtmlObject Label=new classLabelHtmlObject("Elenco esami","","lblTitolo");
		classDivButton Bottone=null;
		classTabHeaderFooter Header=new classTabHeaderFooter(Label);

		Bottone=new classDivButton("Apri/Chiudi","pulsante","javascript:ShowHideLayer('divElencoEsami');","apri_chiudi_elenco","");
		tmp=Bottone.toString();
		Header.addColumn("classButtonHeader",tmp);

		tmp=Header.toString();

		ret+=tmp;

		return ret;
	}
}
