/*
 * Assembles the full exam list page. The head comes from pElencoHtmlInt, and a POST form named
 * "elenco" holds the title, the exam table built from bDati.getIdenEsamiDaPrenotare(), the footer
 * and the hidden field. The body then gets the exam array script, the context menu and a
 * label-filling script. The same pElencoHtmlEsami instance must draw its table before draw_array,
 * which reads the state that draw sets.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class pElencoHtmlGes {
	public String draw(functionObj fObj, prenotazioneDati bDati)
	{
		Document document = null;
		Body body = null;
		classFormHtmlObject form = null;
		pElencoHtmlTestata pEHTs = null;
		pElencoHtmlInt pEHI = null;
		pElencoHtmlHide pEHI2 = null; 
		pElencoHtmlEsami pEHE = null;
		pElencoHtmlFoot pEHF = null;
		pElencoHtmlMenu pEHM = null;
		
		//create document
		document = new Document();
		body = new Body();
		form = new classFormHtmlObject("elenco","","POST","");
				
		pEHI = new pElencoHtmlInt();
		pEHTs = new pElencoHtmlTestata();
		pEHE = new pElencoHtmlEsami(fObj);
		pEHF = new pElencoHtmlFoot();
		pEHI2 = new pElencoHtmlHide();
		pEHM = new pElencoHtmlMenu();

		document.setHead(pEHI.draw(fObj));
		
		form.appendSome(pEHTs.draw());
		form.appendSome(pEHE.draw(bDati.getIdenEsamiDaPrenotare()));
		form.appendSome(pEHF.draw());
		form.appendSome(pEHI2.draw());
		//primo elemento nel html
		body.addElement(form.toString());
		//il body riceve il js con l'array degli id ed il popup
		body.addElement(pEHE.draw_array());
		body.addElement(pEHM.draw());

		// Placed last in the body so the elements written above exist when the script runs.
		body.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");

		classJsObject.setNullContextMenuEvent(body, fObj.bUtente);
		
		document.setBody(body);
		return document.toString();
	}
}
