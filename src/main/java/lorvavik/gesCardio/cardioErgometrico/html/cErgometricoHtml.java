/*
 * Renders the whole exercise-test page as one HTML string. The page has a head, a single form
 * named test, a footer and a closing script. The form holds three sections in this order: the test
 * data, a symptoms list with an extra row of vitals, and the reason the test was stopped. The
 * sections are drawn and joined into the form, then the script runs the client-side checks and
 * lists the element names each section exposes.
 */
package lorvavik.gesCardio.cardioErgometrico.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioDefault.html.cDefaultHtmlGesElenco;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cErgometricoHtml extends standardHTML {
	public cErgometricoHtml() {
	}
	
	public String draw(functionObj obj, cardioGesFields a_fields, cardioGesFields a_fields_h) {
		Document 			document = new Document();
		Body 				body = new Body();
		cErgometricoHtmlTest		test = new cErgometricoHtmlTest();
		cDefaultHtmlGesElenco	sintomi = new cDefaultHtmlGesElenco();
		cErgometricoHtmlMotivoInterrupt		motivoInterr = new cErgometricoHtmlMotivoInterrupt();

		// Unlike the stopping-reason section, which sets itself up in its constructor, the
		// symptoms list is set up here. Its form name must stay test because the inline handlers
		// use document.test.
		sintomi.set_form_name(new String("test"));
		sintomi.set_type_name(new String("Sintomi"));
		sintomi.set_key_name(new String("sintomi"));
		sintomi.set_scan_name(new String("CARDIO_ERGO_SINTOMI"));
		sintomi.set_call_js_inserisci(new String("chkSintomo();"));
		sintomi.set_call_js_cancella(new String("chkSintomo();"));
		sintomi.set_check_field("CARDIO_ERGO_TEST_SINTOMI");
		
		// The list is generated first. Then one extra row is added with heart rate and systolic
		// and diastolic pressure at symptom onset, and aggiungiRiga closes it.
		sintomi.generateHtml(obj, a_fields);
		sintomi.setStatusColonna(a_fields.get_field("txtFCSintomi", "CARDIO_ERGO_TEST_FC_SINTOMI").getStato());
		sintomi.creaColonnaDescr("F.C. sintomi", "lblFCSintomi");
		sintomi.creaColonnaField("txtFCSintomi", a_fields.get_field("txtFCSintomi").getDescrizione(), "4");
		sintomi.setStatusColonna(a_fields.get_field("txtPASSintomi", "CARDIO_ERGO_TEST_FC_SINTOMI_SISTOLICA").getStato());
		sintomi.creaColonnaDescr("P.A. sistolica sintomi", "lblPASSintomi");
		sintomi.creaColonnaField("txtPASSintomi", a_fields.get_field("txtPASSintomi").getDescrizione(), "4");
		sintomi.setStatusColonna(a_fields.get_field("txtPADSintomi", "CARDIO_ERGO_TEST_FC_SINTOMI_DIASTOLICA").getStato());
		sintomi.creaColonnaDescr("P.A. diastolica sintomi", "lblPADSintomi");
		sintomi.creaColonnaField("txtPADSintomi", a_fields.get_field("txtPADSintomi").getDescrizione(), "4");
		sintomi.aggiungiRiga();
		
		document.setHead(draw_head(obj, this.getClass().getName(), "CARDIO_TEST_ERGOMETRICO"));
		body.addElement(draw_form("test", "", "POST", "", test.draw(obj, a_fields) + sintomi.draw(obj, a_fields) + motivoInterr.draw(obj, a_fields) + draw_foot("").toString()).toString());

		// The script comes after the form, so the fields it refers to already exist. The
		// element-name lists are read here, after the three draw calls above have run.
		body.addElement("\n<SCRIPT>\n\t" + a_fields.get_js_check() + "\n\tcopyStato();\n\tchkSintomo();\n\tcheckMassimaFC()\n\tvar a_fields = new Array(" + test.getElencoNameObj() + "," + sintomi.getElencoNameObj() + "," + motivoInterr.getElencoNameObj() + ");\n\tset_campi_number('txtDurataMinuti,txtSteps,txtWattIni,txtWattSteps,txtWattFine,txtFCBasale,txtPASistolica,txtPADiastolica,txtFCStop,txtPAStopSistolica,txtPAStopDiastolica,txtFCSintomi,txtPASSintomi,txtPADSintomi', false);\n</SCRIPT>\n");
		classJsObject.setNullContextMenuEvent(body, obj.bUtente);
		document.setBody(body);
		return document.toString();
	}
}
