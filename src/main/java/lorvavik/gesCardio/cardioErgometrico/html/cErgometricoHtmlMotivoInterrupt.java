/*
 * Sets up a list section for the reason the test was stopped, bound to form test and key
 * interruzione. Inserting or deleting an entry calls chkInterruzione() in the page script.
 */
package lorvavik.gesCardio.cardioErgometrico.html;

import lorvavik.gesCardio.cardioDefault.html.cDefaultHtmlGesElenco;

public class cErgometricoHtmlMotivoInterrupt extends cDefaultHtmlGesElenco {
	public cErgometricoHtmlMotivoInterrupt() {
		set_form_name(new String("test"));
		set_type_name(new String("Interruzione"));
		set_key_name(new String("interruzione"));
		set_scan_name(new String("CARDIO_ERGO_MOTIVO"));
		set_call_js_inserisci(new String("chkInterruzione();"));
		set_call_js_cancella(new String("chkInterruzione();"));
		set_check_field("CARDIO_ERGO_TEST_INTERRUZIONE");
	}
}
