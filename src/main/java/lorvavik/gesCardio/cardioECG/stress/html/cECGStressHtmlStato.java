/*
 * Builds the Stato section with two rows: Onda T with its maximum in mm, and Aritmie
 * ipercinetiche. Each text field is paired with two hidden fields. Each opens finestra_popup in
 * mode 'S' from its label link and in mode 'N' from the field on blur.
 */
package lorvavik.gesCardio.cardioECG.stress.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cECGStressHtmlStato extends standardHTML {
    
	/**
     * 
     * Costruisce il codice HTML del gruppo della sezione Stato.
     *  
     * @param cMain Oggetto cardioGesFields con i campi della pagina. 
     * @return Ritorna una stringa contenente il codice HTML generato.
     */     
    public String draw(cardioGesFields cMain) {
		// Parallel arrays: onChange clears both hidden values, and onBlur opens the popup in mode
		// 'N' with the hidden value.
		String a_event[] = {"onChange", "onBlur"};
 		// The handlers address the form by the name ecg_stress, the name cECGStressHtml gives the
 		// page form, so the two names must stay in step.
 		String a_handler[] = {"document.ecg_stress.hiden_onda_t.value='';document.ecg_stress.hcodice_onda_t.value='';",
 							  "javascript:finestra_popup(document.ecg_stress.txtOndaT.value, 'CARDIO_ECGS_ONDAT', '', '', '', 'N', document.ecg_stress.hiden_onda_t.value);"};
 		
 		init_area_div();
 		draw_testata("lblTitleStato", "Stato");
 		
 		// The status of each field is read with a second key, for example
 		// CARDIO_ECG_STRESS_ONDA_T, while its value is read by the plain field name.
 		setStatusColonna(cMain.get_field("txtOndaT", "CARDIO_ECG_STRESS_ONDA_T").getStato());		
 		creaColonnaDescr("Onda T", "lblOndaT", "", "", "", "javascript:finestra_popup(document.ecg_stress.txtOndaT.value, 'CARDIO_ECGS_ONDAT', '', '', '', 'S', '');");
 		creaColonnaField("txtOndaT", cMain.get_field("txtOndaT").getDescrizione(), "80", "", "", a_event, a_handler);
 		creaCampoHide("hiden_onda_t", cMain.get_field("hiden_onda_t").getDescrizione());
 		creaCampoHide("hcodice_onda_t", cMain.get_field("hcodice_onda_t").getDescrizione());
 		
		setStatusColonna(cMain.get_field("txtOndaMax", "CARDIO_ECG_STRESS_MAX_ONDA_T").getStato());	
		creaColonnaDescr("max", "lblMaxOnda");
		creaColonnaField("txtOndaMax", cMain.get_field("txtOndaMax").getDescrizione(), "4");
		concatenaLblColonna("mm", "lblUnitaOndaT");
		
 		aggiungiRiga();
 		
 		// The same arrays are reused for the arrhythmia row by overwriting both handlers in place,
 		// so they point at the aritmie hidden fields and the CARDIO_ECGS_ARITMIE popup.
 		a_handler[0] = "document.ecg_stress.hiden_aritmie.value='';document.ecg_stress.hcodice_aritmie.value='';";
 		a_handler[1] = "javascript:finestra_popup(document.ecg_stress.txtAritmie.value, 'CARDIO_ECGS_ARITMIE', '', '', '', 'N', document.ecg_stress.hiden_aritmie.value);";
 		
 		setStatusColonna(cMain.get_field("txtAritmie", "CARDIO_ECG_STRESS_ARITMIE").getStato());		
 		creaColonnaDescr("Aritmie ipercinetiche", "lblAritmie", "", "", "", "finestra_popup(document.ecg_stress.txtAritmie.value, 'CARDIO_ECGS_ARITMIE', '', '', '', 'S', '');");
 		creaColonnaField("txtAritmie", cMain.get_field("txtAritmie").getDescrizione(), "80", "", "3", a_event, a_handler);
 		creaCampoHide("hiden_aritmie", cMain.get_field("hiden_aritmie").getDescrizione());
 		creaCampoHide("hcodice_aritmie", cMain.get_field("hcodice_aritmie").getDescrizione());
 		
 		aggiungiRiga();
 		return draw_group_layer();
    }
}
