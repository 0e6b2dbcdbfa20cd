/*
 * Builds the table of editable fields for the acceptance form: the acceptance date with a shortcut
 * to today and, on request, a reporting-doctor field wired to a lookup popup.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

public class htmlAccData extends functionHTML {

	public String draw(String pdat_acc,boolean bAskRef) {
		String result = new String("");
		functionStr fStr = new functionStr();
		// fEvent and fAction are parallel lists: the event at each index gets the action at the
		// same index.
		ArrayList fEvent = new ArrayList();
		ArrayList fAction = new ArrayList();
		
		init_table();

		// riga data accettazione
		creaColonnaDescr("Data","lblData");
		creaColonnaFieldDate(new classInputHtmlObject("text","data_acc",fStr.formatta_data(pdat_acc),"12","10"));
		creaColonnaDescr("Oggi","lblOggi","","","oOggi","javascript:oggi();");
		aggiungiRiga();
		
		if (bAskRef) {
			// Editing the doctor text clears Hiden_medr, so an id picked earlier never stays
			// paired with different text. Leaving the field opens the TAB_MEDR_ACC lookup with the
			// typed value. Both scripts rely on the form being named accettazione in gesHtmlAcc.
			fEvent.add("onchange");
			fAction.add("javascript:document.accettazione.Hiden_medr.value='';");
			fEvent.add("onblur");
			fAction.add("javascript:finestra_popup(document.accettazione.medicorefertante.value, 'TAB_MEDR_ACC', '', '', '', 'N', document.accettazione.Hiden_medr.value);");
			creaColonnaDescr("Med. Refertante","lblMedicoRefertante","","","","javascript:finestra_popup(document.accettazione.medicorefertante.value, 'TAB_MEDR_ACC', '', '', '', 'S', '')");
			creaColonnaField(new classInputHtmlObject("text","medicorefertante","","30",""),"2",fEvent,fAction);
			aggiungiRiga();
		}

		result=this.getTable().toString();
	
		return result;
	}
}
