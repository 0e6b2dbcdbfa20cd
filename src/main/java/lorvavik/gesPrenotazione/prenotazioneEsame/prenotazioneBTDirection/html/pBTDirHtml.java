/*
 * Renders the HTML page of the four-button direction bar: draw builds the head, a bar of buttons
 * from parallel arrays, and a script that fills the labels and marks the first button as selected.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneBTDirection.html;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class pBTDirHtml extends standardHTML {
  /**
   * disegna il template html
   * @param paramFobj functionObj
   * @return String documento.toString()
   */
  public String draw(functionObj paramFobj) {
		Body body = null;
   	Document documento = new Document();
		// The arrays are parallel, so index i gives the onclick, label name, image, id and active
		// flag of button i; keep them the same length and order. Only the first button has flag S.
		String arrOnClick[] = {"javascript:dormedor();","javascript:scheda_esami();","javascript:data_ora();","javascript:scelta_paziente();"};
		String arrLblName[] = {"lblSceltaEsami","lblSchedaEsami","lblDataOra","lblSceltaPaziente"};
		String arrBtId[] = {"btSceltaEsami","btSchedaEsami","btDataOra","btSceltaPaziente"};
		String arrImg[] = {"","","",""};
    String arrAttivo[] = {"S","N","N","N"};

    body = new Body();
		documento.setHead(draw_head(paramFobj,this.getClass().getName(),"PRENOTAZIONE_BAR_DIREZIONE",false,new String[]{""},true));
		body.addElement(draw_bar_bt(arrLblName,arrOnClick,arrImg,arrBtId,"","L","",arrAttivo).toString());
    body.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\tcolora_sel_desel('btSceltaEsami');\n</SCRIPT>\n");
    // setta il menu contestuale
    classJsObject.setNullContextMenuEvent(body,paramFobj.bUtente);
		documento.setBody(body);
    return documento.toString();
  }
}
