/*
 * Builds the summary page as one HTML string: a head from cRiepilogoHtmlInt, then a POST form
 * named "riepilogo" holding the header bar, the exam table and the footer, then the context menu,
 * then an inline script. The script puts indice_pren, prenotati and the ids of the drawn exams
 * straight inside JavaScript array literals, so callers must pass them already written as
 * comma-separated JavaScript values.
 */
package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import java.util.ArrayList;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cRiepilogoHtml{

	public cRiepilogoHtml(){
		super();
	}//cRiepilogoHtml

	public String draw(functionObj fo, ArrayList elenco,String prenotati,String indice_pren){
		Document strRet = new Document();
		Body bodyDoc = new Body();
		classFormHtmlObject Form= new classFormHtmlObject("riepilogo","","POST","");
		cRiepilogoHtmlInt hInt = new cRiepilogoHtmlInt();
		cRiepilogoHtmlTestata hTestata = new cRiepilogoHtmlTestata();
		cRiepilogoHtmlElenco hElenco = new cRiepilogoHtmlElenco();
		cRiepilogoHtmlFoot hFoot = new cRiepilogoHtmlFoot();
		cRiepilogoHtmlMenu hMenu = new cRiepilogoHtmlMenu();

		strRet.setHead(hInt.draw(fo));

		Form.appendSome(hTestata.draw());
		Form.appendSome(hElenco.draw(elenco));
		Form.appendSome(hFoot.draw());
		bodyDoc.addElement(Form.toString());
		bodyDoc.addElement(hMenu.draw());
		// getIdenElencoEsami is read here, after hElenco.draw has filled it; read before draw it
		// would still be empty and a_iden_esa would become an empty array.
		bodyDoc.addElement(
		 "<script>\n" +
		 "\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
		 "\tvar a_indice_pren = new Array(" + indice_pren + ");\n" +
		 "\tvar a_prenotati = new Array(" + prenotati + ");\n" +
		 "\tvar a_iden_esa = new Array(" + hElenco.getIdenElencoEsami() + ");\n" +
		 "\tvar ip_locale = '" + fo.bPC.ip + "';\n" +
		 "\tinitbaseUser();\n" +
		 "\taggiorna_calendario();\n" +
		 "</script>"
		);
		classJsObject.setNullContextMenuEvent(bodyDoc,fo.bUtente);
		strRet.setBody(bodyDoc);
		return strRet.toString();
	}//draw
}
