/*
 * Assembles the whole pharmacological stress page: a head, then one POST form named
 * stress_farmaco, then a closing script. The form joins the measures section, the symptoms section
 * and the drug section, followed by the footer. The symptoms section is a cDefaultHtmlGesElenco
 * configured through setters and extended with three more columns before it is drawn. The script
 * gathers the element names of all three sections and passes the measurement inputs to
 * set_campi_number, and the finished document is returned as one string.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioDefault.html.cDefaultHtmlGesElenco;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cFarmaStressHtml extends standardHTML
{
	public String draw(functionObj fObj, cardioGesFields cFields)
	{
		Document oDoc = new Document();
		Body oBody = new Body();


		cFarmaStressHtmlMisure oFarmaStressMisure = new cFarmaStressHtmlMisure();
		cDefaultHtmlGesElenco oFarmaStressSintomi = new cDefaultHtmlGesElenco();
		cFarmaStressHtmlFarmaco oFarmaStressFarmaco = new cFarmaStressHtmlFarmaco();

		// The form name must stay stress_farmaco, because the measures and drug sections hard-code
		// document.stress_farmaco in their scripts.
		oFarmaStressSintomi.set_form_name(new String("stress_farmaco"));
		oFarmaStressSintomi.set_type_name(new String("Sintomi"));
		oFarmaStressSintomi.set_key_name(new String("sintomi"));
		oFarmaStressSintomi.set_scan_name(new String("CARDIO_STRESS_SINTOMI"));
		oFarmaStressSintomi.set_check_field(new String("CARDIO_FARMA_STRESS_SINTOMI"));
		oFarmaStressSintomi.set_call_js_inserisci(new String("chkSintomo();"));
		oFarmaStressSintomi.set_call_js_cancella(new String("chkSintomo();"));

		oFarmaStressSintomi.generateHtml(fObj, cFields);
		// The F.C. and P.A. columns are added after generateHtml and closed into one row by
		// aggiungiRiga before draw runs inside the form. Each column takes its status from the
		// field looked up with its database key.
		oFarmaStressSintomi.setStatusColonna( cFields.get_field("txtFCSintomi", "CARDIO_FARMA_STRESS_SINTOMI_FC").getStato() );
		oFarmaStressSintomi.creaColonnaDescr( "F.C. sintomi", new String("lblFCSintomi"));
		oFarmaStressSintomi.creaColonnaField("txtFCSintomi", cFields.get_field("txtFCSintomi").getDescrizione(), "4");

		oFarmaStressSintomi.setStatusColonna( cFields.get_field("txtPASSintomi", "CARDIO_FARMA_STRESS_SINTOMI_SISTOLICA").getStato() );
		oFarmaStressSintomi.creaColonnaDescr("P.A. sistolica sintomi", new String("lblPASSintomi"));
		oFarmaStressSintomi.creaColonnaField("txtPASSintomi", cFields.get_field("txtPASSintomi").getDescrizione(), "4");

		oFarmaStressSintomi.setStatusColonna( cFields.get_field("txtPADSintomi", "CARDIO_FARMA_STRESS_SINTOMI_DIASTOLICA").getStato() );
		oFarmaStressSintomi.creaColonnaDescr("P.A. diastolica sintomi", new String("lblPADSintomi"));
		oFarmaStressSintomi.creaColonnaField("txtPADSintomi", cFields.get_field("txtPADSintomi").getDescrizione(), "4");


		oFarmaStressSintomi.aggiungiRiga();

		oDoc.setHead(draw_head(fObj, this.getClass().getName(), "CARDIO_FARMA_STRESS"));
		// The section strings are concatenated in display order: measures, symptoms, drug, footer.
		oBody.addElement(draw_form("stress_farmaco",
									 "",
									 "POST",
									 new String(""),
									 oFarmaStressMisure.draw(cFields) +
									 oFarmaStressSintomi.draw(fObj, cFields) +
									 oFarmaStressFarmaco.draw(cFields) +
									 draw_foot("").toString()).toString());

		
		// The script is built after the form, so each getElencoNameObj call follows its section's
		// draw; a_fields joins the three name lists. txtDose and txtFarmaDose go to
		// set_campi_number with true, and the other measurement inputs go with false.
		oBody.addElement("\n<SCRIPT>\n" +
						"	" + cFields.get_js_check() + "\n" +
						"	copyStato()" + ";\n" +
						"	allarga_select('selSintomiAdd');\n" +
						"	var a_fields = new Array("+oFarmaStressMisure.getElencoNameObj()+","+oFarmaStressSintomi.getElencoNameObj()+","+oFarmaStressFarmaco.getElencoNameObj()+");\n"+
						"set_campi_number('txtDose,txtFarmaDose', true);\n"+
						"	set_campi_number('txtDurata,txtTempo,txtFarmaMinuto,txtFCSintomi,txtPASSintomi,txtPADSintomi,txtFarmaFCBasale,txtFarmaPASistolica,txtFarmaPADiastolica,txtFarmaFCStop,txtFarmaPAStopSistolica,txtFarmaPAStopDiastolica', false);\n"+
						"</SCRIPT>\n");
		classJsObject.setNullContextMenuEvent(oBody, fObj.bUtente);
		oDoc.setBody(oBody);
		return oDoc.toString();
	}
}
