/*
 * Builds the main test-data section: a header with cancel, back and forward buttons, then six rows
 * of inputs, returned as one grouped layer. Each field follows the same steps: setStatusColonna
 * with the state looked up in a_fields, creaColonnaDescr for the label, and creaColonnaField for
 * the input and its current value. aggiungiRiga closes a row, so a new field lands in whichever
 * row is open. init_area_div runs before any row, and draw_group_layer runs after the last one.
 */
package lorvavik.gesCardio.cardioErgometrico.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cErgometricoHtmlTest extends standardHTML {
	public cErgometricoHtmlTest() {
	}


	public String draw(functionObj obj, cardioGesFields a_fields) {
		// The four button arrays are parallel by index: 0 is cancel (esci), 1 is back and 2 is
		// forward. Each position gives that button's label id, href, element id and caption.
		String	s_button[] = {"lblEsci", "lblIndietro", "lblAvanti"};
		String	href[] = {"javascript:esci();", "javascript:indietro();", "javascript:avanti();"};
		String	a_id[] = {"idBTEsci", "idBTIndietro", "idBTAvanti"};
		String	i_button[] = {"Annulla", "Indietro", "Avanti"};
		// Two-slot event and handler pairs, refilled before each lookup field that uses them.
		String	a_events[] = new String[2];
		String	a_handlers[] = new String[2];

		//INIZIALIZZAZIONE
		init_area_div();
		//TESTATA
		draw_testata("lblTitleTest", "Test ergometrico", href, s_button, a_id, i_button);
		//CORPO
		a_events[0] = "onChange";
		a_events[1] = "onBlur";
		// Changing the test type clears its stored code and the three watt fields, so values
		// picked for the old type are dropped. Leaving the field opens the popup with the typed
		// text, the flag 'N' and the current code.
		a_handlers[0] = "document.test.hiden_tipo_test.value='';document.test.txtWattIni.value='';document.test.txtWattSteps.value='';document.test.txtWattFine.value='';";
		a_handlers[1] = "javascript:finestra_popup(document.test.txtTipoTest.value, 'CARDIO_ERGO_TIPO_TEST', '', '', '', 'N', document.test.hiden_tipo_test.value);";
		setStatusColonna(a_fields.get_field("hiden_tipo_test", "CARDIO_ERGO_TEST_TIPO_TEST").getStato());
		// The label link opens the same popup with flag 'S' and no code, unlike the field's blur
		// handler.
		creaColonnaDescr("Tipo test", "lblTipoTest", "", "", "", "javascript:finestra_popup(document.test.txtTipoTest.value, 'CARDIO_ERGO_TIPO_TEST', '', '', '', 'S', '');");
		creaColonnaField("txtTipoTest", a_fields.get_field("txtTipoTest").getDescrizione(), "40", "", "", a_events, a_handlers);
		// The hidden field holds the code chosen in the popup. Its key, not the text box's, sets
		// the column state above.
		creaCampoHide("hiden_tipo_test", a_fields.get_field("hiden_tipo_test").getDescrizione());

		a_events[0] = "onChange";
		a_events[1] = "onBlur";
		// Here a change clears only the code, since no watt fields depend on this choice.
		a_handlers[0] = "document.test.hiden_in_test.value='';";
		a_handlers[1] = "javascript:finestra_popup(document.test.txtInTest.value, 'CARDIO_ERGO_TIPO_TEST_IN', '', '', '', 'N', document.test.hiden_in_test.value);";
		setStatusColonna(a_fields.get_field("hiden_in_test", "CARDIO_ERGO_TEST_TIPO_TEST_IN").getStato());
		creaColonnaDescr("in", "lblInTest", "", "", "", "javascript:finestra_popup(document.test.txtInTest.value, 'CARDIO_ERGO_TIPO_TEST_IN', '', '', '', 'S', '');");
		creaColonnaField("txtInTest", a_fields.get_field("txtInTest").getDescrizione(), "40", "", "3", a_events, a_handlers);
		creaCampoHide("hiden_in_test", a_fields.get_field("hiden_in_test").getDescrizione());

		aggiungiRiga();

		setStatusColonna(a_fields.get_field("txtDurataMinuti", "CARDIO_ERGO_TEST_DURATA").getStato());
		creaColonnaDescr("Durata minuti", "lblDurataMinuti");
		// Leaving the duration or the initial watts reruns checkWattFinale. The watt-step field
		// has no such handler.
		creaColonnaField("txtDurataMinuti", a_fields.get_field("txtDurataMinuti").getDescrizione(), "4", "", "", "onblur", "javascript:checkWattFinale();");
		setStatusColonna(a_fields.get_field("txtSteps", "CARDIO_ERGO_TEST_STEPS_OGNI").getStato());
		creaColonnaDescr("Steps ogni", "lblStepsOgni");
		creaColonnaField("txtSteps", a_fields.get_field("txtSteps").getDescrizione(), "4", "", "3");
		// Adds a Minuti label after the steps field, in the same row.
		concatenaLblColonna("Minuti", "lblMinSteps");
		
		aggiungiRiga();

		setStatusColonna(a_fields.get_field("txtWattIni", "CARDIO_ERGO_TEST_WATT_INIZIALI").getStato());
		creaColonnaDescr("Watt iniziali", "lblWattIniziali");
		creaColonnaField("txtWattIni", a_fields.get_field("txtWattIni").getDescrizione(), "4", "", "", "onblur", "javascript:checkWattFinale();");
		setStatusColonna(a_fields.get_field("txtWattSteps", "CARDIO_ERGO_TEST_WATT_STEPS").getStato());
		creaColonnaDescr("Steps Watt", "lblWattSteps");
		creaColonnaField("txtWattSteps", a_fields.get_field("txtWattSteps").getDescrizione(), "4");
		setStatusColonna(a_fields.get_field("txtWattFine", "CARDIO_ERGO_TEST_WATT_FINALI").getStato());
		creaColonnaDescr("Watt finali", "lblWattFinali");
		creaColonnaField("txtWattFine", a_fields.get_field("txtWattFine").getDescrizione(), "4", "");
		aggiungiRiga();

		setStatusColonna(a_fields.get_field("txtFCBasale", "CARDIO_ERGO_TEST_FC_BASALE").getStato());
		creaColonnaDescr("F.C. basale", "lblFCBasale");
		creaColonnaField("txtFCBasale", a_fields.get_field("txtFCBasale").getDescrizione(), "4");
		setStatusColonna(a_fields.get_field("txtPASistolica", "CARDIO_ERGO_TEST_FC_SISTOLICA").getStato());
		creaColonnaDescr("P.A. basale sistolica", "lblPASistolica");
		creaColonnaField("txtPASistolica", a_fields.get_field("txtPASistolica").getDescrizione(), "4");
		setStatusColonna(a_fields.get_field("txtPADiastolica", "CARDIO_ERGO_TEST_FC_DIASTOLICA").getStato());
		creaColonnaDescr("P.A. basale diastolica", "lblPADiastolica");
		creaColonnaField("txtPADiastolica", a_fields.get_field("txtPADiastolica").getDescrizione(), "4");
		aggiungiRiga();

		setStatusColonna(a_fields.get_field("txtFCStop", "CARDIO_ERGO_TEST_FC_STOP").getStato());
		creaColonnaDescr("F.C. stop", "lblFCStop");
		// Leaving the stop heart rate runs both the double-product and percentage checks. The stop
		// systolic pressure runs only the double-product check, and the diastolic value triggers
		// neither.
		creaColonnaField("txtFCStop", a_fields.get_field("txtFCStop").getDescrizione(), "4", "", "", "onblur", "javascript:checkDoppioProdotto();checkPercentualeFC();");
		setStatusColonna(a_fields.get_field("txtPAStopSistolica", "CARDIO_ERGO_TEST_PA_STOP_SISTOLICA").getStato());
		creaColonnaDescr("P.A. stop sistolica", "lblPAStopSistolica");
		creaColonnaField("txtPAStopSistolica", a_fields.get_field("txtPAStopSistolica").getDescrizione(), "4", "", "", "onblur", "javascript:checkDoppioProdotto();");
		setStatusColonna(a_fields.get_field("txtPAStopDiastolica", "CARDIO_ERGO_TEST_PA_STOP_DIASTOLICA").getStato());
		creaColonnaDescr("P.A. stop diastolica", "lblPAStopDiastolica");
		creaColonnaField("txtPAStopDiastolica", a_fields.get_field("txtPAStopDiastolica").getDescrizione(), "4");
		aggiungiRiga();

		// This last row has no handlers of its own. The stop-field checks above and checkMassimaFC
		// in the page script are the calls whose names match these fields.
		setStatusColonna(a_fields.get_field("txtFCMaxTeorica", "CARDIO_ERGO_TEST_FC_MAX_TEORICA").getStato());
		creaColonnaDescr("F.C. massima teorica", "lblFCMaxTeorica");
		creaColonnaField("txtFCMaxTeorica", a_fields.get_field("txtFCMaxTeorica").getDescrizione(), "4");
		setStatusColonna(a_fields.get_field("txtFCMaxTeoricaPerc", "CARDIO_ERGO_TEST_FC_MAX_TEORICA_PERCENTUALE").getStato());
		creaColonnaDescr("% F.C. massima teorica", "lblFCMaxTeoricaPerc");
		creaColonnaField("txtFCMaxTeoricaPerc", a_fields.get_field("txtFCMaxTeoricaPerc").getDescrizione(), "4");
		setStatusColonna(a_fields.get_field("txtDoppioProdotto", "CARDIO_ERGO_TEST_DOPPIO_PRODOTTO").getStato());
		creaColonnaDescr("Doppio prodotto MAX", "lblDoppioProdotto");
		creaColonnaField("txtDoppioProdotto", a_fields.get_field("txtDoppioProdotto").getDescrizione(), "4");
		// Runs while the last row is still open, after its three fields and before aggiungiRiga,
		// with this builder passed in.
		a_fields.appendInfo(obj, this);
		aggiungiRiga();

		//DISEGNA IL LIVELLO
		return draw_group_layer();
	}
}
