/*
 * Draws the drug-in-use section of the stress form. It covers an antagonist drug picked through a
 * popup lookup, with its dose, unit and minute, then baseline and stop heart rate and blood
 * pressure. Each input's status comes from its field's database key, except the unit, whose status
 * is fixed. aggiungiRiga closes the four rows in turn, and the section HTML comes back from
 * draw_group_layer.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cFarmaStressHtmlFarmaco extends standardHTML
{
	public String draw(cardioGesFields cFields)
	{

		// arr_attribute and arr_js are matched by index. onChange clears the hidden antagonist
		// code and the unit. onBlur opens the CARDIO_STRESS_FARMA_ANTAG popup with the typed text,
		// flag 'N' and the current hidden code.
		String[] arr_attribute = {"onChange", "onBlur"};
		String[] arr_js = {"document.stress_farmaco.hiden_farmaco_antagonista.value='';" +
											 "document.stress_farmaco.txtFarmaUnitaMisura.value='';",
											 "javascript:finestra_popup(document.stress_farmaco.txtFarmacoAntagonista.value, " +
											 "'CARDIO_STRESS_FARMA_ANTAG', '', '', '', 'N', document.stress_farmaco.hiden_farmaco_antagonista.value);"};

		init_area_div();
		draw_testata("lblTitleFarmaco", "Farmaco in uso");

		setStatusColonna( cFields.get_field("txtFarmacoAntagonista", "CARDIO_FARMA_STRESS_ANTAGONISTA").getStato() );
		// The label link opens the same lookup, but with flag 'S' and an empty code instead of the
		// hidden value.
		creaColonnaDescr("Farmaco antagonista", "lblFarmacoAntagonista",
									"", "", "", "javascript:finestra_popup(document.stress_farmaco.txtFarmacoAntagonista.value, " +
									"'CARDIO_STRESS_FARMA_ANTAG', '', '', '', 'S', '');");
		creaColonnaField("txtFarmacoAntagonista", cFields.get_field("txtFarmacoAntagonista").getDescrizione(), "80", "", "5", arr_attribute, arr_js);
		// hiden_farmaco_antagonista carries the chosen code; because onChange empties it, a
		// retyped name is not submitted together with the previous code.
		creaCampoHide("hiden_farmaco_antagonista", cFields.get_field("hiden_farmaco_antagonista").getDescrizione());
		aggiungiRiga();

		setStatusColonna( cFields.get_field("txtFarmaDose", "CARDIO_FARMA_STRESS_ANTAGONISTA_DOSE").getStato() );
		creaColonnaDescr( "Dose", new String("lblFarmaDose") );
		creaColonnaField( "txtFarmaDose", cFields.get_field("txtFarmaDose").getDescrizione(), "4" );

		// The unit column uses a fixed status instead of a field lookup. setDisabled is switched
		// back to false right after, so only txtFarmaUnitaMisura is rendered disabled.
		setStatusColonna(0);
		creaColonnaDescr( "Unità di misura", new String("lblFarmaUnitaMisura"));
		setDisabled(true);
		creaColonnaField( "txtFarmaUnitaMisura", cFields.get_field("txtFarmaUnitaMisura").getDescrizione(), "8");
		setDisabled(false);

		setStatusColonna( cFields.get_field("txtFarmaMinuto", "CARDIO_FARMA_STRESS_ANTAGONISTA_MINUTO").getStato() );
		creaColonnaDescr("Al minuto", new String("lblFarmaMinuto"));
		creaColonnaField("txtFarmaMinuto", cFields.get_field("txtFarmaMinuto").getDescrizione(), "4");

		aggiungiRiga();

		// Baseline heart rate, systolic pressure and diastolic pressure share one row. The stop
		// values below repeat the same three-column pattern.
		setStatusColonna( cFields.get_field("txtFarmaFCBasale", "CARDIO_FARMA_STRESS_ANTAGONISTA_FC_BASALE").getStato() );
		creaColonnaDescr("F.C. basale", new String("lblFarmaFCBasale"));
		creaColonnaField("txtFarmaFCBasale", cFields.get_field("txtFarmaFCBasale").getDescrizione(), "4");

		setStatusColonna( cFields.get_field("txtFarmaPASistolica", "CARDIO_FARMA_STRESS_ANTAGONISTA_PA_SISTOLICA").getStato() );
		creaColonnaDescr("P.A. basale sistolica", new String("lblFarmaPASistolica"));
		creaColonnaField("txtFarmaPASistolica", cFields.get_field("txtFarmaPASistolica").getDescrizione(), "4");

		setStatusColonna( cFields.get_field("txtFarmaPADiastolica", "CARDIO_FARMA_STRESS_ANTAGONISTA_PA_DIASTOLICA").getStato() );
		creaColonnaDescr("P.A. basale diastolica", new String("lblFarmaPADiastolica"));
		creaColonnaField("txtFarmaPADiastolica", cFields.get_field("txtFarmaPADiastolica").getDescrizione(), "4");

		aggiungiRiga();

		setStatusColonna( cFields.get_field("txtFarmaFCStop", "CARDIO_FARMA_STRESS_ANTAGONISTA_FC_STOP").getStato() );
		creaColonnaDescr("F.C. stop", new String("lblFarmaFCStop"));
		creaColonnaField("txtFarmaFCStop", cFields.get_field("txtFarmaFCStop").getDescrizione(), "4");

		setStatusColonna( cFields.get_field("txtFarmaPAStopSistolica", "CARDIO_FARMA_STRESS_ANTAGONISTA_PA_STOP_SISTOLICA").getStato() );
		creaColonnaDescr("P.A. stop sistolica", new String("lblFarmaPAStopSistolica"));
		creaColonnaField("txtFarmaPAStopSistolica", cFields.get_field("txtFarmaPAStopSistolica").getDescrizione(), "4");

		setStatusColonna( cFields.get_field("txtFarmaPAStopDiastolica", "CARDIO_FARMA_STRESS_ANTAGONISTA_PA_STOP_DIASTOLICA").getStato() );
		creaColonnaDescr("P.A. stop diastolica", new String("lblFarmaPAStopDiastolica"));
		creaColonnaField("txtFarmaPAStopDiastolica", cFields.get_field("txtFarmaPAStopDiastolica").getDescrizione(), "4");

		aggiungiRiga();

		return draw_group_layer();
	}
}
