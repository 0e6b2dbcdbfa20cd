/*
 * Draws the opening section of the stress form. A header carries Annulla, Indietro and Avanti
 * buttons, followed by the test duration, the continuous infusion picked by popup lookup, its
 * dose, unit and infusion time, and a fixed text row. It uses the same column-then-aggiungiRiga
 * pattern as the drug section and returns the HTML from draw_group_layer.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cFarmaStressHtmlMisure extends standardHTML
{
	public String draw(cardioGesFields cFields)
	{
		// The four arrays are parallel: index 0 pairs lblEsci, esci(), idBTEsci and Annulla, and
		// the next two indexes pair back and forward the same way.
		String[] arr_nomi_link = {"lblEsci", "lblIndietro", "lblAvanti"};
		String[] arr_link = {"javascript:esci();", "javascript:indietro();", "javascript:avanti();"};
		String[] arr_nomi_button = {"idBTEsci", "idBTIndietro", "idBTAvanti"};
		String[] arr_button = {"Annulla", "Indietro", "Avanti"};

		String[] arr_attribute = {"onChange", "onBlur"};
		// onChange clears hiden_infusione and txtUnita. onBlur opens the CARDIO_STRESS_INFUSIONE
		// popup with the typed text, flag 'N' and the current hidden code.
		String[] arr_js = {"document.stress_farmaco.hiden_infusione.value='';" +
											 "document.stress_farmaco.txtUnita.value='';",
											 "javascript:finestra_popup(document.stress_farmaco.txtInfusione.value, " +
											 "'CARDIO_STRESS_INFUSIONE', '', '', '', 'N', document.stress_farmaco.hiden_infusione.value);"};

		init_area_div();
		draw_testata("lblTitleStressTest", "Stress test farmacologico", arr_link, arr_nomi_link, arr_nomi_button, arr_button);

		setStatusColonna( cFields.get_field("txtDurata", "CARDIO_FARMA_STRESS_DURATA").getStato() );
		creaColonnaDescr("Durata minuti", new String("lblDurata"));
		creaColonnaField("txtDurata", cFields.get_field("txtDurata").getDescrizione(), "4", "", "5");

		aggiungiRiga();

		setStatusColonna( cFields.get_field("txtInfusione", "CARDIO_FARMA_STRESS_INFUZIONE").getStato() );
		creaColonnaDescr("Infusione continua di ", new String("lblInfusione"),
									"", "", "", "javascript:finestra_popup(document.stress_farmaco.txtInfusione.value, " +
									"'CARDIO_STRESS_INFUSIONE', '', '', '', 'S', '');");
		creaColonnaField("txtInfusione", cFields.get_field("txtInfusione").getDescrizione(), "60", "", "5", arr_attribute, arr_js);
		creaCampoHide("hiden_infusione", cFields.get_field("hiden_infusione").getDescrizione());

		aggiungiRiga();

		setStatusColonna( cFields.get_field("txtDose", "CARDIO_FARMA_STRESS_DOSE").getStato() );
		creaColonnaDescr( "Dose", new String("lblDose") );
		creaColonnaField( "txtDose", cFields.get_field("txtDose").getDescrizione(), "4" );

		// The unit gets a fixed status and a disabled input; setDisabled(false) restores the flag
		// before txtTempo is created.
		setStatusColonna(20);
		creaColonnaDescr( "Unità di misura", new String("lblUnitaMisura"));
		setDisabled(true);
		creaColonnaField( "txtUnita", cFields.get_field("txtUnita").getDescrizione(), "12");
		setDisabled(false);

		setStatusColonna( cFields.get_field("txtTempo", "CARDIO_FARMA_STRESS_TEMPO_INFUSIONE").getStato() );
		creaColonnaDescr("Tempo di infusione", new String("lblTempoInfusione"));
		creaColonnaField("txtTempo", cFields.get_field("txtTempo").getDescrizione(), "4");
		// Appends the minuti label after the infusion time input.
		concatenaLblColonna("minuti", new String("lblMinuti"));

		aggiungiRiga();
		// This row is descriptive text only, with no input behind it.
		creaColonnaDescrMiddle("Seguito da 2 minuti al cicloergometro a 50 watt", new String("lblSeguito"), "6");
		aggiungiRiga();
		return draw_group_layer();
	}
}
