/*
 * Builds the HTML fragment for the SPECT reconstruction parameters group and returns it as a
 * string for a caller to embed. It starts a fresh div area and a header, then adds rows for
 * filtering, the iterative and correction checkboxes, thickness in mm, and orientation. Before
 * each column it calls setStatusColonna with the state of a field looked up under a second key.
 * Filtering and orientation each pair a visible text field with a hidden code field, and both the
 * label and the text field open finestra_popup.
 */
package lorvavik.gesCardio.cardioSPECT.spect.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

/**
 * Form di gestione tab Ricostruzione SPECT
 */

public class cSPECTHtmlRicostruzione extends standardHTML{

/**
 * Disegna il codice HTML per la tab Ricostruzione SPECT
 *
 * @param	formFields: campi della scheda con stato e valori
 */

public String draw(cardioGesFields formFields){
	// The event names pair by index with arrayPar: onChange runs arrayPar[0] and onBlur runs
	// arrayPar[1].
	String[] arrayFn = {"onChange","onBlur"};//Nome dell'evento
	// Editing the text clears the hidden code, so a code picked before the edit does not survive.
	// On blur the popup gets the typed text, the 'N' flag and the current hidden code, while the
	// label link passes 'S' and an empty code.
	String[] arrayPar = {"document.spect.hiden_filtro_bdf.value='';",
						 "javascript:finestra_popup(document.spect.txtFiltraggio.value, 'CARDIO_SPECT_BPF', '', '', '', 'N', document.spect.hiden_filtro_bdf.value);"};	//Funzione da associare all'evento
	String      newTitle = "Parametri di ricostruzione";
	

	init_area_div();
	draw_testata("lblTitleRicostruzione", newTitle);   	
	
	// The state of the whole filtering row comes from the hidden code field, not from the visible
	// text field.
	setStatusColonna(formFields.get_field("hiden_filtro_bdf", "CARDIO_SPECT_FILTRO_BDF").getStato());
	
	creaColonnaDescr("Filtraggio BPF", "lblFiltraggio", "", "", "", "javascript:finestra_popup(document.spect.txtFiltraggio.value, 'CARDIO_SPECT_BPF', '', '', '', 'S', '');");
	creaColonnaField("txtFiltraggio",formFields.get_field("txtFiltraggio").getDescrizione(),"80","","5",arrayFn,arrayPar);
	creaCampoHide("hiden_filtro_bdf",	formFields.get_field("hiden_filtro_bdf").getDescrizione());
	aggiungiRiga();

	// No aggiungiRiga follows either checkbox, so iterative, correction and thickness end up on
	// one row, closed after the mm label.
	setStatusColonna(formFields.get_field("chkIterativa", "CARDIO_SPECT_ITERATIVA").getStato());
	creaColonnaDescr("Iterativa", "lblIterativa");
	// The box is checked only when the stored value equals "0", ignoring case.
	creaColonnaCheck("chkIterativa", "0", "", "", 
	    formFields.get_field("chkIterativa").getDescrizione().equalsIgnoreCase("0"));	
	    
	setStatusColonna(formFields.get_field("chkCorrezione", "CARDIO_SPECT_CORREZIONE").getStato());
	creaColonnaDescr("Correzione", "lblCorrezione");
	creaColonnaCheck("chkCorrezione", "0", "", "", 
	    formFields.get_field("chkCorrezione").getDescrizione().equalsIgnoreCase("0"));	    

	setStatusColonna(formFields.get_field("txtSpessore", "CARDIO_SPECT_SPESSORE").getStato());
	creaColonnaDescr("Spessore", "lblSpessore");
	creaColonnaField("txtSpessore", 
			formFields.get_field("txtSpessore").getDescrizione(),"4");
	concatenaLblColonna("mm","lblUnitaSpessore");
	aggiungiRiga();
	
	// The same arrays are reused: both handlers are overwritten to target the orientation text
	// field and its hidden code, while arrayFn keeps the same two events.
	arrayPar[0]="document.spect.hiden_orientamento.value='';";
	arrayPar[1]="javascript:finestra_popup(document.spect.txtOrientamento.value, 'CARDIO_SPECT_ORIENTAMENTO', '', '', '', 'N', document.spect.hiden_orientamento.value);";

	setStatusColonna(formFields.get_field("hiden_orientamento", "CARDIO_SPECT_ORIENTAMENTO").getStato());
	creaColonnaDescr("Orientamento", "lblOrientamento", "", "", "", "javascript:finestra_popup(document.spect.txtOrientamento.value, 'CARDIO_SPECT_ORIENTAMENTO', '', '', '', 'S', '');");
	creaColonnaField("txtOrientamento",formFields.get_field("txtOrientamento").getDescrizione(),"80","","5",arrayFn,arrayPar);
	creaCampoHide("hiden_orientamento",	formFields.get_field("hiden_orientamento").getDescrizione());
	aggiungiRiga();
	
	return draw_group_layer();
}

}
