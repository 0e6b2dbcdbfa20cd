/*
 * Assembles the whole material-discharge page. It takes the head from scaricoHtmlInt and builds a
 * POST form holding, in order: the exam section; a table with options and search side by side
 * above the material and already-discharged sections; and the hidden fields. All sections are
 * drawn from the same scaricoDati, so values one draw writes into it are visible to the sections
 * drawn after it. The body gets scrolling and is passed with the user to
 * classJsObject.setNullContextMenuEvent.
 */
package lorvavik.scaricoMateriale.html;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;
import lorvavik.scaricoMateriale.html.esami.scaricoEsamiHtml;
import lorvavik.scaricoMateriale.html.materiale.scaricoMaterialeHtml;
import lorvavik.scaricoMateriale.html.opzioni.scaricoOpzioniHtml;
import lorvavik.scaricoMateriale.html.ricerca.scaricoRicercaHtml;
import lorvavik.scaricoMateriale.html.scaricato.scaricoScaricatoHtml;

import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class scaricoHtml
{
	public String draw(functionObj f,scaricoDati dati) throws SqlQueryException,SQLException
	{
		String htmlCode=new String("");
		Document Doc=new Document();
		Body Body=new Body();
		classFormHtmlObject Form=new classFormHtmlObject("gestione_scarico","","POST","_self");

		scaricoHtmlInt hInt=new scaricoHtmlInt();
		scaricoEsamiHtml hEsami=new scaricoEsamiHtml();
		scaricoMaterialeHtml hMateriale=new scaricoMaterialeHtml();
		scaricoOpzioniHtml hOpzioni=new scaricoOpzioniHtml();
		scaricoRicercaHtml hRicerca=new scaricoRicercaHtml();
		scaricoScaricatoHtml hScaricato=new scaricoScaricatoHtml();
		scaricoHtmlHidden hNascosti=new scaricoHtmlHidden();
		
		Doc.setHead(hInt.draw_head(f));
		
		// The exam section is drawn first, so dati.idens_esa is already filled when the options,
		// material and discharged sections receive dati.
		Form.appendSome(hEsami.draw(f,dati));
		
		htmlCode+="<TABLE CLASS='classDataEntryTable'>";
		htmlCode+="<TR>";
		htmlCode+="<TD>";
		htmlCode+=hOpzioni.draw(f,dati);
		htmlCode+="</TD>";
		htmlCode+="<TD>";
		htmlCode+=hRicerca.draw();
		htmlCode+="</TD>";		
		htmlCode+="</TR>";		
		htmlCode+="<TR>";
		htmlCode+="<TD COLSPAN=2>";
		htmlCode+=hMateriale.draw(f,dati);
		htmlCode+="</TD>";
		htmlCode+="</TR>";
		htmlCode+="<TR>";
		htmlCode+="<TD COLSPAN=2>";
		htmlCode+=hScaricato.draw(f,dati);
		htmlCode+="</TD>";
		htmlCode+="</TR>";
		htmlCode+="</TABLE>";		
		Form.appendSome(htmlCode);

		Form.appendSome(hNascosti.draw(dati));

		htmlCode=Form.toString();

		// The script is appended after the form's markup, so opt is set and deseleziona_tutto and
		// cambia_maga run once the form elements are in the page.
		htmlCode+="\n<script>\n"+
			"\tvar opt = '0';\n"+
			"\tdeseleziona_tutto();\n"+
			"\tcambia_maga();\n"+
			"</script>\n";
		Body.addElement(htmlCode);
		Body.addAttribute("scroll","yes");
		classJsObject.setNullContextMenuEvent(Body,f.bUtente);
		Doc.setBody(Body);	

		htmlCode=Doc.toString();
		return htmlCode;
	}
}
